/*
 * Adds two atlases to the renderer's bf, sized 1024 with sets "vosem" and "vosem11"; each is
 * loaded with loadBt and then has btex set.
 */
package com.jalrinor.vosmerka;

import com.jalrinor.libgl.Atlas;
import com.jalrinor.libgl.Glsv;

public class GreatTx implements Glsv.addTexture {
	
	public GreatTx(){
		super();
	}

	@Override
	public void onTx(Glsv glsv){
		Atlas ats = glsv.bf.addAts();
		ats.rzm = 1024;
		ats.sset = "vosem";
		ats.loadBt();
		ats.btex = true;

		ats = glsv.bf.addAts();
		ats.rzm = 1024;
		ats.sset = "vosem11";
		ats.loadBt();
		ats.btex = true;
	}

}
