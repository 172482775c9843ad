/*
 * Animates a ring around the edge of the 8x8 board. run first shows 64 cell sprites taken from
 * DataM.ip.nmSk and pauses 500 ms. It then builds three 28-sprite frames over the border cells of
 * DataM.ip.fon and cycles through them until DataM.bpcl is false.
 */
package com.jalrinor.vosmerka;

import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.PoBuf;
import com.jalrinor.libgl.Skp;

public class Poraj extends PoBuf {

	/**
	 * run reads indices 0 to 3 of rectFinish, so it needs at least four entries; rectStart goes to
	 * frame s and rectFinish to frames s1 and s2.
	 */
	int[] rectStart, rectFinish;
	public Poraj(Glsv view, int[] rectStart, int[] rectFinish) {
		super(view);
		this.rectStart = rectStart;
		this.rectFinish = rectFinish;
	}
	
	public void run() {
		// 28 is the number of border cells of an 8x8 grid: top row 8, right column 7, bottom row
		// 7, left column 6, with each corner counted once.
		Skp s[] = new Skp[28];
		Skp s1[] = new Skp[28];
		Skp s2[] = new Skp[28];
		int i, m = 0, x = 0, y = 0;
		int tm = 450;
		float tx0[] = getFlTx(1, 4); // main bg
		Skp c[] = new Skp[64]; // cells
		for (i = 0; i < c.length; i++) {
			c[i] = getsT(DataM.ip.nmSk[y][x], getFlTx(0, 19), 0, false);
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
		for (i = 0; i < 8; i++) {
			s[m] = getsCT(DataM.ip.fon[y][x], rectStart, tx0, 0, false);
			s1[m] = getsCT(DataM.ip.fon[y][x], rectFinish, tx0, 0,
					false);
			// Frame s2 uses rectFinish with 20 added to its first three entries; the fourth entry
			// is kept.
			s2[m] = getsCT(DataM.ip.fon[y][x], new int[] {
					rectFinish[0] + 20, rectFinish[1] + 20, rectFinish[2] + 20,
					rectFinish[3] }, tx0, 0, false);
			x++;
			m++;
		}
		x--;
		y++;
		for (i = 1; i < 8; i++) {
			s[m] = getsCT(DataM.ip.fon[y][x], rectStart, tx0, 0, false);
			s1[m] = getsCT(DataM.ip.fon[y][x], rectFinish, tx0, 0,
					false);
			s2[m] = getsCT(DataM.ip.fon[y][x], new int[] {
					rectFinish[0] + 20, rectFinish[1] + 20, rectFinish[2] + 20,
					rectFinish[3] }, tx0, 0, false);
			y++;
			m++;
		}
		y--;
		x--;
		for (i = 6; i >= 0; i--) {
			s[m] = getsCT(DataM.ip.fon[y][x], rectStart, tx0, 0, false);
			s1[m] = getsCT(DataM.ip.fon[y][x], rectFinish, tx0, 0,
					false);
			s2[m] = getsCT(DataM.ip.fon[y][x], new int[] {
					rectFinish[0] + 20, rectFinish[1] + 20, rectFinish[2] + 20,
					rectFinish[3] }, tx0, 0, false);
			x--;
			m++;
		}
		x++;
		y--;
		for (i = 6; i >= 1; i--) {
			s[m] = getsCT(DataM.ip.fon[y][x], rectStart, tx0, 0, false);
			s1[m] = getsCT(DataM.ip.fon[y][x], rectFinish, tx0, 0,
					false);
			s2[m] = getsCT(DataM.ip.fon[y][x], new int[] {
					rectFinish[0] + 20, rectFinish[1] + 20, rectFinish[2] + 20,
					rectFinish[3] }, tx0, 0, false);
			y--;
			m++;
		}
		DataM.bpcl = true;
		int j = 0;
		while (DataM.bpcl) {
			// Each frame stays up for the tm set with it: s for 550 ms, s1 for 300 ms and s2 for
			// 200 ms. The starting 450 is overwritten before the first sleep.
			switch (j) {
			case 0:
				gl.bf.vids(s);
				j++;
				tm = 550;
				break;
			case 1:
				gl.bf.vids(s1);
				j++;
				tm = 300;
				break;
			case 2:
				gl.bf.vids(s2);
				j = 0;
				tm = 200;
				break;
			}
			gl.requestRender();
			try {
				Thread.sleep(tm);
			} catch (InterruptedException e) {
				;
			}

		} // bpcl
		
	} // run

}
