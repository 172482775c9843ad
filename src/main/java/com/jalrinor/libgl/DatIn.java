/*
 * Holds two integers and an optional float array, with smj always starting at zero.
 */
package com.jalrinor.libgl;

public class DatIn
{
	int nch;
	int knc;
	float[] npr;
	int smj;
	public DatIn(int lnch,int lknc)
	{
		nch=lnch;
		knc=lknc;
		smj=0;
		npr=null;
	}
	public DatIn(int lnch,int lknc,float[] lnpr)
	{
		nch=lnch;
		knc=lknc;
		npr=lnpr;
		smj=0;
	}
}
