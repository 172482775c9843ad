/*
 * Holds shared static settings and one Random; genInt returns 0 to size-1 and, per Random.nextInt,
 * throws IllegalArgumentException when size is not positive.
 */
package com.jalrinor.vosmerka;

import java.util.Random;

public class Dano {

    public static String l = "com.example.vosmerka";
    public static String put = "sinxro/maxsum/";
    public static String plog = "/storage/emulated/0/podsobka/log/web";
    public static boolean blg = true;
    public static String inf;

    public static String pscr;
    public static int tp = 0;

    public static int rzm = 80;


    public static Random rd = new Random();

    public static int genInt(int size){
        return rd.nextInt(size);
    }

}
