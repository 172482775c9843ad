/*
 * Tracks one finger. set converts the down point to GL units and zeroes the swipe counters, and
 * each skorl call adds the move since the last point to the counter for its dominant direction.
 * When a counter reaches lim pixels, kom is set to a value from 1 to 4 and the distance is stored
 * in GL units until sbros clears them.
 */
package com.jalrinor.libgl;

public class Palec {


	public int kom;
    public long tim;
	public float px;
	public float edx,edy;
	public float xnd,ynd;
	public int ptj;
	public boolean vkl;

	
	public float xs;
	public float kfc;
	public float xcl;
	public float lim;
	public long tnj;
	public float xt;
	public float ys;
	public float ycl;
	public float yt;
	public long to;
	public long ts;
	public int v;
	public int uv;
	public float uuv;
	public int z;
	public int uz;
	public float uuz;
	public int u;
	public int uu;
	public float uuu;
	public int s;
	public int us;
	public float uus;
	
	public Palec(float edgeX,float edgeY,float sX,float sY,float pixsize) {
		kfc = 2.0f;
		vkl = true;
		lim = 20.0f;
		tnj = 800;
		ptj = 10;
		xs=ys=xcl=ycl=0;
		kom = -1;
		this.edx = edgeX;
		this.edy = edgeY;
		xnd = sX;
		ynd = sY;
		px = pixsize;
	}
	
	public void set(float x,float y,long tm) {
		xt = x;
		yt = y;
		xs = xt;
		ys = yt;
		xcl = xnd*xt-edx;
		ycl = edy-ynd*yt;		
		to = tm;
		ts = to;
		
		s = 0;
		u = 0;
		z = 0;
		v = 0;
		
		uv = 0;
		uz = 0;
		uu = 0;
		us = 0;
		
		uus = 0;
		uuz = 0;
		uuu = 0;
		uuv = 0;
		kom = -1;
		vkl = true;
	}
	
	public void close() {
		
	}
 	
	public void reset() {
		s = 0;
		u = 0;
		z = 0;
		v = 0;
		
		us = 1;
		uu = 1;
		uz = 1;
		uv = 1;
		
		uus = 0;
		uuz = 0;
		uuu = 0;
		uuv = 0;
		kom = 0;
		vkl = false;
	}
	
	public long getTm() {
		return System.currentTimeMillis()-to;
	}
	
	public void skorl(float x,float y,long time) {
		float dx,dy;
		dx = xt-x;
		dy = yt-y;
		// tim counts the milliseconds since the last recognised step, because ts resets only then.
		tim = time-ts;
		
		// Direction comes from the previous point minus the current one: kom 1 means leftward, 2
		// rightward, 3 upward and 4 downward on screen. For example, moves of 8, 7 and 6 pixels to
		// the left give uz values of 8, 15 and 21, so kom becomes 1 with uuz = 21*px. Fractions
		// are truncated at each step.
		if(dx*dx>dy*dy) {
			if(dx>0) {
        		z+=1;
        		uz+=(int)dx;
        		if(uz>=lim) {
        			kom = 1;
        			uuz = uz*px;
        			ts = time;
        		}
        	} else {
        		v+=1;
        		uv+=(int)dx*-1;
        		if(uv>=lim) {
        			kom = 2;
        			uuv = uv*px;
        			ts = time;
        		}
        	}
        } else {
    		if(dy>0) {
    			s+=1;
        		us+=(int)dy;
        		if(us>=lim) {
        			kom = 3;
        			uus = us*px;
        			ts = time;
        		}
        	} else {
           		u+=1;
           		uu+=(int)dy*-1;
        		if(uu>=lim) {
        			kom = 4;
        			uuu = uu*px;
        			ts = time;
        		}
        	}
       	}
		xt=x;
		yt=y;
	}
	
	public void sbros() {
		uz=0;
		uv=0;
		uu=0;
		us=0;
		kom = 0;
	}
	
}
