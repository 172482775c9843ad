/*
 * Worker thread that starts scene number cmd off the UI thread. It loads sounds if they are
 * enabled and not yet loaded, and reloads settings. It then calls rastanovka, adds the scene's
 * block to the renderer with cnt set to 1, requests a frame and calls delo.
 */
package com.jalrinor.vosmerka;

public class GreatTabl extends Thread {
	boolean redi, xodi, perex;
	int cmd;
	
	public GreatTabl(int i){
		super();
		redi = false;
		xodi = false;
		perex = false;
		cmd = i;
	}
	@Override
	public void run() {
		// Nothing happens when that scene slot is null; cmd must be a valid index into sca.
		if (DataM.tabl.sca[cmd] != null) {

			if (DataM.zvk && DataM.zv == null) DataM.initZv(DataM.mn);
			DataM.init(DataM.mn);
			DataM.tabl.sca[cmd].rastanovka();
			int[] ind = {cmd};
			DataM.tabl.bf.addBlock(0, DataM.tabl.sca[cmd].tt, ind);
			DataM.tabl.bf.cnt = 1;
			DataM.tabl.bf.requestRender();
			DataM.tabl.sca[cmd].delo();
		}

	}
	
	
public void perexod(int co, int ko, float progr){
	
}

/**
 * Same start sequence as run, but without loading sounds or settings. The loop matches only when 0
 * <= n < sca.length, so an out-of-range n does nothing.
 */
private void inCmd(int n){
	if (DataM.tabl != null && DataM.tabl.sca != null)
		for (int i = 0; i < DataM.tabl.sca.length; i++) {
			if (n == i){
				DataM.tabl.sca[i].rastanovka();
				int[] ind = {i};
				DataM.tabl.bf.addBlock(0, DataM.tabl.sca[i].tt, ind);
				DataM.tabl.bf.cnt = 1;
				DataM.tabl.bf.requestRender();
				DataM.tabl.sca[i].delo();
				break;
			}
		}
	
}


}
