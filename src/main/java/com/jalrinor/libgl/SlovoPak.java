/*
 * Keeps a singly linked list of words, each with a left pad, its text and a trailing-space count,
 * and turns them into renderable Slovo objects. addS appends at the tail, getStr joins the texts,
 * and getArSl builds one Slovo per stored word through getSl, using the glyph atlas picked by
 * nomTxt from renderer.bf.ats. delOj walks the list clearing every node and resets start, tail and
 * cnt together.
 */
package com.jalrinor.libgl;

public class SlovoPak {
	/**
	 * Node count; getStr and getArSl loop cnt times rather than until null, so it must always
	 * equal the list length.
	 */
	int cnt = 0;
	Glsv renderer;
	Slv start, tail;
	
	public SlovoPak(Glsv renderer) {
		this.renderer = renderer;
	}

	public void delOj() {
		Slv p, pthis = start;
		while(pthis!=null) {
			// The successor is saved first because the node's own delOj nulls next.
			p = pthis.next;
			pthis.delOj();
			pthis = p;
		}
		start = tail = null;
		cnt = 0;
	}
	
	public class Slv {
		int leftPad;
		int spaceAfter;
		String text;
		Slv next;
		Slv(int leftPad, String text, int spaceAfter) {
			this.leftPad = leftPad;
			this.text = text;
			this.spaceAfter = spaceAfter;
		}
		public void delOj() {
			next = null;
			text = null;
		}
	}
	public String getStr() {
		String s = "";
		Slv p = start;
		for(int t=0; t<cnt; t++) {
			s += p.text;
			// Any positive spaceAfter adds exactly one space, so 3 still yields a single blank.
			if(p.spaceAfter>0) s+=" ";
			p = p.next;
		}
		return s;
	}
	
	public void addS(int padUd, String text, int spaceUd) {
		// Emptiness is judged by cnt, which delOj resets at the same time as start and tail.
		if(cnt==0) {
			start = new Slv(padUd, text, spaceUd);
			tail = start;
		} else {
			Slv p =  new Slv(padUd, text, spaceUd);
			tail.next = p;
			tail = p;
		}
		cnt++;
	}
	
	/**
	 * Builds one Skp per char index of s, each txH high and as wide as txH times the atlas ratio
	 * for that glyph.
	 */
	public Slovo getSl(int padded, String s, int spaceAfter, float txH, int nomTxt, int[] cl) {
		int t = s.length();
		Skp p;
		Slovo slo = new Slovo();
		for(int k=0; k<t; k++) {
			p = new Skp(5);		
			p.height = txH;
			p.nomt = nomTxt;
			int id = renderer.bf.ats[nomTxt].getId(s.codePointAt(k));		
			p.width = p.height*renderer.bf.ats[nomTxt].getRat(id);
			p.setTexture(renderer.bf.ats[nomTxt].getTx(id));
			if(cl!=null) p.setRGBA(cl[0], cl[1], cl[2], 0);
			slo.addSkp(p);
		}
		// padding before and after the word, in units of the atlas spacing ratio
		float sp = renderer.bf.ats[nomTxt].spaceRatio*txH;
		// For example, spaceRatio 0.3 and txH 20 give sp 6, so padded 2 adds 12 to w.
		slo.start.lp = padded*sp;
		slo.w += slo.start.lp;
		// With a single glyph the right pad goes on the start node, otherwise on the end node;
		// either way it is added to w.
		if(slo.cnt==1) {
			slo.start.rp = spaceAfter*sp;
			slo.w += slo.start.rp;
		} else {
			slo.end.rp = spaceAfter*sp;
			slo.w += slo.end.rp;
		}
		
		return slo;
	}

	public Slovo[] getArSl(int nomTxt, float txH) {
		return getArSl(nomTxt, txH, null);
	}
	public Slovo[] getArSl(int nomTxt, float txH, int[] cl) {
		// Array order matches list order, one Slovo per stored word.
		Slovo[] arSo = new Slovo[cnt];
		Slv p = start;
		for(int t=0; t<cnt; t++) {
			arSo[t] = getSl(p.leftPad, p.text, p.spaceAfter, txH, nomTxt, cl);
			p = p.next;
		}
		return arSo;
	}
}
