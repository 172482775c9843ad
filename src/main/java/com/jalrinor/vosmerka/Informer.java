/*
 * Thread that removes block 1 from DataM.tabl for stage 0, or otherwise rebuilds DataM.inf1 for
 * the given stage and adds it as block 1, then requests a redraw.
 */
package com.jalrinor.vosmerka;

import com.jalrinor.libgl.Glsv;

public class Informer extends Thread {
	Glsv gl;
	int stage;
	
	public Informer(Glsv gl,int v) {
		this.gl = gl;		
		stage = v;
	}
	
	@Override
	public void run() {
		
		if (stage == 0) DataM.tabl.bf.delBlock(1);
		else {
			DataM.inf1.setTp(stage);
			DataM.inf1.rastanovka();
	
			DataM.tabl.bf.addBlock(1, DataM.tabl.sca[1].tt,new int[] { 1 });			
			DataM.tabl.bf.cnt = 2;
			DataM.tabl.act.vikl(0);
		}
		DataM.tabl.requestRender();
	
	}
}
