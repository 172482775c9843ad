/*
 * Writes the quad positions of every sprite in asp into the buffer chosen by bid, one at a time
 * with optional pauses, using the same vertex layout as Clicker.sett. Whether each write requests
 * a render comes from ba[a], or from bob when ba is null.
 */
package com.jalrinor.libgl.boofrun;

import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.RunBuf;

public class SetXYZ extends RunBuf {
    public SetXYZ(Glsv sv, int index) {
        super(sv, index);
    }

    @Override
    public void run() {
        // There is no tx check here, so every entry of asp must be non-null.
        for (int a = 0; a < asp.length; a++) {
            boolean bx = ba != null ? ba[a] : bob;
            if (time != null && time[a] > 0) try {
                Thread.sleep(time[a]);
            } catch (InterruptedException e) {
            }
            sett(a, bx);
        }
    }

    /**
     * Writes four vertices 11 values apart from p + smj: x for vertices 0 and 1, x_w for 2 and 3,
     * y for 0 and 2, y_h for 1 and 3, and z for all four. Unlike in the other setters, the render
     * is requested while the lock is still held.
     */
    private void sett(int index, boolean notify) {
        synchronized (bgl.bf.buf) {
            int pos1 = (asp[index].p) + bgl.sca[bid].smj;
            int pos2 = (asp[index].p + 1) + bgl.sca[bid].smj;
            int pos3 = (asp[index].p + 2) + bgl.sca[bid].smj;

            for (int a = 0; a < 4; a++) {
                bgl.bf.buf[bgl.sca[bid].nvb].position(pos1);
                if (a >= 2)
                    bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].x_w);
                else
                    bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].x);

                bgl.bf.buf[bgl.sca[bid].nvb].position(pos2);
                if (a == 0 || a == 2)
                    bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].y);
                else
                    bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].y_h);

                bgl.bf.buf[bgl.sca[bid].nvb].position(pos3);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].z);
                pos1 += 11;
                pos2 += 11;
                pos3 += 11;
            }
            if (notify)
                bgl.requestRender();
        }
    }
}
