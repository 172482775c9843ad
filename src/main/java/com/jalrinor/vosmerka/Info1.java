/*
 * Builds an overlay scene whose title text and two buttons depend on stage, which setTp must set
 * before rastanovka runs. Stage 1 pairs a button that only runs a Clicker with one that removes
 * block 1 of DataM.tabl, stage 2 pairs a button that reloads data and restarts GlActiv with one
 * that removes block 1, and stages 3 to 5 play a sound, start an effect thread and offer buttons
 * that open MainMax or GlActiv. Every click handler checks the shared DataB.bxz flag and clears
 * it, so only the first tap is handled until other code sets it true again.
 */
package com.jalrinor.vosmerka;

import android.content.Intent;

import com.jalrinor.libgl.DataB;
import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.Interf;
import com.jalrinor.libgl.ObejTx;
import com.jalrinor.libgl.Scena;
import com.jalrinor.libgl.Skp;
import com.jalrinor.libgl.boofrun.Clicker;
import com.jalrinor.vosmerka.activity.GlActiv;
import com.jalrinor.vosmerka.activity.MainMax;

public class Info1 extends Scena {
	/**
	 * Texts fetched from DataM.lan for ids 6 to 10 and 34 to 39, indexed by position in that list,
	 * so lang[7] holds the text for id 35.
	 */
	String[] lang;
	/**
	 * Bonus texts for ids 40 and 42 to 44, loaded only when bonus is positive, so this may still
	 * be null otherwise.
	 */
	String[] langds;
	/**
	 * Read only by rastanovka; values 1 to 5 add content, and any other value leaves the panel
	 * with no title or buttons.
	 */
	int stage=0;
	/**
	 * Bonus kind shown once in stage 3, after which rastanovka sets it back to -1.
	 */
	int bonus = -1;
	
	public Info1(Glsv gl, int id) {
		super(gl, id);
	}

	@Override
	public void rastanovka() {
		super.rastanovka();
		// Top margin is 40% of how much taller than wide the scene is, e.g. height 1800 and width
		// 1000 give 800 / 100 * 40 = 320.
		float p = ((dom.height - dom.width) / 100) * 40;
		Skp skp;
		
		lang = DataM.lan(DataM.mn, new int[] { 6, 7, 8, 9, 10, 34, 35, 36, 37,
				38, 39 });
		if (bonus > 0) {
			langds = DataM.lan(DataM.mn, new int[] { 40, 42, 43, 44 });
		}
		dom.th = 0;
		skp = new Skp(5);
		dom.addSkp(skp,100, p,true,false);
		dom.dln.addLine();

		Skp domb = new Skp(5);
		dom.addSkp(domb,100,dom.width,true,false);
		
		Skp skp1 = new Skp(5);
		skp1.z = 1f;
		// The panel takes 72 by 50 of the square block below the margin, then is split 60/40
		// between the title and middle rows.
		domb.addSkp(skp1,72,50);
		skp1.setTexture(gl, 1, 5);
		Skp tit = new Skp(5);
		skp1.addSkp(tit,92,60);
		skp1.dln.addLine();
		
		Skp middl = new Skp(5);
		skp1.addSkp(middl,92,40);		
		// Text size is 23% of the middle row's height, e.g. 200 gives 46, and the same size is
		// used for the title and for the button labels.
		float ps = (middl.height / 100f) * 23;

		if (stage == 1) {		
			tit.addSlovo(getText(lang[7], 0, ps, DataM.ip.cct));
			tit.addSlovo(getText(lang[9], 0, ps, DataM.ip.cct));
			Skp menu = new Skp(5);
			middl.addSkp(menu,50,100);
			// The second argument of setBt indexes lang, so 6 and 5 pick lang[6] and lang[5] as
			// labels.
			setBt(menu, 6, ps, 50, 40, new PlayClick());
			Skp load = new Skp(5);
			middl.addSkp(load,50,100);
			setBt(load, 5, ps, 50, 40, new ClearClick());
			
			
		}
		if (stage == 2) {		
			tit.addSlovo(getText(lang[8], 0, ps, DataM.ip.cct));
			tit.addSlovo(getText(lang[9], 0, ps, DataM.ip.cct));
			Skp menu = new Skp(5);
			middl.addSkp(menu,50,100);
			setBt(menu, 6, ps, 50, 40, new StartClick());
			Skp load = new Skp(5);
			middl.addSkp(load,50,100);
			setBt(load, 5, ps, 50, 40, new ReturnClick());			
			
		}
		// The end stages share the same two buttons, added after the stage-specific sound, title
		// text and effect thread.
		if (stage == 3 || stage == 4 || stage == 5) {
			
			if (stage == 3) {
				if (DataM.zvk) DataM.zv.run(3, 5);
				tit.addSlovo(getText(lang[2], 0, ps, DataM.ip.cct));
				if (bonus > 0) {
					tit.dln.addLine();
					tit.addSlovo(getText(langds[3] + "!!!", 0, ps * 1.4f, new int[] { 141, 80, 20 }));
					tit.dln.addLine();
					int c[] = new int[] { 71, 125, 50 };
					// Kinds 1 to 3 show a text pair with DataM.p1 to p3, kinds 4 and 5 another
					// text with DataM.m1 or m2; other positive values show only the heading.
					switch (bonus){
					case 1:
						tit.addSlovo(getText("+ " + langds[0] + " " +  langds[1] + " " + DataM.p1, 0, ps, c));
						break;
					case 2:
						tit.addSlovo(getText("+ " + langds[0] + " " +  langds[1] + " " + DataM.p2, 0, ps, c));
						break;
					case 3:
						tit.addSlovo(getText("+ " + langds[0] + " " +  langds[1] + " " + DataM.p3, 0, ps, c));
						break;
					case 4:
						tit.addSlovo(getText(langds[2] + " +" + DataM.m1, 0, ps, c));
						break;
					case 5:
						tit.addSlovo(getText(langds[2] + " +" + DataM.m2, 0, ps, c));
						break;						
					}
					// Reset so a later rebuild does not repeat the bonus; a positive value set
					// before another stage stays until stage 3 is built.
					bonus = -1;					
				}
				new Prazd(gl).start();
			}
			else if (stage == 4) {
				if (DataM.zvk) DataM.zv.run(4, 5);
				tit.addSlovo(getText(lang[3], 0, ps, DataM.ip.cct));
				new Poraj(gl, new int[] { 45, 0, 0, 0 }, new int[] { 100, 0, 0,
						0 }).start();
			}
			else if (stage == 5) {
				if (DataM.zvk) DataM.zv.run(4, 5);
				tit.addSlovo(getText(lang[4], 0, ps, DataM.ip.cct));
				new Poraj(gl, new int[] { 0, 45, 0, 0 }, new int[] { 20, 100, 20,
						0 }).start();
			}				
			Skp menu = new Skp(5);
			middl.addSkp(menu,50,100);
			setBt(menu, 0, ps, 80, 40, new MenuClick());
			Skp load = new Skp(5);
			middl.addSkp(load,50,100);
			setBt(load, 1, ps, 80, 40, new PlayAgainClick());
			
			
		}
		
		// Both finishing calls take this scene's id and run only after every child has been
		// placed.
		dom.zames(gl, id);
		

		gl.bf.creatByte(id);
	}

	public void setTp(int v) {
		stage = v;
	}
	public void setds(int v) {
		bonus = v;
	}

	/**
	 * Adds a w by h child to skp that reacts to oc, attaches an ObejTx bound to DataM.tabl, and
	 * labels it with lang[c] at size ps.
	 */
	private void setBt(Skp skp,int c,float ps,int w,int h, Interf.OnClick oc) {
		Skp skp1 = new Skp(5);
		skp.addSkp(skp1, w, h);
		skp1.addClick(oc);
		
		ObejTx scn = new ObejTx();
		scn.init(DataM.tabl, skp1, 1, 0, 1, 2);
		skp1.svob = scn;
		
		skp1.addSlovo(
				getText(lang[c], 1, ps, DataM.ip.cct));		
	}

	class PlayClick implements Interf.OnClick {
		@Override
		public void onClick(Skp skp) {
			// Clearing bxz right after starting the Clicker makes further taps on any of these
			// buttons do nothing until it is set true again.
			if (DataB.bxz) {				
				if (DataM.zvk) DataM.zv.run(0, 5);
				new Clicker(skp,gl,id).start();						
				DataB.bxz = false;
			}
		}
	}
	class ClearClick implements Interf.OnClick {
		@Override
		public void onClick(Skp skp) {
			if (DataB.bxz) {				
				if (DataM.zvk) DataM.zv.run(0, 5);
				new Clicker(skp,gl,id,new ClearAction()).start();						
				DataB.bxz = false;
			}
		}
		class ClearAction implements Clicker.Posled {			
			@Override
			public void run() {
				// Removes block 1 of DataM.tabl and calls act.vkls(0), reversing what Informer
				// does for a nonzero stage, then asks for a redraw.
				DataM.tabl.bf.delBlock(1);
				DataM.tabl.act.vkls(0);
				DataM.tabl.requestRender();																					
			}					
		}
		
	}
	
	class StartClick implements Interf.OnClick {
		@Override
		public void onClick(Skp skp) {
			if (DataB.bxz) {				
				if (DataM.zvk) DataM.zv.run(0, 5);
				new Clicker(skp,gl,id,new StartAction()).start();						
				DataB.bxz = false;
			}
		}
		class StartAction implements Clicker.Posled {			
			@Override
			public void run() {
				// Lowers DataM.obI by 10 and sets bxz back to true before DataM.load runs with
				// mode 1 and GlActiv restarts.
				DataM.obI -= 10;
				DataM.big = false;
				DataB.bxz = true;
				DataM.chx = true;
				DataM.load(gl.cnx,1);
				
				Intent it = new Intent(DataM.mmx, GlActiv.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
				gl.cnx.startActivity(it);																
			}					
		}
	}
	class ReturnClick implements Interf.OnClick {
		@Override
		public void onClick(Skp skp) {
			if (DataB.bxz) {				
				if (DataM.zvk) DataM.zv.run(0, 5);
				new Clicker(skp,gl,id,new ReturnAction()).start();						
				DataB.bxz = false;
			}
		}
		class ReturnAction implements Clicker.Posled {			
			@Override
			public void run() {
				DataM.tabl.bf.delBlock(1);
				DataM.tabl.act.vkls(0);
				DataM.tabl.requestRender();																					
			}					
		}
		
	}
	class MenuClick implements Interf.OnClick {
		@Override
		public void onClick(Skp skp) {
			if (DataB.bxz) {				
				if (DataM.zvk) DataM.zv.run(0, 5);
				new Clicker(skp,gl,id,new MenuAction()).start();						
				DataB.bxz = false;
				// Only the menu and play-again handlers also clear DataM.bpcl.
				DataM.bpcl = false;					
			}
		}
		
		class MenuAction implements Clicker.Posled {			
			@Override
			public void run() {
				Intent it = new Intent(DataM.mmx, MainMax.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				gl.cnx.startActivity(it);																						
			}			
		}
	}	
	class PlayAgainClick implements Interf.OnClick {
		@Override
		public void onClick(Skp skp) {
			if (DataB.bxz) {				
				if (DataM.zvk) DataM.zv.run(0, 5);
				new Clicker(skp,gl,id,new PlayAgainAction()).start();						
				DataB.bxz = false;	
				DataM.bpcl = false;
			}
		}
				
		class PlayAgainAction implements Clicker.Posled {			
			@Override
			public void run() {
		        Intent it = new Intent(DataM.mmx, GlActiv.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
				gl.cnx.startActivity(it);													
			}			
		}
	}
	
}
