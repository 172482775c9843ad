/*
 * A Skp that holds a fixed number of glyph quads, maxCount of them, laid out in one line of the
 * given width using the glyph atlas selected by id. setDt must run first: it sizes the box, takes
 * the '.' glyph as the overflow marker, and creates the child slots in dubl, each holding the
 * atlas nll texture. setTx and init write characters into these slots, and once the running width
 * passes width they put the marker in that slot and stop; setTx also blanks the rest and centres
 * the line. Alternatively restartDln, addSl and upload place prebuilt Slovo nodes into the slots
 * and hand the line to dln.zames.
 */
package com.jalrinor.libgl;

public class TxtVid extends Skp {
	Skp[] dubl;
	boolean overflowed;
	/**
	 * setCl stores alpha as 0 regardless of the input.
	 */
	int[] col;
	int usedCount;
	int filled;
	float charSize, currentWidth;
	int maxCount;
	Glsv renderer;
	int id;
	String text;
	
	
	public TxtVid(Glsv renderer) {
		super(5);
		this.renderer = renderer;
		overflowed = false;
		filled = 0;
	}
	
	@Override
	public void delOj() {
		super.delOj();
		delPol();
	}
	
	public void delPol() {
		if(dubl!=null) {
			for(int t=0; t<dubl.length; t++) dubl[t]=null;
			dubl=null;
		}
		text=null;
	}
	
	public void setCl(int[] cl) {
		col = new int[] {
				cl[0],
				cl[1],
				cl[2],
				0
		};
	}
	
	public void setDt(float w, float h, int sizePercents, int atId, int maxCount) {
		// sizePercents is a percentage of h; for example h 40 and 50 give charSize 20.
		setDt(w, h, h/100*sizePercents, atId, maxCount);
	}
	
	public void setDt(float w, float h, float charSize, int atId, int maxCount) {
		this.width = w;
		this.height = h;
		this.id = atId;
		this.maxCount = maxCount;
		usedCount = 0;
		this.charSize = charSize;
		// the '.' glyph marks text that does not fit
		int dotId = renderer.bf.ats[this.id].getId(46);
		this.tx = renderer.bf.ats[this.id].getTx(dotId);
		// currentWidth is the width of the overflow dot and is reserved in every width sum below.
		currentWidth = charSize*renderer.bf.ats[this.id].getRat(dotId);
		
		dubl = new Skp[maxCount];
		for(int t=0; t<maxCount; t++){
			Skp p = new Skp(5);
			// Empty slots get width renderer.px and the atlas nll texture.
			p.width = renderer.px; p.height = charSize;
			p.setTexture(renderer.bf.ats[this.id].nll);
			p.nomt = atId;
			this.addSkp(p);
			dubl[t]=p;
		}
	}
	
	public void init(String s) {
		float currentBorder = currentWidth; 
		int t, z = s.length(), limit;
		boolean overByLittle;
		overflowed = false;
		if(z>maxCount) limit=maxCount;
		else limit=z;
		float w = 0;
		int codeOneChar;
	   
		// For example, width 100, dot width 5 and glyphs 10 wide give running totals 15 to 95 for
		// nine glyphs; the tenth reaches 105, so slot 9 gets the dot and the loop stops.
		for(t=0; t<limit; t++) {
			codeOneChar = renderer.bf.ats[this.id].getId(s.codePointAt(t));
			w = charSize*renderer.bf.ats[this.id].getRat(codeOneChar);
			currentBorder += w;
			overByLittle = false;
			if(currentBorder > width) { overByLittle = true; }
			
			if(overByLittle) {
				dubl[t].setTexture(this.tx);
				if(col!=null) dubl[t].setRGBA(this.col);
				dubl[t].width = currentWidth;
				break;
			} else {
				dubl[t].setTexture(renderer.bf.ats[this.id].getTx(codeOneChar));
				if(col!=null) dubl[t].setRGBA(this.col);
				dubl[t].width = w;
			}
		}
		
		// On overflow the last glyph's width is removed (105 - 10 = 95, nine glyphs plus the dot);
		// otherwise the reserved dot is removed, so five 10-wide glyphs give 55 - 5 = 50.
		if(currentBorder > width) {
			w = currentBorder - w;
		} else w = currentBorder-currentWidth;
		
		dln.start.w = w;
	}
	
	public void restartDln() {
		dln = new DispLn(this);
		dln.addLine();
		filled = 0;
	}
	
	public void addSl(Slovo[] sl) {
		for(int t=0; t<sl.length; t++) addSl(sl[t]);
	}
	
	public void addSl(Slovo s) { //DON'T DO LINEBREAKS
		// A word that would exceed maxCount slots is skipped whole.
		if(filled + s.cnt > maxCount) return;
		Skp node = s.start;
		while(node!=null) {
			// Each word node takes over the slot's p and did and replaces it in dubl, so it
			// occupies that slot's position.
			node.p = dubl[filled].p;
			node.did = dubl[filled].did;
			dubl[filled] = node;
			
			filled++;
			node = node.next;
		}
		
		dln.addSlovo(s);
	}
	
	public void upload() {
		int t;
		
		// Uses the did of slot 0, so at least one slot must exist.
		dln.zames(renderer, dubl[0].did);

		for(t=0; t<maxCount; t++) {
			if(t >= filled) dubl[t].setTexture(renderer.bf.ats[id].nll);
		}
	}

	public void setTx(String s) {
		
		int t;
		
		int codeOneChar, breakLimit, writeCount = 0;
		float w = 0, widthPlus = currentWidth;
		
		boolean writeCleanUp = false;
		overflowed = false;
		if(s.length()>maxCount) breakLimit = maxCount;
		else breakLimit = s.length();
		
		// once the text no longer fits, the overflow glyph is written and the rest is cleared
		for(t=0;    t<maxCount; t++) {
			// Slots past the text, or after the marker, are blanked with the nll texture and width
			// renderer.px.
			if(t >= breakLimit || writeCleanUp) {
				dubl[t].setTexture(renderer.bf.ats[id].nll);
				dubl[t].width = renderer.px;
			} else {
				
				codeOneChar = renderer.bf.ats[this.id].getId(s.codePointAt(t));
				w = charSize*renderer.bf.ats[this.id].getRat(codeOneChar);
				widthPlus += w;
				if(widthPlus > width) { 
					writeCleanUp=true;
				}
				
				if(writeCleanUp) {
					dubl[t].setTexture(this.tx);
					dubl[t].width = currentWidth;
					// writeCount includes the marker slot, so centring below covers it too.
					writeCount++;
				} else {
					dubl[t].setTexture(renderer.bf.ats[this.id].getTx(codeOneChar));
					dubl[t].width = w;
					writeCount++;
				}
			}
		}
		
		if(widthPlus > width) {
			widthPlus = widthPlus - w; 
		} else widthPlus = widthPlus-currentWidth; 
		// centre the written glyphs horizontally
		float pos = x + (width - widthPlus)/2;
		for(t=0;    t<maxCount; t++) {
			if(t < writeCount) {
				dubl[t].setX(pos);
				pos = dubl[t].x_w;
			}
		}
	}
	
}
