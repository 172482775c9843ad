/*
 * Plain data holder for a quad's position, size, texture coordinates, colour, padding and assorted
 * int fields and flags, all public and read or written directly by other classes. vidOb appends a
 * text dump of them to the string passed in.
 */
package com.jalrinor.libgl;

public class Xyz {
	public float x, y, z, width, height, x_w, y_h;
	public float[] tx = null, rgba = null;
	public float lp, rp;
	public float nomt, mt, ss;
	public int did, p;
	public int pin; 
	public boolean fpkz, fprv;
	
	public int tw, th, tp;
	
	/**
	 * Returns s with the dump appended, separated by "<br>" and "#"; arrays print with a trailing
	 * comma or as "null", and of the two flags only fpkz is included.
	 */
	public String vidOb(String s) {
		s += "int[tw,th,p,pin,tp,did]="
		+ "{" + tw + ","
		+ th + ","
		+ p + ","
		+ pin + ","
		+ tp + ","
		+ did
		+ "}<br>"
		
		+ "float[x,y,z]="
		+ "{" + x + ","
		+ y + ","
		+ z + "}#"
		+ "[width,height,x_w,y_h]="
		+ "{" + width + ","
		+ height + ","
		+ x_w + ","
		+ y_h + "}<br>"

		+ "#[mt,nomt,lp,rp,ss]="
		+ "{" + mt + ","
		+ nomt + ","
		+ lp + ","
		+ rp + ","
		+ ss + "}<br>"
		
		+ "float[][tx]="
		+ "{";
		// values is reused, first for tx and then for rgba.
		String values = "";
		if(tx!=null) 
		for(int t=0; t<tx.length; t++) values += tx[t]+",";
		else values = "null";
		s += values + "}<br>";
		s += "float[][rgba]="
		+ "{";
		values = "";
		if(rgba!=null) {
		for(int t=0; t<rgba.length; t++) values += rgba[t]+",";
		} else values = "null";
		s += values + "}<br>";
		
		s += "[fpkz]="
		+ "{" + fpkz + "}<br>";
		
		return s;
	}
}
