/*
 * Builds a tiled frame inside a new Skp, sk, which replaces the given sprite's svob. The frame has
 * a top row, a middle band of left strip, centre fill and right strip, and a bottom row; rast cuts
 * each strip into tiles textured from the atlas region ft. The constructors only store sizes and
 * insets. If setfon is used, it must come before init, because init reads srdt, ntf and rgbfon
 * while building the centre. Corners measure w*pc by h*pc, and pc is capped at 0.5 so the pc and
 * 1-pc insets never cross.
 */
package com.jalrinor.libgl;

public class FonsTx {

	int[] rg;
	float w;
	float h;
	float pc;
	float nt;
	float[] ft; 
	Skp sk;
	boolean btf;
	float[] srdt;
	float ntf;
	int[] rgbfon;
	Glsv gl;
	
	public FonsTx(Glsv gl,float[] atl,int[] bord,int countW,int countH,float cornerRatio,Skp sprite,float texScale) {
		this.gl = gl;
		this.ft = atl;
		rg = bord;
		w = sprite.width/countW;
		h = sprite.height/countH;
		this.pc = cornerRatio;
		this.nt = texScale;
		if(this.pc > 0.5f) {
			this.pc = 0.5f;
		}
		// A zero count on one axis makes the tiles square, sized from the other axis; for example,
		// a height of 120 with countH 4 gives w = h = 30.
		if(countW==0 && countH !=0) {
			w = h = sprite.height/countH;
		}
		if(countH==0 && countW !=0) {
			w = h = sprite.width/countW;
		}
		this.sk = new Skp(5);
		this.sk.width = sprite.width;
		this.sk.height = sprite.height;
		sprite.svob = this.sk;
		btf = true;
	}
	
	public FonsTx(Glsv gl,float[] atl,int[] bord,float w,float h,float cornerRatio,Skp sprite,float texScale) {
		this.gl = gl;
		this.ft = atl;
		rg = bord;
		this.w = w;
		this.h = h;
		this.pc = cornerRatio;
		this.nt = texScale;
		if(this.pc > 0.5f) {
			this.pc = 0.5f;
		}
		this.sk = new Skp(5);
		this.sk.width = sprite.width;
		this.sk.height = sprite.height;
		sprite.svob = this.sk;
		btf = true;
	}
	
	public void setfon(boolean textured,float[] atl,float texScale,int[] rgbf) {
		this.btf = textured;
		srdt = atl;
		ntf = texScale;
		rgbfon = rgbf;
	}
	
	public void init() {
		float ww,hh;
		float[] rat;
		ww = w*pc;
		hh = h*pc;
		rat = new float[] {0, 0, this.pc, 1-this.pc};
		rat = Atlas.corTx(ft,rat);
		rast(w,hh,sk,false,new float[][]{rat,
							Atlas.corTx(ft,new float[]{this.pc, 0, this.pc, 1-this.pc}),
							Atlas.corTx(ft,new float[]{this.pc, 0, 0, 1-this.pc})});
		sk.dln.addLine();
		Skp rymka = new Skp(5);
		rymka.th = 0;
		rymka.tw = 0;
		sk.addSkp(rymka,ww,sk.height-2*hh,false,false);
		rat = new float[] {0, this.pc, 1-this.pc, this.pc};
		rat = Atlas.corTx(ft,rat);
		rast(ww, h, rymka, true,new float[][]{rat,rat,rat});
		
		Skp suz = new Skp(5);
		suz.th = 0;
		suz.tw = 0;
		sk.addSkp(suz,sk.width-2*ww,sk.height-2*hh,false,false);
		// The centre gets a texture only while btf holds. It uses srdt and ntf once setfon has
		// supplied them; otherwise it uses the middle of ft, inset by pc on all four sides, with
		// scale nt.
		if(btf) {
			if(srdt == null) {
				suz.setTexture(Atlas.corTx(ft,new float[]{this.pc, this.pc,
						this.pc, this.pc}),nt);
			} else {
				suz.setTexture(srdt,ntf);
			}
		}
		if(rgbfon != null) {
			suz.setRGBA(rgbfon[0],rgbfon[1],rgbfon[2]);
		}
		
		Skp pyz = new Skp(5);
		pyz.th = 0;
		pyz.tw = 0;
		sk.addSkp(pyz,ww,sk.height-2*hh,false,false);
		rat = new float[] {1-this.pc, this.pc, 0, this.pc};
		rat = Atlas.corTx(ft,rat);
		rast(ww, h, pyz, true,new float[][]{rat,rat,rat});
		
		sk.dln.addLine();
		rat = new float[] {0, 1-this.pc, this.pc, 0};
		rat = Atlas.corTx(ft,rat);
		rast(w,hh,sk,false,new float[][]{rat,
				Atlas.corTx(ft,new float[]{this.pc, 1-this.pc, this.pc, 0}),
				Atlas.corTx(ft,new float[]{this.pc, 1-this.pc, 0, 0})});
		
	}
	
	/**
	 * Fills the sprite's width (or its height when isVert) with tiles of size xxx (or yyy). The
	 * first tile uses txt[0], the last uses txt[2] and the ones between use txt[1]; a narrower
	 * second txt[1] tile absorbs the remainder. For a width of 100 and a tile of 30, three tiles
	 * fit with 10 left over, so the tiles are 30, 10, 30 and 30.
	 */
	private void rast(float xxx,float yyy,Skp sprite,boolean isVert,float[][] txt) {
		int max=0;
		float dlt;
		float xx=xxx;
		float yy=yyy;
		if(isVert) {
			max = (int) (sprite.height/yy);
			// When the tile is larger than the span, a single tile is shrunk to cover the whole
			// span.
			if(max==0) {
				max = 1;
				dlt = 0;
				yy = sprite.height;
			} else {
				dlt = sprite.height - max*yy;
			}
		} else {
			max = (int) (sprite.width/xx);
			if(max==0) {
				max = 1;
				dlt = 0;
				xx = sprite.width;
			} else {
				dlt = sprite.width - max*xx;
			}
		}
		if(dlt>0) max++;
		// Exactly two tiles (one whole tile plus a remainder) are replaced by two equal halves,
		// textured txt[0] and txt[2]; for example, a width of 50 with a tile of 30 gives 25 and
		// 25.
		if(max==2) {
			if(isVert) {
				yy = sprite.height/2;
				dlt = 0;
			} else {
				xx = sprite.width/2;
				dlt = 0;
			}
		}
		for(int i=0;i<max;i++) {
			if(i==0) {
				Skp kv = new Skp(5);
				sprite.addSkp(kv,xx,yy,false,false);
				if(rg != null) kv.setRGBA(rg);
				kv.setTexture(txt[0],nt);
				// Vertical strips call dln.addLine() after each tile but the last, the same call
				// init makes between its rows.
				if(isVert) sprite.dln.addLine();
			} else if(i==1 && dlt !=0){
				Skp kv = new Skp(5);
				if(isVert) {
					sprite.addSkp(kv,xx,dlt,false,false);
				} else {
					sprite.addSkp(kv,dlt,yy,false,false);
				}
				if(rg != null) kv.setRGBA(rg);
				kv.setTexture(txt[1],nt);
				if(isVert) sprite.dln.addLine();
				dlt = 0;
			} else if(i==max-1) {
				Skp kv = new Skp(5);
				sprite.addSkp(kv,xx,yy,false,false);
				if(rg != null) kv.setRGBA(rg);
				kv.setTexture(txt[2],nt);
			} else {
				Skp kv = new Skp(5);
				sprite.addSkp(kv,xx,yy,false,false);
				kv.setTexture(txt[1],nt);
				if(rg != null) kv.setRGBA(rg);
				if(isVert) sprite.dln.addLine();
			}
		}
		if(max==1 && dlt != 0){
			Skp kv = new Skp(5);
			if(isVert) {
				sprite.addSkp(kv,xx,dlt,false,false);
			} else {
				sprite.addSkp(kv,dlt,yy,false,false);
			}
			if(rg != null) kv.setRGBA(rg);
			kv.setTexture(txt[2],nt);
		}
		
	}
}
