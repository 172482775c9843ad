/*
 * Holds one scene. rastanovka rebuilds the root Skp dom to fill the view and makes sure gl's
 * buffers exist; pcW and pcH turn percentages into sizes of dom; getText turns a string into Slovo
 * arrays through SlovoPak; destroy releases dom and drops the vertex and index buffers.
 */
package com.jalrinor.libgl;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Scena {
	public Glsv gl;
	public int id, nvb,tt;
	public Skp dom;
	public int smj;
	public FloatBuffer bfd; // буфер вершин

	public ShortBuffer shb; // индексов вершин


	public Scena(Glsv gl2,int id2) {
		gl = gl2;
		id=id2;
	}
	public void rastanovka() {
		if (dom != null) {
			dom.delOj();
			dom=null;
		}
		nvb=0;
		smj=0;
		tt=0;
		dom = new Skp(5);
		dom.width = gl.wh * gl.px;
		dom.height = gl.ht * gl.px;

		dom.x = -1;
		dom.y = 1 / gl.rat;
		dom.z = 0.1f;
		dom.x_w = dom.x + dom.width;
		dom.y_h = dom.y - dom.height;
		// gl.bf has to be checked before gl.bf.ats is read, or the second test would throw on
		// null.
		if(gl.bf==null)
		{
			gl.init();
		}
		if(gl.bf.ats[0]==null)
		gl.initmin();
	}

	/**
	 * Example: with a dom width of 2, pcW(25) returns 0.5.
	 */
	public float pcW(float p) {
		return (dom.width / 100f) * p;
	}

	public float pcH(float p) {
		return (dom.height / 100f) * p;
	}
	public int gid() {
		return id;
	}
	public Slovo[] getText(String st, int nomTxt, float size) {
		SlovoPak spk = new SlovoPak(gl);
		spk.addS(0, st, 0);
		int[] rgba = null;
		return spk.getArSl(nomTxt, size, rgba);
	}

	public Slovo[] getText(String st, int nomTxt, float size, int[] rgba) {

		SlovoPak spk = new SlovoPak(gl);
		int len = st.length();
		int j=0;
		// one word can be as long as the whole string
		char ar[]=new char [len];
		// Any character with code point 32 or less ends a word, and the j>0 test keeps runs of
		// spaces from adding empty words: "ab  cd" passes "ab" with flag 1 and the trailing "cd"
		// with flag 0.
		for (int i=0; i<len; i++) 
		{ 
			if(st.codePointAt(i)<=32)
			{
				if(j>0)
				{
					spk.addS(0, new String(ar,0,j), 1);
				}
				j=0;
			}
			else 
			{
				ar[j]=st.charAt(i);
				j++;
			}
		}
		if(j>0)
			spk.addS(0, new String(ar,0,j), 0);
		return spk.getArSl(nomTxt, size, rgba);
	}


	public boolean bgot() {
		if (bfd != null)
			return true;
		return false;
	}

	public void destroy() {

		if (dom != null) {
			dom.delOj();
			dom=null;
		}

		nvb = 0;
		smj=0;
		tt=0;

		bfd = null;
		shb = null;
	}
	public void delo()
	{
		
	}
	public void reload()
	{
		
	}

}
