package com.jalrinor.vosmerka;

import com.jalrinor.libgl.DataB;
import com.jalrinor.libgl.RunBuf;
import com.jalrinor.libgl.Skp;
import com.jalrinor.libgl.boofrun.SetAs;

/**
 * Applies one move: getDat(0) is the piece value, getDat(1) its row and getDat(2) its column.
 */
public class Xod extends Thread {
	Skp sprite;
	IgrovPole board;
	Xod (Skp sprite) {
		this.sprite = sprite;
		board = DataM.ip; // static IgrovPole instance
	}
	public void run () {
		Skp ss[], sp2[]; 
		int i, ncol, nrow, j, k, fc;
		int m2;
		int delays[];
		boolean fadeOuts[];
		RunBuf.Ipos onDone; // passed to the final animation of the move
		int [] color2sc1f = {35, 35, 35, 0};
		int [] color2sc1b = {10, 0, 40, 0};
		int [] color2sc1s = {5, 0, 20, 0};
		// Scores are added before the end check, so the final numI/numA comparison includes this
		// move.
		if (board.xodA) {
			board.numA += sprite.getDat(0); // update statistic
			DataM.obA += sprite.getDat(0);
			board.digitWidgetA.setCh(board.numA, true, true); // reset main counter widget		
							
			// Only the leader's ob counter shows the difference and the other shows 0. E.g. obI 12
			// and obA 7 show 5 and 0, and a tie shows 0 on both.
			if (DataM.obI > DataM.obA) {
				board.bonusA.setCh(0, true, true);
				board.bonusI.setCh(DataM.obI-DataM.obA, true, true);
			} else {
				board.bonusA.setCh(DataM.obA-DataM.obI, true, true);
				board.bonusI.setCh(0, true, true);
			}
			board.xodA = false; // my turn elapsed!
			// onDone is passed only to the highlight animation. A game-ending move passes null and
			// returns, so neither callback runs then.
			onDone = new BxzOn();
			ss = new Skp [2];
			ss[0] = makeSprite (board.frameA); // active color 
			ss[1] = makeSprite (board.frameI, 1, 6, board.sfn); // non-active			
			new SetAs(board.gl,board.id).runMsSkp(ss, true, null);
		} else {	
			board.numI += sprite.getDat(0); // increment statistic
			DataM.obI += sprite.getDat(0);
			board.digitWidgetI.setCh(board.numI, true, true); // change main counter							
			if (DataM.obI > DataM.obA) {
				board.bonusA.setCh(0, true, true);
				board.bonusI.setCh(DataM.obI-DataM.obA, true, true);
			} else {
				board.bonusA.setCh(DataM.obA-DataM.obI, true, true);
				board.bonusI.setCh(0, true, true);
			}
			board.xodA = true; // opponent's turn
			onDone = new IntelectStart();
			ss = new Skp [2];
			ss[0] = makeSprite (board.frameI); // usual color
			ss[1] = makeSprite (board.frameA, 1, 6,  board.sfn);
			new SetAs(board.gl,board.id).runMsSkp(ss, true, null);
		} 
		// ok, has done with statistics updating

		if (board.bstr) { // decision need to make orthogonal
			j = 0;
			nrow = sprite.getDat(1); // row of selected chess
			ncol = sprite.getDat(2); // col of selected chess
			// reset orthogonal row
			ss = new Skp [8];
			for (i = 0; i < 8; i++) {
				ss[j] = makeSprite (board.fon[i][ncol], 1, 3, board.rsv);
				j++;
			}
			new SetAs(board.gl,board.id).runMsSkp(ss, true, null);
			// determine, if ALL orthogonal row
			// contain ZERO to the intersection chess
			k = 0;
			// k counts cells that are zero or the chosen one and stops at the first non-zero, so k
			// reaches 8 (at i == 7) only when the rest of the line is empty. The chosen cell is
			// counted explicitly because its value is cleared only at the end of run.
			for (i = 0; i < 8; i++) {
				if (board.nmSk[nrow][i].getDat(0) == 0 || i == ncol)
					k++; else break;				
				if (k == 8 ) {
					// bugs growed up to the finite chess
					// recalculate chess 
					DataM.big = false;
					DataB.bxz = true;
					j = 0;
					sp2 = new Skp [7];
					delays = new int [7];
					fadeOuts = new boolean [7];
					sp2[j] = makeSprite (board.fon[nrow][ncol], 1, 4, color2sc1f);
					fc = 65; // (future color) of the target field
					delays[j] = 65;
					fadeOuts[j] = true;
					j++;
					// last column change color!
					sp2[j] = makeSprite (sprite, 0, 16, color2sc1b);
					delays[j] = 100;
					fadeOuts[j] = true;
					j++;
					// change color! change color!
					sp2[j] = makeSprite (board.fon[nrow][ncol], 1, 4, new int[] {fc,15,0, 0});
					fadeOuts[j] = true;
					j++;

					// bugs are disappearing!										
					sp2[j] = makeSprite (sprite, 0, 17, color2sc1b);
					delays[j] = 80;
					fadeOuts[j] = true;
					j++;
					sp2[j] = makeSprite (sprite, 0, 18, color2sc1s);
					delays[j] = 90;
					fadeOuts[j] = true;
					j++;
					sp2[j] = makeSprite (sprite, 0, 19, new int[] {0,0,0,0});
					delays[j] = 50;
					fadeOuts[j] = true;
					j++;
					
					sp2[j] = makeSprite (board.fon[nrow][ncol], 1, 3, board.rsv);
					delays[j] = 10;
					fadeOuts[j] = true;
					j++;
					new SetAs(board.gl,board.id).runScr(sp2, delays, fadeOuts, null);

					// Waits 1 s after starting the closing animation, before the result is
					// announced and the next field is loaded.
					try {Thread.sleep(1000);} catch (InterruptedException ee) {;}

					if (board.numI > board.numA) {
						DataM.pobed++;
						// check for special dosy (boons)
						dosy();
						// inform pobeda
						new Informer(board.gl, 3).start(); // pobeda, победа
						DataM.chx = false;
						
					} else if (board.numI == board.numA) {
						DataM.nich++;
						new Informer(board.gl, 5).start(); // nichja, ничья
						DataM.chx = false;
					} else {
						DataM.poraj++;
						new Informer(board.gl, 4).start(); // poraj, поражене
						DataM.chx = true;
					}
					// next init another background
					DataM.load(board.gl.cnx, 2); // next set of field
					// Returning here skips the zvk sound and the clearing of the piece's value at
					// the end of run.
					return;
				}
			}
			// not a bug destroy the certain row
			board.selectedCol = sprite.getDat(2);
			board.selectedRow = sprite.getDat(1);
			board.bstr = false;

			// The 13 slots hold fixed frames in 0, 2, 3, 7, 8 and 9. The seven free slots 1, 4, 5,
			// 6, 10, 11 and 12 take the other seven cells of the line.
			sp2 = new Skp [13];
			delays = new int [13];
			fadeOuts = new boolean [13];
			sp2[0] = makeSprite (board.fon[nrow][ncol], 1, 4, color2sc1f);
			delays[0] = 65;
			fadeOuts[0] = true;
			// The highlight spreads outward from the chosen column, nearest first. E.g. ncol 2
			// gives pairs (1,3) and (0,4), then 5, 6 and 7 alone: seven cells, matching the free
			// slots.
			int ls = ncol -1, rs = ncol + 1;
			sp2[3] = makeSprite (board.fon[nrow][ncol], 1, 4, board.cvt);
			delays[3] = 0;
			fadeOuts[3] = true;
			sp2[2] = makeSprite (sprite, 0, 16, color2sc1b);
			delays[2] = 0;
			fadeOuts[2] = true;
			sp2[7] = makeSprite (sprite, 0, 17, color2sc1b);
			delays[7] = 20;
			fadeOuts[7] = true;
			sp2[8] = makeSprite (sprite, 0, 18, color2sc1s);
			delays[8] = 40;
			fadeOuts[8] = true;
			sp2[9] = makeSprite (sprite, 0, 19, new int[] {0,0,0,0});
			delays[9] = 0;
			fadeOuts[9] = true;

			m2 = nextEmpty (sp2, 0);			

			// palitra heightligt
			for ( i = 0; true; i++, ls--, rs++) {
				if (ls >= 0 && rs <= 7) {
					// The left cell of a pair has no delay and no fade-out, while the right one
					// carries the 65 delay and the fade, so both sit in one step.
					sp2[m2] = makeSprite (board.fon[nrow][ls], 1, 4, board.cvt);
					delays[m2] = 0;
					fadeOuts[m2] = false;
					m2 = nextEmpty (sp2, m2);
					sp2[m2] = makeSprite (board.fon[nrow][rs], 1, 4, board.cvt);
					delays[m2] = 65;
					fadeOuts[m2] = true;
					m2 = nextEmpty (sp2, m2);
				} else if (ls >= 0) {
					sp2[m2] = makeSprite (board.fon[nrow][ls], 1, 4, board.cvt);
					delays[m2] = 65;
					fadeOuts[m2] = true;
					m2 = nextEmpty (sp2, m2);
				} else if (rs <= 7) {
					sp2[m2] = makeSprite (board.fon[nrow][rs], 1, 4, board.cvt);
					delays[m2] = 65;
					fadeOuts[m2] = true;
					m2 = nextEmpty (sp2, m2);
				} else break;				
			}
			
			new SetAs(board.gl,board.id).runScr(sp2, delays, fadeOuts, onDone);	
		} // if - else select by row - select by column
		else {
			j = 0;
			nrow = sprite.getDat(1); // row of selected chess
			ncol = sprite.getDat(2); // col of selected chess
			// reset orthogonal column 
			ss = new Skp [8];
			for (i = 0; i < 8; i++) {
				ss[j] = makeSprite
				(board.fon[nrow][i], 1, 3, board.rsv);
				j++;
			}
			new SetAs(board.gl,board.id).runMsSkp(ss, true, null);
			// determine, if ALL orthogonal items
			// contain ZERO to the intersection chess
			// determine existing of bugs
			k = 0;
			for (i = 0; i < 8; i++) {
				if (board.nmSk[i][ncol].getDat(0) == 0 || i == nrow)
					k++; else break;				
				if (k == 8 ) {
					// bugs growed up to the finite chess
					// recalculate chess 
					DataB.bxz = true;
					j = 0;
					sp2 = new Skp [7];
					delays = new int [7];
					fadeOuts = new boolean [7];
					sp2[j] = makeSprite (board.fon[nrow][ncol], 1, 4, color2sc1f);
					fc = 65; // (future color) of the target field
					delays[j] = 65;
					fadeOuts[j] = true;
					j++;
					// last column change color!
					sp2[j] = makeSprite (sprite, 0, 16, color2sc1b);
					delays[j] = 100;
					fadeOuts[j] = true;
					j++;
					// change color! change color!
					sp2[j] = makeSprite (board.fon[nrow][ncol], 1, 4, new int[] {fc,15,0, 0});
					fadeOuts[j] = true;
					j++;

					// bugs are disappearing!										
					sp2[j] = makeSprite (sprite, 0, 17, color2sc1b);
					delays[j] = 80;
					fadeOuts[j] = true;
					j++;
					sp2[j] = makeSprite (sprite, 0, 18, color2sc1s);
					delays[j] = 90;
					fadeOuts[j] = true;
					j++;
					sp2[j] = makeSprite (sprite, 0, 19, new int[] {0,0,0,0});
					delays[j] = 50;
					fadeOuts[j] = true;
					j++;
					
					sp2[j] = makeSprite (board.fon[nrow][ncol], 1, 3, board.rsv);
					delays[j] = 10;
					fadeOuts[j] = true;
					j++;
					
					new SetAs(board.gl,board.id).runScr(sp2, delays, fadeOuts, null);

					try {Thread.sleep(1000);} catch (InterruptedException ee) {;}

					if (board.numI > board.numA) {
						DataM.pobed++;
						// check for special dosy (boons)
						dosy();
						// inform pobeda
						new Informer(board.gl, 3).start(); // pobeda, победа
						DataM.chx = false;
						
					} else if (board.numI == board.numA) {
						DataM.nich++;
						new Informer(board.gl, 5).start(); // nichja, ничья
						DataM.chx = false;
					} else {
						DataM.poraj++;
						new Informer(board.gl, 4).start(); // poraj, поражене
						DataM.chx = true;
					}
					DataM.big = false;
					// next init another background
					DataM.load(board.gl.cnx, 2); // next set of field
					return;
				} // if (k == 8)
			} // for (i = 0; i < 8; i++)
			// not a bug destroy orthogonal col
			board.selectedCol = sprite.getDat(2);
			board.selectedRow = sprite.getDat(1);
			board.bstr = true;
			
			sp2 = new Skp [13];
			delays = new int [13];
			fadeOuts = new boolean [13];
			sp2[0] = makeSprite (board.fon[nrow][ncol], 1, 4, color2sc1f);
			delays[0] = 65;
			fadeOuts[0] = true;
			// Same outward spread as the row case, over the rows of column ncol.
			int ls = nrow -1, rs = nrow + 1;
			
			sp2[3] = makeSprite (board.fon[nrow][ncol], 1, 4, board.cvt);
			delays[3] = 0;
			fadeOuts[3] = true;
			sp2[2] = makeSprite (sprite, 0, 16, color2sc1b);
			delays[2] = 0;
			fadeOuts[2] = true;
			sp2[7] = makeSprite (sprite, 0, 17, color2sc1b);
			delays[7] = 20;
			fadeOuts[7] = true;
			sp2[8] = makeSprite (sprite, 0, 18, color2sc1s);
			delays[8] = 40;
			fadeOuts[8] = true;
			sp2[9] = makeSprite (sprite, 0, 19, new int[] {0,0,0,0});
			delays[9] = 0;
			fadeOuts[9] = true;

			m2 = nextEmpty(sp2, 0);
			// palitra heightligt
			for ( i = 0; true; i++, ls--, rs++) {
				if (ls >= 0 && rs <= 7) {
					sp2[m2] = makeSprite (board.fon[ls][ncol], 1, 4, board.cvt);
					delays[m2] = 0;
					fadeOuts[m2] = false;
					m2 = nextEmpty(sp2, m2);
					sp2[m2] = makeSprite (board.fon[rs][ncol], 1, 4, board.cvt);
					delays[m2] = 65;
					fadeOuts[m2] = true;
					m2 = nextEmpty(sp2, m2);
				} else if (ls >= 0) {
					sp2[m2] = makeSprite (board.fon[ls][ncol], 1, 4, board.cvt);
					delays[m2] = 65;
					fadeOuts[m2] = true;
					m2 = nextEmpty(sp2, m2);
				} else if (rs <= 7) {
					sp2[m2] = makeSprite (board.fon[rs][ncol], 1, 4, board.cvt);
					delays[m2] = 65;
					fadeOuts[m2] = true;
					m2 = nextEmpty(sp2, m2);
				} else break;				
			}
			
			new SetAs(board.gl,board.id).runScr(sp2, delays, fadeOuts, onDone);	
		} // if - else select by column
		if (DataM.zvk) {
			DataM.zv.run(2, 5);
		}

		// clear the value of the chosen piece
		sprite.setDat(0, 0);
		// and of its cell on the board
		board.nmSk[sprite.getDat(1)][sprite.getDat(2)].setDat(0, 0);
		return;
		
		} // run
	
	/**
	 * Returns the first null slot after j, or the last index when none is left, so a surplus write
	 * lands on the last slot again.
	 */
	private int nextEmpty (Skp s[], int j) {
		int i;
		for (i = j+1; i < s.length; i++)
			if (s[i] == null)
				return i; // first empty
		return s.length-1; // last
	}
	
	/**
	 * Texture (a, b) is set only when a >= 0, colour only when c is non-null, and p is taken from
	 * s.
	 */
	private Skp makeSprite (Skp s, int a, int b, int [] c) {
		Skp ss = new Skp(5);
		if (a >= 0) ss.setTexture(board.gl, a, b);
		if (c != null) ss.setRGBA(c);
		if (s != null) ss.p = s.p;
		return ss;
	}
	
	/**
	 * All-zero 8-float texture and zero colour, with p taken from s.
	 */
	private Skp makeSprite (Skp s) {
		Skp ss = new Skp(5);
		
		ss.setTexture(gnull (8));
		
		ss.setRGBA(0,0,0,0);
		if (s != null) ss.p = s.p;
		return ss;
	}
	
	/**
	 * Called only on a win, so difs = numI - numA is positive. Tiers are tried 3, 2, 1 and the
	 * first met wins; each tier stops counting at kll. Tiers 4 and 5 use the running obI - obA and
	 * fire once until that lead falls below m1 or m2 again. With no match, setds gets -1.
	 */
	private void dosy () {
		int i, difs;
		difs = board.numI - board.numA;
		i = -1;
		if (DataM.obI - DataM.obA < DataM.m1 ) DataM.ds[3] = 0;
		if (DataM.obI - DataM.obA < DataM.m2 ) DataM.ds[4] = 0;
		if (difs >= DataM.p3 && DataM.ds[2] < DataM.kll) { // 3
			i = 3;
			DataM.ds[2]++; 
		} else if (difs >= DataM.p2 && DataM.ds[1] < DataM.kll) { // 2
			i = 2;
			DataM.ds[1]++;
		} else if (difs >= DataM.p1 && DataM.ds[0] < DataM.kll) { // 1
			i = 1;
			DataM.ds[0]++;
		} else if (DataM.ds[3] == 0 && (DataM.obI-DataM.obA) >= DataM.m1) {
			i = 4;
			DataM.ds[3] = 1;
		} else if (DataM.ds[4] == 0 && (DataM.obI - DataM.obA) >= DataM.m2) {
			i = 5;
			DataM.ds[4] = 1;			
		}
		DataM.inf1.setds (i);		
	}
	
	private float[] gnull(int a) {
		float[] g;
		int i;
		g = new float[a];
		for (i = 0; i < g.length; i++)
			g[i] = 0;
		return g;
	}
	
	class IntelectStart implements RunBuf.Ipos {
		public void ps() {
			new Intelect(sprite.getDat(1), sprite.getDat(2)).start(); // run intelect
		}		
	}
	class BxzOn implements RunBuf.Ipos {
		public void ps() {
			DataB.bxz = true;
		}
	}
}
