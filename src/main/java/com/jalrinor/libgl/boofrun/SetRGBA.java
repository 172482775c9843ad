/*
 * Writes the four colour values of asp[0] into each of its four vertices, at offset 3 of every
 * 11-value stride, then requests a render if bob is set.
 */
package com.jalrinor.libgl.boofrun;

import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.RunBuf;

public class SetRGBA extends RunBuf{
    public SetRGBA(Glsv glsv, int id) {
        super(glsv, id);
    }

    @Override
    public void run() {
        synchronized (bgl.bf.buf) {
            // A sprite without tx gets neither a colour write nor a render, even though only rgba
            // is written.
            if (asp[0].tx == null)
                return;

            int rgbaPos1 = (asp[0].p + 3)+bgl.sca[bid].smj;
            for (int a = 0; a < 4; a++) {
                bgl.bf.buf[bgl.sca[bid].nvb].position(rgbaPos1);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].rgba[0]);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].rgba[1]);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].rgba[2]);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].rgba[3]);

                rgbaPos1 += 11;
            }

        }
        if (bob)
            bgl.requestRender();
    }
}
