/*
 * A Skp panel the same size as sp, made of a left cap from atlas a entry k, a middle of square
 * h-by-h tiles from entry b, and a right cap from entry c, all with RGBA 0,0,0,0; the panel then
 * replaces sp.svob.
 */
package com.jalrinor.libgl;

public class ObejTx extends Skp {

	
	public ObejTx() {
		super(5);
	}

	public void init(Glsv sc,Skp sp,int a,int k,int b,int c) {
		float dd,h;
		width = sp.width;
		height = sp.height;
		h=height;

		// левая часть панели
		dd = sc.bf.ats[a].getRat(k)*h;
		Skp ld = new Skp(5);
		ld.width = dd;
		ld.height = height;
		ld.setTexture(sc.bf.ats[a].getTx(k));
		ld.setRGBA(0, 0, 0, 0);
		ld.nomt = a;
		this.addSkp(ld);
		// средняя часть стандартная часть панели
		Skp rd = new Skp(5);
		rd.width = width-2*dd;
		rd.height = height;
		int chst;
		chst = (int)(rd.width/height);
		for(int i=0;i<chst;i++) {
			Skp prk = new Skp(5);
			prk.width = prk.height = h;
			prk.setTexture(sc.bf.ats[a].getTx(b));
			prk.setRGBA(0, 0, 0, 0);
			prk.nomt = a;
			rd.addSkp(prk);
		}
		// оконцовка средней линии
		Skp prk = new Skp(5);
		// The leftover middle strip reuses entry b and pulls tx entries 4 and 6 toward txs[0] by
		// r, so the texture is cropped rather than squeezed. For example, a width of 300, a height
		// of 40 and getRat 0.5 give caps of 20, six tiles and a 20-wide end piece at r = 0.5.
		float r,tb[] = new float[8],txs[];
		prk.width = rd.width - chst*h;
		prk.height = h;
		r = prk.width/prk.height;
		prk.setTexture(sc.bf.ats[a].getTx(b));
		txs = prk.tx;
		for(int i=0;i<8;i++) {
			tb[i] = txs[i];
		}
		tb[4] = txs[0] + (txs[4]-txs[0])*r;
		tb[6] = tb[4];
		prk.tx = tb;
		prk.setRGBA(0, 0, 0, 0);
		prk.nomt = a;
		rd.addSkp(prk);
		this.addSkp(rd);
		// второй front торец
		Skp ud = new Skp(5);
		ud.width = dd;
		ud.height = height;
		ud.setTexture(sc.bf.ats[a].getTx(c));
		ud.setRGBA(0, 0, 0, 0);
		ud.nomt = a;
		this.addSkp(ud);
		
		sp.svob = this;
		
		
	}

	
}
