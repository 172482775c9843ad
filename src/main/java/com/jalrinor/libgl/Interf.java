/*
 * Holds one optional listener for each touch event kind, each a single-method interface that
 * receives the affected Skp; delOj drops all five references.
 */
package com.jalrinor.libgl;

public class Interf {

	public OnApp oapp;
	public OnClick oclck;
	public OnDownSkp onds;
	public OnLongClick olongcl;
	public OnMoveSkp onmv;
	
	public Interf() {
	
	}

	public void delOj() {
		
		
		onds = null;
		oclck = null;
		onmv = null;
		oapp = null;
		olongcl = null;
}
	
	public interface OnApp {
		public void onApp(Skp s);
	}
	
	public interface OnClick {
		public void onClick(Skp s);
	}

	public interface OnLongClick {
		public void onLongClick(Skp s);
	}
	
	public interface OnDownSkp {
		public void onDown(Skp s,float x,float y);
	}

	public interface OnMoveSkp {
		public void onMoveSkp(Skp s,int to,float df);
	}
	
}
