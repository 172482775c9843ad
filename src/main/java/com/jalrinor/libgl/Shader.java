/*
 * Compiles a GLES 2.0 vertex shader and fragment shader from fixed text with five caller-supplied
 * pieces spliced in, links them into prog_id, and then deletes the shader objects. The vertex
 * stage picks its matrix from u_ArrMVPMatrix by the a_arpoz attribute, so one of the pieces must
 * declare that array uniform.
 */
package com.jalrinor.libgl;

import android.opengl.GLES20;
import android.util.Log;

public class Shader {


	String logTag = "xyz.skp.glsv";
	public String[] tex;
	public int prog_id;

	Shader(String[] t1) {
		tex = t1;
		// These GLES20 calls need a current EGL context on the calling thread.
		int vertex_id = loadShader(GLES20.GL_VERTEX_SHADER, StringVertex());
		int frag_id = loadShader(GLES20.GL_FRAGMENT_SHADER, StringFragment());

		prog_id = GLES20.glCreateProgram();
		GLES20.glAttachShader(prog_id, vertex_id);
		GLES20.glAttachShader(prog_id, frag_id);
		LinkProgram();
		// The linked program keeps its code; the shader objects are no longer needed.
		GLES20.glDeleteShader(vertex_id);
		GLES20.glDeleteShader(frag_id);
		GLES20.glReleaseShaderCompiler(); // релиз ресурса компилятора

	}

	public void delOj() {
		for (int i = 0; i < tex.length; i++)
			tex[i] = null;
		tex = null;
	}

	public void LinkProgram() {// --подключение программы к openGL
		GLES20.glLinkProgram(prog_id);
	}

	private int loadShader(int type, String shaderCode) {
		// create a vertex shader type (GLES20.GL_VERTEX_SHADER)
		// or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
		int shader = GLES20.glCreateShader(type);
		// add the source code to the shader and compile it
		if (shader != 0) {
			GLES20.glShaderSource(shader, shaderCode);
			GLES20.glCompileShader(shader);
			// check for compilation errors
			int[] compiled = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
			// On failure the shader source and its info log are written to the log, and 0 is
			// returned instead of a shader handle.
			if (compiled[0] == 0) {
				Log.e(logTag, "Could not compile shader name:" + shaderCode
						+ " =>" + type + ":");
				Log.e(logTag, GLES20.glGetShaderInfoLog(shader));

				GLES20.glDeleteShader(shader);
				shader = 0;
			}
		}
		return shader;
	}

	public String StringVertex() {

		// tex[4] and tex[0] are pasted among the declarations, and tex[1] goes into main before
		// gl_Position. v_bool is 1 when alpha is 0 but some colour channel is not, as with a_color
		// (1,0,0,0).
		String ss = "attribute vec4 a_vertex;\n" +
				"attribute float a_arpoz;\n" + "attribute float a_txnm;\n" +
				"attribute vec4 a_color;\n" +
				"attribute vec2 a_texcoord;\n" + tex[4] + "\n" +
				tex[0] + "\n" + "varying vec4 v_color;\n" +
				"varying float v_bool;\n" +
				"varying float v_txnm;\n" + "void main()\n" + "{\n" +
				"int mvpMatrixIndex = int(a_arpoz);\n" 
				+ "v_color = a_color;\n" 
				+ "v_txnm=a_txnm;\n"
				+ "if(a_color.a==0.0 && (a_color.r!=0.0||a_color.g!=0.0||a_color.b!=0.0)) v_bool=1.0; else v_bool=0.0;\n"
				+ tex[1] + "\n" +
				
				"gl_Position =  u_ArrMVPMatrix[mvpMatrixIndex]*a_vertex;\n" + "}\n";
		return ss;
	}

	public String StringFragment() {
		// tex[2] and tex[0] go among the declarations; tex[3] is pasted straight before v_color,
		// so together they must form a valid expression. When v_bool is 1, the red, green and blue
		// channels are multiplied by alpha.
		String sf = "precision mediump float;\n" + tex[2] + "\n" +
				tex[0] + "\n" + "varying vec4 v_color;\n" + "varying float v_bool;\n" +
				"varying float v_txnm;\n" 
				+ "void main()\n" + "{\n"
				+ "int txnm = int(v_txnm);\n" 
				+ "vec4 cl = " + tex[3] + "v_color;\n"
				+ "if(v_bool==1.0) cl = vec4(cl.r*cl.a, cl.g*cl.a, cl.b*cl.a, cl.a);\n"
				+ "gl_FragColor =cl;\n" + "}\n";
		return sf;
	}

}
