/*
 * Makes the border cells of the 8x8 board blink. run shows the 64 cells, waits 500 ms, then builds
 * two complementary 28-cell frames. In frame s each border cell gets either a random palette entry
 * with texture tx0 or DataM.ip.rsv with tx1, and frame s1 gives it the other. The loop swaps s and
 * s1 every 450 ms while DataM.bpcl stays true.
 */
package com.jalrinor.vosmerka;

import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.PoBuf;
import com.jalrinor.libgl.Skp;

public class Prazd extends PoBuf {
	int palette[][];

	public Prazd(Glsv view) {
		super(view);
	}
	
	public void run() {
		Skp s[] = new Skp[28], s1[] = new Skp[28];
		int m = 0, x = 0, y = 0;
		float[] tx0 = getFlTx(1, 4); // main bg
		float[] tx1 = getFlTx(1, 3); // cell bg
		// a1 serves both the right column and the bottom row. Together the flags make neighbouring
		// cells differ all the way round the ring; for example, corner (0,7) is rsv in s while
		// (1,7) is random.
		boolean a0 = true, a1 = true, a2 = true;
		// Each row is a four-int array passed to getsCT in the same slot as DataM.ip.rsv.
		palette = new int [][]{{55,55,0,0}, {0,45,75,0}, {75,20,20,0}, {45,75,0,0}, {0,75,45,0}, {75,0,75,0}, {0,75,0,0}};
		Skp c[] = new Skp[64]; // cells
		for (int i = 0; i < c.length; i++) {
			c[i] = getsT(DataM.ip.nmSk[y][x], getFlTx(0, 19),
					0, false);
			x++;
			if (x == 8) {
				x = 0;
				y++;
				if (y == 8)
					break;
			}
		}
		gl.bf.vids(c); // show cells
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			;
		}
		// round all field
		x = 0;
		y = 0;
		for (int i = 0; i < 8; i++) {
			// A random pick in s pairs with rsv in s1, so every cell changes at each swap.
			if (a0) {
				s[m] = getsCT(DataM.ip.fon[y][x],
						randomPalette(), tx0, 0, false);
				s1[m] = getsCT(DataM.ip.fon[y][x],
						DataM.ip.rsv, tx1, 0, false);
				a0 = false;
				m++;
			} else {
				s[m] = getsCT(DataM.ip.fon[y][x],
						DataM.ip.rsv, tx1, 0, false);
				s1[m] = getsCT(DataM.ip.fon[y][x],
						randomPalette(), tx0, 0, false);
				a0 = true;
				m++;
			}
			x++;
		}
		x--;
		y++;
		for (int i = 1; i < 8; i++) {
			if (a1) {
				s[m] = getsCT(DataM.ip.fon[y][x],
						randomPalette(), tx0, 0, false);
				s1[m] = getsCT(DataM.ip.fon[y][x],
						DataM.ip.rsv, tx1, 0, false);
				a1 = false;
				m++;
			} else {
				s[m] = getsCT(DataM.ip.fon[y][x],
						DataM.ip.rsv, tx1, 0, false);
				s1[m] = getsCT(DataM.ip.fon[y][x],
						randomPalette(), tx0, 0, false);
				a1 = true;
				m++;
			}
			y++;
		}
		y--;
		x--;
		for (int i = 6; i >= 0; i--) {
			// a1 continues from the right column, where seven toggles left it false, so bottom
			// cell (7,6) starts with rsv.
			if (a1) {
				s[m] = getsCT(DataM.ip.fon[y][x],
						randomPalette(), tx0, 0, false);
				s1[m] = getsCT(DataM.ip.fon[y][x],
						DataM.ip.rsv, tx1, 0, false);
				a1 = false;
				m++;
			} else {
				s[m] = getsCT(DataM.ip.fon[y][x],
						DataM.ip.rsv, tx1, 0, false);
				s1[m] = getsCT(DataM.ip.fon[y][x],
						randomPalette(), tx0, 0, false);
				a1 = true;
				m++;
			}
			x--;
		}
		x++;
		y--;
		for (int i = 6; i >= 1; i--) {
			if (a2) {
				s[m] = getsCT(DataM.ip.fon[y][x],
						randomPalette(), tx0, 0, false);
				s1[m] = getsCT(DataM.ip.fon[y][x],
						DataM.ip.rsv, tx1, 0, false);
				a2 = false;
				m++;
			} else {
				s[m] = getsCT(DataM.ip.fon[y][x],
						DataM.ip.rsv, tx1, 0, false);
				s1[m] = getsCT(DataM.ip.fon[y][x],
						randomPalette(), tx0, 0, false);
				a2 = true;
				m++;
			}
			y--;
		}
		DataM.bpcl = true;
		boolean k = true;
		while (DataM.bpcl) {
			if (k) {
				gl.bf.vids(s);
				k = false;
			} else {
				gl.bf.vids(s1);
				k = true;
			}
			gl.requestRender();
			try {
				Thread.sleep(450);
			} catch (InterruptedException e) {
				;
			}

		}
	}
	
	/**
	 * Picks a row of palette through Dano.genInt, passing 6 as the bound for the seven-row table;
	 * each call makes a fresh pick.
	 */
	private int [] randomPalette () {
		return palette [Dano.genInt(palette.length-1)];
	}
	
}
