/*
 * Rotates a group of Skp items about the centre of the Skp given at construction. vertim builds a
 * matrix that moves that centre to the origin, rotates, and moves it back, then passes the result
 * to gl.bf.umnjMmd with index 1 and asks for a redraw, either once or in timed steps.
 */
package com.jalrinor.libgl;

import android.opengl.Matrix;

public class Povorot extends Deistvie {
	Skp center;

	public Povorot(Skp[] skps, Glsv gl, int lmt,
			boolean isright, Skp skp) {
		super(skps, gl, lmt);
		center = skp;
		if (isright)
			setMt(mt);
	}

	public void vertim(float angle, float vremmn, Long delay, float a, float s,
			float d) {
		vostM();
		float cx1;
		float cy1;
		float cz1;

		// cx1 and cy1 are the negated centre of the box: x 0.2 and width 0.4 give cx1 -0.4, and y
		// 0.5 and height 0.2 give cy1 -0.4; z is used unchanged.
		if (center.x > 0) {
			cx1 = -center.x - center.width / 2;

		} else {
			cx1 = -1 * center.x - center.width / 2;
		}

		if (center.y > 0) {
			cy1 = -center.y + center.height / 2;
		} else {
			cy1 = -1 * center.y + center.height / 2;
		}
		cz1 = center.z;
		float[] mie = new float[16];
		Matrix.setIdentityM(mie, 0);
		float[] mt0 = new float[16];
		Matrix.setIdentityM(mt0, 0);
		Matrix.translateM(mt0, 0, cx1, cy1, cz1);
		float[] mFrR = new float[16];
		float[] mTo = new float[16];
		Matrix.setIdentityM(mTo, 0);
		Matrix.translateM(mTo, 0, -cx1, -cy1, -cz1);
		float[] mS = new float[16];
		if (vremmn == 0) {
			Matrix.setIdentityM(mie, 0);
			Matrix.setIdentityM(mS, 0);
			Matrix.setIdentityM(mFrR, 0);
			Matrix.rotateM(mFrR, 0, angle, a, s, d);
			Matrix.multiplyMM(mS, 0, mFrR, 0, mt0, 0);
			Matrix.multiplyMM(mie, 0, mTo, 0, mS, 0);
			gl.bf.umnjMmd(1, mie);
			gl.requestRender();
			return;
		}

		// Steps are counted in whole numbers: angle 90 and vremmn 30 give 3 passes that rotate by
		// 30, 60 and then 90, because stski grows by vremmn each pass; an interrupted sleep is
		// ignored and the loop goes on.
		int ang = (int) angle / (int) vremmn;
		float stski = vremmn;
		for (int i = 0; i < ang; i++) {
			Matrix.setIdentityM(mie, 0);
			Matrix.setIdentityM(mS, 0);
			Matrix.setIdentityM(mFrR, 0);
			Matrix.rotateM(mFrR, 0, stski, a, s, d);
			Matrix.multiplyMM(mS, 0, mFrR, 0, mt0, 0);
			Matrix.multiplyMM(mie, 0, mTo, 0, mS, 0);
			gl.bf.umnjMmd(1, mie);
			gl.requestRender();
			if (delay > 0)
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {

				}
			stski += vremmn;
		}
	}

}
