/*
 * Holds Skp references and timing arrays for a thread. Each run method copies the given Skp array
 * into asp, keeps some of its other arguments, and calls start(), whose run() body is empty.
 */
package com.jalrinor.libgl;

public class RunBuf extends Thread {

	
	public Skp asp[];
	public Glsv bgl;
	public boolean bob;
	public Ipos pos;
	public int time[];
	public boolean ba[];
	public float tx[][];
	public int bid;
	public RunBuf(Glsv gl, int id2) {
		bgl = gl;
		bid=id2;
		bob=false;
	}
	/**
	 * A Thread can be started only once, so a second run call on the same instance throws
	 * IllegalThreadStateException.
	 */
	public void runSkp(Skp skp, boolean isScinc,Ipos inter) {
		asp = new Skp[1];
		asp[0] = skp;
		bob=isScinc;
		start();
	}
	public void runMsSkp(Skp skp[], boolean isScinc,Ipos inter) {
		asp = new Skp[skp.length];
		bob=isScinc;
		for (int i = 0; i < skp.length; i++) {
			asp[i] = skp[i];
		}
		start();
	}

	public void runScr(Skp skp[], int timemin[], float[][] txs,
			boolean timeb[],Ipos inter) {
		asp = new Skp[skp.length];
		for (int i = 0; i < skp.length; i++) {
			asp[i] = skp[i];
		}
		time=timemin;
		tx=txs;
		ba=timeb;
		start();
	}
	public void runScr(Skp skp[], int timemin[],
			boolean timeb[],Ipos inter) {
		asp = new Skp[skp.length];
		for (int i = 0; i < skp.length; i++) {
			asp[i] = skp[i];
		}
		time=timemin;
		ba=timeb;
		pos=inter;
		start();
	}
	@Override
	public void run() {
		
	}
	public interface Ipos
	{
		public void ps();
	}
}
