/*
 * Picks a cell along one line of the 8 by 8 grid DataM.ip.nmSk and starts a Xod for it after a 600
 * ms pause. When DataM.ip.bstr is set it scans column col, otherwise row row, skipping cells whose
 * value is 0. Each candidate is scored as its value minus the best nonzero value in the crossing
 * line, the candidate itself excluded, and the indices with the top score are kept; a second pass
 * then picks the highest raw value among them.
 */
package com.jalrinor.vosmerka;

import com.jalrinor.libgl.Skp;

public class Intelect extends Thread {	
	int row;
	int col;
	boolean tieBreak;
	
	Intelect(int row, int col) {		
		this.row = row;
		this.col = col;
		tieBreak = true;		
	}
	
	@Override
	public void run() {
//Вычисляем максимальные значения
		Skp skp = null;
		int h = -199;
		int[] posls = new int[8];
		int cnt = 0;
		boolean line = false;
		
		if (DataM.ip.bstr) {
			for (int i = 0; i < 8; i++) {
				if (DataM.ip.nmSk[i][col].getDat(0) != 0) {
					if (tieBreak) {
						int per = -9;
						line = false;
						for (int j = 0; j < 8; j++) {
							if (j != col) {
								if (DataM.ip.nmSk[i][j].getDat(0) != 0) {
									if (per < DataM.ip.nmSk[i][j].getDat(0)) { 
										per = DataM.ip.nmSk[i][j].getDat(0);
										line = true;
									}
								}
							}
						}
						// Example: a 6 whose crossing line best is 4 scores 2, as does a 3 whose
						// crossing best is 1; both land in posls and the later pass picks the 6.
						// If no other value in the crossing line exceeds -9, the raw value is the
						// score.
						int per1 = h;						
						if (line) {
							per1 = DataM.ip.nmSk[i][col].getDat(0) - per;
							line = false;
						}
						else per1 = DataM.ip.nmSk[i][col].getDat(0);
						
						if (per1 > h) {
							cnt = 1;
							posls[0] = i;
							h = per1;
						}
						else if (per1 == h) {
							// At most one index is added per scanned cell, so cnt never passes the
							// 8 slots of posls.
							posls[cnt] = i;
							cnt++;
						}
						
					}
					else {
						// Plain maximum by raw value; the constructor sets tieBreak true, so run
						// takes the scored branch instead.
						if (h < DataM.ip.nmSk[i][col].getDat(0)) {
							h =  DataM.ip.nmSk[i][col].getDat(0);
							skp = DataM.ip.nmSk[i][col];
						}
					}					
				}
			}			
		}
		else {
			for (int i = 0; i < 8; i++) {
				if (DataM.ip.nmSk[row][i].getDat(0) != 0) {
					if (tieBreak) {
						int per = -9;
						line = false;
						for (int j = 0; j < 8; j++) {
							if (j != row) {
								if (DataM.ip.nmSk[j][i].getDat(0) != 0) {
									if (per < DataM.ip.nmSk[j][i].getDat(0)) { 
										per = DataM.ip.nmSk[j][i].getDat(0);
										line = true;
									}
								}
							}
						}
						int per1 = h;						
						if (line) {
							per1 = DataM.ip.nmSk[row][i].getDat(0) - per;
							line = false;
						}
						else per1 = DataM.ip.nmSk[row][i].getDat(0);
						
						if (per1 > h) {
							cnt = 1;
							posls[0] = i;
							h = per1;
						}
						else if (per1 == h) {
							posls[cnt] = i;
							cnt++;
							
						}
					}
					else {
						if (h < DataM.ip.nmSk[row][i].getDat(0)) {
							h =  DataM.ip.nmSk[row][i].getDat(0);
							skp = DataM.ip.nmSk[row][i];
						}
					}		
				}
			}	
		}
		
		
		
		// Among tied candidates the first with the largest raw value wins, since only a strictly
		// greater value replaces it.
		int p = -9;
		for (int i = 0; i < cnt; i++) {
			if (DataM.ip.bstr) {
				if (DataM.ip.nmSk[posls[i]][col].getDat(0) > p) {
					p =  DataM.ip.nmSk[posls[i]][col].getDat(0);
					skp = DataM.ip.nmSk[posls[i]][col];
				}				
			}
			else {
				if (DataM.ip.nmSk[row][posls[i]].getDat(0) > p) {
					p =  DataM.ip.nmSk[row][posls[i]].getDat(0);
					skp = DataM.ip.nmSk[row][posls[i]];
				}				
			}			
		}
		// With no nonzero cell on the line, skp stays null and no move starts; an interrupt only
		// cuts the pause short.
		if (skp != null) { 						
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {}
			new Xod(skp).start(); 
		}
	}

}
