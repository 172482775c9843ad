/*
 * Writes sprite data into the vertex buffers in gl.bf.buf, where each sprite has four vertices of
 * 11 floats starting at its offset p plus the layer's smj: position at 0, colour at 3, texture
 * coordinates at 7 and the matrix number at 9. Each buffer writer locks gl.bf.buf, and vostM locks
 * gl.bf.mat. peremnojim moves sprite x and y in memory only, so setBufxuzmt must run afterwards to
 * write them to the buffer.
 */
package com.jalrinor.libgl;

import android.opengl.Matrix;

public class Deistvie extends Thread
{
	public Skp ms[];
	public Glsv gl;
	public int mt;
	public int bumt;
	/**
	 * Puts lmt into the matrix slot of all four vertices of every sprite in ms.
	 */
	public void setMt(float lmt)
	{
		int n,k;
		Skp s1;
		synchronized(gl.bf.buf)
		{
			for(k=0;k<ms.length;k++)
			{
				s1=ms[k];
				n=s1.p+9+gl.sca[s1.did].smj;
				for(int i=0;i<4;i++)
				{
					gl.bf.buf[gl.sca[s1.did].nvb].position(n);
					gl.bf.buf[gl.sca[s1.did].nvb].put(lmt);
					n+=11;
				}
			}
		}
	}
	public void vostM()
	{
		// Each matrix takes 16 floats, so mt=2 fills indices 32 to 47.
		int smdv=16*mt;
		synchronized(gl.bf.mat)
		{
			for(int i=0;i<16;i++)
			{
				gl.bf.mat[smdv]=gl.bf.MVPMatrix[i];
				smdv++;
			}
		}
	}
	public void peremnojim(Skp[] ls,float[] lmt)
	{
		float[] v1=new float[4];
		float[] v2=new float[4];
		for(int k=0;k<ls.length;k++)
		{
			//взять старые координаты и умножить на матрицу
			v1[0]=ls[k].x;
			v1[1]=ls[k].y;
			// With w=1 the matrix's translation applies; the resulting z is dropped and z is reset
			// to 1.
			v1[2]=1;
			v1[3]=1;
			Matrix.multiplyMV(v2,0,lmt,0,v1,0);
			ls[k].setX(v2[0]);
			ls[k].setY(v2[1]);
			ls[k].z=1;
		}
	}
	//запись координат спрайтов и номера матрицы в буфер
	public void setBufxuzmt(Skp[] arr,int smmt)
	{
		int n,k,n2;
		synchronized(gl.bf.buf)
		{
			for(k=0;k<arr.length;k++)
			{
				// n starts at vertex 0's x, y, z and n2 at its matrix number, and both step 11
				// floats per vertex.
				n=arr[k].p+0+gl.sca[arr[k].did].smj;
				n2=arr[k].p+9+gl.sca[arr[k].did].smj;
				for(int i=0;i<4;i++)
				{
					gl.bf.buf[gl.sca[arr[k].did].nvb].position(n);
					//записать данные
					if(i>=2)
					{
						gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].x_w);
					}
					else
					{
						gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].x);
					}
					if(i==0||i==2)
					{
						gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].y);
					}
					else
					{
						gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].y_h);
					}
					gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].z);
					//номер матрицы
					gl.bf.buf[gl.sca[arr[k].did].nvb].position(n2);
					gl.bf.buf[gl.sca[arr[k].did].nvb].put(smmt);
					n+=11;
					n2+=11;
				}
			}
		}
	}
	public void setRgb(Skp[] arr)
	{
		int ajust;
		synchronized(gl.bf.buf)
		{
			for(int k=0;k<arr.length;k++)
			{
				ajust=arr[k].p+3+gl.sca[arr[k].did].smj;
				for(int i=0;i<4;i++)
				{
					gl.bf.buf[gl.sca[arr[k].did].nvb].position(ajust);
					gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].rgba[0]);
					gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].rgba[1]);
					gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].rgba[2]);
					gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].rgba[3]);
					ajust=ajust+11;
				}
			}
		}
	}
	public void setTx(Skp[] arr,boolean bren)
	{
		
		int ajust,n;
		synchronized(gl.bf.buf)
		{
			for(int k=0;k<arr.length;k++)
			{
				// tx holds eight floats, two per vertex in vertex order.
				n=0;
				ajust=arr[k].p+7+gl.sca[arr[k].did].smj;
				for(int i=0;i<4;i++)
				{
					gl.bf.buf[gl.sca[arr[k].did].nvb].position(ajust);
					gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].tx[n]);
					n++;
					gl.bf.buf[gl.sca[arr[k].did].nvb].put(arr[k].tx[n]);
					n++;
					ajust=ajust+11;
				}
			}
		}
		if(bren)
		{
			// Called after the lock on the buffer is released.
			gl.requestRender();
		}
	}
	public Deistvie(Skp[] lms,Glsv lgl,int lmt)
	{
		ms=lms;
		gl=lgl;
		mt=lmt;
		// ms must not be empty, since its first element is read here.
		bumt=(int)ms[0].mt;
	}
}
