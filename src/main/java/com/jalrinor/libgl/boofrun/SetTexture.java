/*
 * Writes the texture coordinates of each sprite in asp, in order, into the buffer chosen by bid.
 * It can pause before each one and requests a render per ba[a], or per bob when ba is null.
 */
package com.jalrinor.libgl.boofrun;

import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.RunBuf;

public class SetTexture extends RunBuf {
    public SetTexture(Glsv sv, int index) {
        super(sv, index);
    }

    @Override
    public void run() {
        if (tx == null)
            for (int a = 0; a < asp.length; a++) {
                boolean bx = ba != null ? ba[a] : bob;
                // time[a] is used without a check for > 0, so a time array needs an entry for
                // every sprite.
                if (time != null)
                    try {
                        Thread.sleep(time[a]);
                    } catch (InterruptedException ex) {
                    }
                sett(a, bx);
            }
    }

    private void sett(int index, boolean notify) {

        synchronized (bgl.bf.buf) {
            // A sprite without tx is left as it is and gets no render; asp[index] itself is not
            // checked for null.
            if (asp[index].tx == null)
                return;

            // Offsets 7 and 8 of vertex a take tx[2a] and tx[2a+1].
            int sttx = asp[index].p + 7;
            int pos3 = sttx + bgl.sca[bid].smj;
            for (int a = 0, b = 0; a < 4; a++) {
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
