/*
 * Keeps the game's global state in static fields and saves it to nastr.dat in the app's files
 * directory as one sequential record. The record holds the name, win/loss/draw counts, flags, turn
 * and selection, 64 board ints, lang, then a length-prefixed ds array. read parses that record, or
 * writes defaults when the file is absent, and falls back to buset on any read error. buset resets
 * defaults, re-reads what it can and writes the file again. load is the only writer, and its field
 * order must match read and buset exactly.
 */
package com.jalrinor.vosmerka;

import android.content.Context;

import com.jalrinor.libdp.Zvuk;
import com.jalrinor.libgl.Chislo;
import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.Skp;
import com.jalrinor.vosmerka.activity.GlActiv;
import com.jalrinor.vosmerka.activity.MainMax;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UTFDataFormatException;

public class DataM {
    public static MainMax mmx;
    public static GlActiv mn;
    public static Glsv tabl;
    static boolean engm = false;
    public static int lang = 0;

    public static boolean ld;
    public static boolean bpcl;

    static int ekran;



    static int rejim;




    public static boolean ryst;
    public static boolean chx;
    public static boolean big;
    static boolean xodA = false;
    static boolean bstr = false;


    public static boolean zms;
    public static boolean zvk;

    static int numI;
    static int numA;
    static int s_s;
    static int s_r;

    public static int obI;
    public static int obA;


    static boolean slj;
    public static IgrovPole ip;
    public static Info1 inf1;




    /**
     * read counts its 0 and -2 cells to decide whether big is kept.
     */
    public static int[][] nm = new int[8][8];


    /**
     * Saved with its length first so read can size the array; set() makes it eight zeros.
     */
    public static int[] ds;

    public static int kll = 5;
    public static int p1 = 5;
    public static int p2 = 10;
    public static int p3 = 15;

    public static int m1 = 150;
    public static int m2 = 300;
    public static String igr;
    public static int pobed;
    public static int poraj;
    public static int nich;
    public static Zvuk zv;
    static int ver;
    public static float szk;



    public static void initZv(Context con){
        zv = new Zvuk(con, 4, 6);
        Context appContext = con.getApplicationContext();
        String p = appContext.getPackageName();
        // getIdentifier returns 0 when a name is not found, and that 0 is passed to load
        // unchanged.
        int c = con.getResources().getIdentifier(p+":raw/click", null, null);
        zv.load(c, 5);
        c = con.getResources().getIdentifier(p+":raw/povorot", null, null);
        zv.load(c, 5);
        c = con.getResources().getIdentifier(p+":raw/povorotmin", null, null);
        zv.load(c, 5);
        c = con.getResources().getIdentifier(p+":raw/pobeda", null, null);
        zv.load(c, 9);
        c = con.getResources().getIdentifier(p+":raw/poraj", null, null);
        zv.load(c, 9);
    }

    /**
     * Only reads; read itself writes the file when it is missing or unreadable.
     */
    public static void init(Context context){
        read(context);
    }



    /**
     * Resets every persisted field and clears nm. lang is forced to 1 just before the name check,
     * so igr always becomes "Player" here; bstr and xodA copy ryst and chx, both false at that
     * point.
     */
    public static void set(){
        rejim = 0;
        ekran = 0;


        numI = 0;
        numA = 0;
        lang = 1;
        objI = 0;
        objA = 0;
        nich = 0;
        poraj = 0;
        pobed = 0;
        slj = true;
        chx = false;
        zms = true;
        zvk = true;
        ryst = false;
        bstr = ryst;
        xodA = chx;
        big = false;
        ld = false;
        obI = 0;
        obA = 0;

        if (lang == 0) igr = "Игрок";
        else igr = "Player";
        for (int i = 0; i < nm.length; i++) {
            for (int j = 0; j < nm[i].length; j++) {
                nm[i][j] = 0;
            }
        }
        ds = new int[]{0,0,0,0,0,0,0,0};
    }
    /**
     * Copies the live turn flags and selection from ip into the statics so they land in the saved
     * record. With ip null nothing is copied or written; metod passes through to load.
     */
    public static void onPause(Context context, int metod){
        if (ip != null) {
            xodA = ip.xodA;
            bstr = ip.bstr;
            numA = ip.numA;
            numI = ip.numI;
            s_s = ip.selectedCol;
            s_r = ip.selectedRow;
            load(context, metod);
        }
    }



    public static void read(Context context){
        File file=new File(context.getFilesDir().getAbsolutePath()+File.separator+"nastr.dat");
        RandomAccessFile raf = null;
        // Fields are read in exactly the order load writes them; a mismatch shifts every later
        // value.
        if (file.exists()) try {
            raf = new RandomAccessFile(file, "r");
            igr = raf.readUTF();
            pobed = raf.readInt();
            poraj = raf.readInt();
            nich = raf.readInt();

            obI = raf.readInt();
            obA = raf.readInt();
            chx = raf.readBoolean();
            ryst = raf.readBoolean();
            zms = raf.readBoolean();
            zvk = raf.readBoolean();
            numI = raf.readInt();
            numA = raf.readInt();
            xodA = raf.readBoolean();
            bstr = raf.readBoolean();
            s_s = raf.readInt();
            s_r = raf.readInt();
            big = raf.readBoolean();
            int emptyCount = 0;
            int blockCount = 0;
            for (int i = 0; i < nm.length; i++) {
                for (int j = 0; j < nm[i].length; j++) {
                    nm[i][j] = raf.readInt();
                    // A value of 9 or more clears big and is left out of both counts, but it is
                    // still stored in nm.
                    if (nm[i][j] >= 9) {
                        big = false;
                        continue;
                    }
                    if (nm[i][j] == 0) emptyCount++;
                    if (nm[i][j] == -2) blockCount++;
                }
            }
            // big survives only if at least one cell is nonzero and at most five are -2; for
            // example, 64 zeros or six -2 cells turn it off.
            if (big && (emptyCount >= 64 || blockCount > 5)) big = false;
            lang = raf.readInt();

            int n = raf.readInt();
            // A stored length of 0 calls buset, which rewrites the file and leaves ds as eight
            // zeros; the loop below then does nothing.
            if (n==0) buset(context);
            else ds = new int[n];
            for (int i = 0; i < n; i++) {
                ds[i] = raf.readInt();
            }


        } catch (UTFDataFormatException e) {
            // Any read failure, such as a short file (EOFException) or a bad name string, drops
            // the parse and resets through buset.
            buset(context);
        } catch (EOFException e) {
            buset(context);
        } catch (FileNotFoundException e) {
            //создаем новый с установкой по умолчанию
            buset(context);
        } catch (IOException e) {
            buset(context);
        } finally {
            if (raf != null) try { raf.close(); } catch (IOException e) {}
        }
        else {
            set();
            // No file yet, so defaults are written with metod 2, which saves the nm that set()
            // just cleared: 64 zeros.
            load(context, 2);
        }
    }

    public static void load(Context context, int metod) {
        File file=new File(context.getFilesDir().getAbsolutePath()+File.separator+"nastr.dat");
        RandomAccessFile raf = null;
        try {
            // "rw" creates the file if needed and writes from offset 0.
            raf = new RandomAccessFile(file, "rw");
            raf.writeUTF(igr);
            raf.writeInt(pobed);
            raf.writeInt(poraj);
            raf.writeInt(nich);
            raf.writeInt(obI);
            raf.writeInt(obA);
            raf.writeBoolean(chx);
            raf.writeBoolean(ryst);
            raf.writeBoolean(zms);
            raf.writeBoolean(zvk);
            raf.writeInt(numI);
            raf.writeInt(numA);
            raf.writeBoolean(xodA);
            raf.writeBoolean(bstr);
            raf.writeInt(s_s);
            raf.writeInt(s_r);
            raf.writeBoolean(big);
            // metod 1 saves ip's live cells and metod 2 saves nm. Any other case, including metod
            // 1 with ip null, writes zeros. Each path writes exactly 64 ints, so the layout read
            // expects stays fixed.
            if (ip != null && metod == 1) {
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 8; j++) {
                        raf.writeInt(ip.nmSk[i][j].getDat(0));
                    }
                }
            }
            else if (metod == 2){
                for (int i = 0; i < nm.length; i++) {
                    for (int j = 0; j < nm[i].length; j++) {
                        raf.writeInt(nm[i][j]);
                    }
                }

            }
            else {
                for (int i = 0; i < nm.length; i++) {
                    for (int j = 0; j < nm[i].length; j++) {
                        raf.writeInt(0);
                    }
                }
            }
            raf.writeInt(lang);

            // The length goes first so read can allocate ds before filling it.
            raf.writeInt(ds.length);
            for (int i = 0; i < ds.length; i++) {
                raf.writeInt(ds[i]);
            }

        } catch (FileNotFoundException e) {


        } catch (IOException e) {


        } finally {
            if (raf != null) try { raf.close(); } catch (IOException e) {}
        }
    }

    /**
     * Resets to defaults, then tries to recover name, counters, flags, selection and board from
     * the existing file. It skips lang and ds, which keep set()'s values of 1 and eight zeros.
     * Fields read before a failure keep what was read, later ones keep defaults, and any failure
     * clears big.
     */
    public static void buset(Context context){
        set();
        File file=new File(context.getFilesDir().getAbsolutePath()+File.separator+"nastr.dat");
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            igr = raf.readUTF();
            pobed = raf.readInt();
            poraj = raf.readInt();
            nich = raf.readInt();
            obI = raf.readInt();
            obA = raf.readInt();
            chx = raf.readBoolean();
            ryst = raf.readBoolean();
            zms = raf.readBoolean();
            zvk = raf.readBoolean();
            numI = raf.readInt();
            numA = raf.readInt();
            xodA = raf.readBoolean();
            bstr = raf.readBoolean();
            s_s = raf.readInt();
            s_r = raf.readInt();
            big = raf.readBoolean();
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    nm[i][j] = raf.readInt();
                }
            }


        } catch (UTFDataFormatException e) {
            big = false;
        } catch (EOFException e) {
            big = false;
        } catch (FileNotFoundException e) {
            big = false;
        } catch (IOException e) {
            big = false;
        } finally {
            if (raf != null) try { raf.close(); } catch (IOException e) {}
        }
        // Rewrites the record with metod 1: ip's cells when ip exists, otherwise 64 zeros, so a
        // board recovered into nm is not written back.
        load(context, 1);
    }


    /**
     * Raw resource names indexed by lang: 0 picks the first entry, 1 the second.
     */
    public static String[] lng = {"lang", "langen"};
    public static String[] lngin = {"langin", "langenin"};

    /**
     * Returns the strings whose 1-based ordinal matches an entry of index, in file order rather
     * than index order. Ordinals never reached leave null slots, and a final string with no
     * control byte after it is never counted.
     */
    public static String[] lan(Context context, int[] index){
        String[] result = new String[index.length];
        Context appContext = context.getApplicationContext();
        String p = appContext.getPackageName();
        int c = context.getResources().getIdentifier(p+":raw/"+ lng[lang], null, null);
        InputStream is = context.getResources().openRawResource(c);
        byte[] readByte = new byte[1000];
        int len = 0;
        int j = 0;
        int cou = 0;
        boolean flag;
        int r = 0;
        try {
            // строки разделены управляющими символами, берутся строки с номерами из index
            while ((r = is.read()) != -1){
                flag = false;
                // A byte below 31 ends the current string only if it is non-empty; at the start of
                // a string it is stored as the first byte. For example, "ab" CR LF "cd" CR yields
                // string 1 "ab" and string 2 LF+"cd".
                if (r >= 31 || len == 0){
                    readByte[len] = (byte) r;
                    len++;
                }
                else {
                    j++;
                    for (int i = 0; i < index.length; i++) {
                        if (index[i] == j){
                            // Bytes decode with the platform default charset; an ordinal listed
                            // twice in index fills two slots.
                            result[cou] = new String(readByte, 0, len);
                            cou++;
                            flag = true;
                        }
                    }
                    if (flag)
                        if (cou == result.length) break;
                    len = 0;
                }
            }
            is.close();
        } catch (IOException e) {
        }
        return result;
    }


    /**
     * Builds a debug dump with <br> breaks. The board comes from ip's cells row by row, or as 64
     * "[0]" on one line when ip is null.
     */
    public static String vid(){
        String str = "<br>[Datam]<br>";
        str += "[igr="+ igr +"]";
        str += "[pobed="+pobed+"]";
        str += "[poraj="+poraj+"]";
        str += "[nich="+nich+"]";
        str += "[obI="+obI+"]";
        str += "[obA="+obA+"]";
        str += "[chx="+chx+"]";
        str += "[ryst="+ryst+"]";
        str += "[zms="+zms+"]";
        str += "[zvk="+zvk+"]";
        str += "[numI="+numI+"]";
        str += "[numA="+numA+"]";

        str += "[xodA="+xodA+"]";
        str += "[bstr="+bstr+"]";
        str += "[s_s="+s_s+"]";
        str += "[s_r="+s_r+"]";
        str += "[big="+big+"]<br>";

        if (ip != null) {
            str +="[not null]";
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    str += "["+ip.nmSk[i][j].getDat(0)+"]";
                }
                str += "<br>";
            }
        }
        else{
            str +="[null]";
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    str += "[0]";
                }
            }
            str += "<br>";
        }


        str += "<br><br>";
        return str;
    }




















    static Skp polA, polI;
    static Chislo chA, chI;
    static int objA;
    static int objI;

}
