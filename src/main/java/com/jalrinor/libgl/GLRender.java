/*
 * Draws each frame by clearing to Glsv's fr, fg, fb, fa colour and then handing off to
 * gl.bf.Draw(), and rebuilds textures when the surface changes.
 */
package com.jalrinor.libgl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRender implements GLSurfaceView.Renderer {
	
	Glsv gl;
	public boolean gotov;
	int rz;
	

	GLRender(Glsv lgl) {
		super();
		gl = lgl;
		rz = 0;
		gotov = false;
	}
	
	public void onDrawFrame(GL10 unused) {
        GLES20.glClearColor(gl.fr,gl.fg,gl.fb,gl.fa);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
		// Uses premultiplied-alpha blending, with an LEQUAL depth test so fragments at equal depth
		// still draw.
		GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		
       	gl.bf.Draw();
    }

    public void onSurfaceChanged(GL10 unused, int width, int height) {
    	GLES20.glViewport(0, 0, width, height);
    	if(rz == 0) {
    		gl.bf.podgt(gl.rat);
    		rz++;
    	} else {
    		// Every change after the first clears gotov, restores atlases through restAts and
    		// reruns the ina callback before podgt, so gotov is true again only once all of that
    		// finishes.
    		gotov = false;
    		gl.bf.restAts();
    		if(gl.ina != null) gl.ina.onTx(gl);
    		gl.bf.podgt(gl.rat);
    		rz++;
    	}
    	gotov = true;
    }

    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
    	System.gc();
    }		
	
	
}
