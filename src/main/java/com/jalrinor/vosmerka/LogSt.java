/*
 * Writes text into .html files named after a key in a log folder under external storage, and does
 * so only when Dano.blg is set. The inner Data buffers text per key in memory: set with vd 0 or 1
 * drains that buffer, adds v and overwrites or appends the file, vd 2 writes v straight to the
 * file, and any other vd only buffers v.
 */
package com.jalrinor.vosmerka;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogSt {
	Data store = new Data();
	String put = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/" + Dano.put + "log/";

	public void chisto(String v) {
		String s = store.get(v);
		// get also empties the buffer for v, so the write that follows truncates the file to
		// nothing and drops anything buffered.
		s = "";
		setInF(v,s,false);
	}
	
	public void set(String nm, String v,int vd) {
		set(nm,v,vd,true);
	}
	
	public void set(String nm, String v,int vd, boolean log) {
		if (Dano.blg) {
			switch (vd) {
			case 0:
				setInF(nm,store.get(nm) + v,false);
				break;
			case 1:
				setInF(nm,store.get(nm) + v,true);					
				break;			
			case 2:
				File f = new File(put + nm + ".html");
				if (f.exists()) {
					long size = f.length();
					// The cap is Dano.rzm thousand bytes: with rzm 50 a 60000-byte file is
					// overwritten with v alone, while a smaller one is appended to.
					if (size > Dano.rzm * 1000) {					
						setFlf(f,v,false);
					}
					else setFlf(f,v,true);
				}
				else setFlf(f,v,false);
				break;
			default:				
				store.set(nm,v);				
				break;			
			}			
		}
	}

	private void setInF(String nm, String v, boolean pr) {		
		File of = new File(put + nm + ".html");
		try {
			FileWriter writer = new FileWriter(of, pr);
			try {
				writer.write(v);
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.e(Dano.l, "saveFl error e=" + e.getMessage());
		}
	}
	
	private void setFlf(File f,String v, boolean pr) {
		try {
			FileWriter writer = new FileWriter(f, pr);
			try {
				writer.write(v);
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.e(Dano.l, "saveFl error e=" + e.getMessage());
		}		
	}

	/**
	 * Parallel arrays grown by one slot for each new key, with keys matched by exact,
	 * case-sensitive character comparison.
	 */
	class Data {
		String[] keys;
		String[] values;
		int cnt = 0;		
		
		public void set(String key,String val) {
			int idx = indexOf(key);
			String[] k;
			String[] v;
			if (idx == -1) {
				k = new String[cnt+1];
				v = new String[cnt+1];
				for (int i = 0; i < cnt; i++) k[i] = keys[i];
				for (int i = 0; i < cnt; i++) v[i] = values[i];				
				keys = k;
				values = v;				
				keys[cnt] = key;
				values[cnt] = val;
				cnt++;
			}
			else values[idx] = values[idx] + val;
		}
		public String get(String key) {
			String ret;
			int idx = indexOf(key);
			if (idx == -1) ret = "";
			else {
				ret = new String(values[idx]); 
				// Reading drains the value, so each buffered piece is written at most once.
				values[idx] = "";				
			}
			return ret;
		}
		public int indexOf(String key) {			
			int idx = -1;			
			for (int i = 0; i<cnt; i++) {
				if (eqals(keys[i],key)) {
					idx = i;
					break;
				}
			}
			return idx;
		}
		private boolean eqals(String v1,String v2) {
			boolean stn = false;
			if (v1.length() == v2.length()) {
				for (int i = 0; i < v1.length(); i++) {
					if (v1.charAt(i) != v2.charAt(i)) return stn;
				}
				stn = true;
			}
			return stn;
		}
	}
}
