/*
 * Creates an OpenGL ES 2.0 texture either from a raw resource looked up by name in the app package
 * or from a given Bitmap. Both constructors go through initTexture, which generates one texture
 * name, binds it on unit GL_TEXTURE0 + slot, uploads the bitmap, records sizeX and sizeY and sets
 * filtering and wrapping. Use rebinds the texture on that stored slot, Delete frees the GL name,
 * and delOj only drops Java references, so Delete must come first. As with any GLES20 call, these
 * need a current GL context on the calling thread.
 */
package com.jalrinor.libgl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class Texture {
	private int[] texture_id;
	private boolean mipmaps = true;	
    private String PACKAGE_NAME;	
    
    String DIR_SD = "nado";
    String FILENAME_SD = ".png";
    
    String logTag = "xyz.skp.glsv";
    
	public int sizeY = 0;
	public int sizeX;
	
	private int slot;

	Texture(Context context, String filename, Boolean filt, Boolean wrapu, Boolean mipmap, int slot) {
		super();
        mipmaps = mipmap;
	    this.slot = slot;
	    PACKAGE_NAME = context.getPackageName();
        // FILENAME_SD becomes the given name followed by ".png".
        FILENAME_SD = filename+FILENAME_SD;
	    initTexture(Load_Bitmap(filename, context), filt, wrapu);
	}
	
	/**
	 * The argument order here is wrapu then filt, the reverse of the other constructor, and
	 * mipmaps keeps its default of true.
	 */
	Texture(Bitmap bitmap, Boolean wrapu, Boolean filt, int slot) {
        this.slot = slot;
	    initTexture(bitmap, filt, wrapu);
	}
	
	public void delOj() {
		FILENAME_SD=null;
		DIR_SD=null;
		PACKAGE_NAME=null;
		texture_id=null;
	}
	
	private void initTexture(Bitmap bitmap, Boolean filt, Boolean wrapu) {
		texture_id = new int[1];
		// An unpack alignment of 1 lets rows of any byte width upload without padding.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
	    GLES20.glGenTextures(1, texture_id, 0);
	    
	    // Bind to the texture in OpenGL
	    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + slot);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_id[0]);
		
		if(bitmap!=null) {
			int internalFormat = GLUtils.getInternalFormat(bitmap);
			int theType = GLES20.GL_UNSIGNED_BYTE;
			// If getType rejects the bitmap, the type stays GL_UNSIGNED_BYTE and only a log line
			// is written.
			try {
				theType = GLUtils.getType(bitmap);
			} catch (IllegalArgumentException e) {
				Log.e(logTag, "bitmap illegal type");
			}
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, internalFormat, bitmap, theType, 0);
			// With a null bitmap nothing is uploaded and sizeY stays 0.
			sizeX = bitmap.getWidth();
			sizeY = bitmap.getHeight();
		}
		GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		
		// Set filtering
    	if(!mipmaps) {
    		// Without mipmaps, filt chooses LINEAR or NEAREST for both minification and
    		// magnification.
    		if(filt) { 
    			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        	    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);	
    		} else {
    			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
    			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
    		}
    	} else {
    		// With mipmaps, filt is ignored and minification samples the nearest mip level
    		// linearly.
    		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_NEAREST);
    		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    	}
    	
		// Set wrapping mode
		if(!wrapu) {
	    	GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
		} else {
	    	GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
	    
    	if(mipmaps) GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
	}
	
	/**
	 * Must not be called after delOj, which sets texture_id to null.
	 */
	public int getTexture_id() {
		return this.texture_id[0];
	}

	/**
	 * Binds on the unit chosen at construction (slot), not on texUnit.
	 */
	public void Use(int texUnit) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + slot);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_id[0]);
	}

	public void Delete() {
		GLES20.glDeleteTextures(1, texture_id, 0);
	}
	
	Bitmap Load_Bitmap(String filename, Context context) {
		 // This 512x512 bitmap is replaced by whatever decodeStream returns.
		 Bitmap bitmap = Bitmap.createBitmap(
				 512,
				 512,
				Bitmap.Config.ARGB_8888
		); 
		
        // The name resolves as "package:raw/filename"; getIdentifier returns 0 when nothing
        // matches, and openRawResource then throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(this.PACKAGE_NAME +
                ":raw/" + filename, null, null);
		
        InputStream is = context.getResources().openRawResource(id); 
        
        try {
        	// decodeStream returns null for undecodable data, which makes initTexture skip the
        	// upload.
        	bitmap = BitmapFactory.decodeStream(is);
        } finally {
          try {
            is.close();
          } catch(IOException e) {
        	  // Only a failure to close the stream is logged here.
        	  Log.e(logTag, "Load texture "+filename+" FAILED");
          }
        }
			
			return bitmap;
	}		
}
