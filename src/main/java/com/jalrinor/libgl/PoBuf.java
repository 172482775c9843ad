package com.jalrinor.libgl;

/**
 * Thread subclass that only builds Skp objects; run() is never overridden, so starting it does
 * nothing.
 */
public class PoBuf extends Thread{
    public Glsv gl;
    public PoBuf(Glsv gl)
    {
        this.gl=gl;
    }
    public float[] getFlTx(int id, int id2)
    {
        return gl.bf.ats[id].getTx(id2);
    }
    public Skp getsT(Skp skp, float[]tx, int id, boolean isright)
    {
        return gets(skp,null, null, -99, null, tx, -99, -99, id, isright);
    }
    public Skp getsC(Skp skp, int[]rgba, int id, boolean isright)
    {
        return gets(skp,null, null, -99, rgba, null, -99, -99, id, isright);
    }
    public Skp getsCT(Skp skp, int[]rgba, float[]tx, int id, boolean isright)
    {
        return gets(skp,null, null, -99, rgba, tx, -99, -99, id, isright);
    }
    /**
     * Builds a fresh Skp(5) from the given fields. Null arrays and -99 for z, mt or nomt mean
     * "not given". Each given field writes its code into dd at the next free slot (0 x, 1 y, 2 z,
     * 3 colour, 7 texture, 9 mt, 10 nomt), so slot order follows argument order.
     */
    public Skp gets(Skp skp, float[]xx, float[]yy, float z, int[] rgba, float[] tx, float mt, float nomt, int id, boolean isright)
    {
        Skp sklon=new Skp(5);
        int cnt=0;
        if(xx!=null)
        {
            sklon.x=xx[0];
            sklon.x_w=xx[1];
            sklon.setDat(cnt,0);
            cnt++;
        }
        if(yy!=null)
        {
            sklon.y=yy[0];
            sklon.y_h=yy[1];
            sklon.setDat(cnt,1);
            cnt++;
        }
        if(z!=-99)
        {
            sklon.z=z;
            sklon.setDat(cnt,2);
            cnt++;
        }

        if(rgba!=null)
        {
            sklon.setRGBA(rgba);
            sklon.setDat(cnt,3);
            cnt++;
        }
        if(tx!=null)
        {
            sklon.setTexture(tx);
            sklon.setDat(cnt,7);
            cnt++;
        }
        if(mt!=-99)
        {
            sklon.mt=mt;
            sklon.setDat(cnt,9);
            cnt++;
        }
        if(nomt!=-99)
        {
            sklon.nomt=nomt;
            sklon.setDat(cnt,10);
            cnt++;
        }
        sklon.tw=id;
        // th is 1 from the constructor and is cleared only when isright is false.
        if(!isright)
            sklon.th=0;
        // Placement data comes from the source skp so the copy lands in the same place.
        sklon.p=skp.p;
        sklon.pin=skp.pin;
        sklon.did=skp.did;
        return sklon;
    }
}
