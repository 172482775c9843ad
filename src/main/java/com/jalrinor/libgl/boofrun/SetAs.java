/*
 * Writes the colour and texture coordinates of each sprite in asp into the buffer chosen by bid,
 * pausing before each one if asked. When a follow-up is set, it then calls pos.ps(). Each write is
 * made under a lock on bgl.bf.buf. Whether a write requests a render comes from ba[a], or from bob
 * when ba is null.
 */
package com.jalrinor.libgl.boofrun;

import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.RunBuf;

public class SetAs  extends RunBuf {
    public SetAs(Glsv sv, int index) {
        super(sv, index);
    }
    @Override
    public void run() {
        // The sprite loop runs only when tx is null, while pos.ps() below runs either way.
        if (tx == null)
            for (int a = 0; a < asp.length; a++) {
                boolean br = ba != null ? ba[a] : bob;
                // A positive time[a] delays that sprite's write; an interrupt ends the pause early
                // and the write still happens.
                if (time != null && time[a] > 0) try {
                    Thread.sleep(time[a]);
                } catch (InterruptedException e) {
                }
                sett(a, br);
            }
        if (pos != null) {
            pos.ps();
        }
    }


    /**
     * A null sprite, or one without tx, returns early with no render request even when notify is
     * true.
     */
    private void sett(int index, boolean notify) {
        synchronized (bgl.bf.buf) {
            if (asp[index] != null) {
                if (asp[index].tx == null)
                    return;
            } else
                return;


            // In each 11-value vertex, colour sits at offsets 3 to 6 and texture coordinates at 7
            // and 8; tx is read in pairs, so tx[0] to tx[7] cover the four vertices.
            int sttx = asp[index].p + 7;
            int pos3 = sttx + bgl.sca[bid].smj;

            int rgbaPos = (asp[index].p + 3) + bgl.sca[bid].smj;
            for (int a = 0, b = 0; a < 4; a++) {
                bgl.bf.buf[bgl.sca[bid].nvb].position(rgbaPos);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].rgba[0]);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].rgba[1]);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].rgba[2]);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].rgba[3]);

                rgbaPos += 11;


                bgl.bf.buf[bgl.sca[bid].nvb].position(pos3);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].tx[b]);
                b++;
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[index].tx[b]);
                b++;
                pos3 += 11;
            }

        }
        if (notify)
            bgl.requestRender();
    }
}
