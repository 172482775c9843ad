/*
 * Holds one static flag, bxz, shared by all code in the program.
 */
package com.jalrinor.libgl;

public class DataB
{
	public static boolean bxz;
}
