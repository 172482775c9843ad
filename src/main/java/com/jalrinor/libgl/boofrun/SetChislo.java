/*
 * Rewrites a chain of sprites starting at asp[0], all under one lock on bgl.bf.buf in the buffer
 * chosen by bid. It first writes the head's texture coordinates. Then, for every sprite reached
 * through next, it writes colour, x positions and texture coordinates. y and z are never touched.
 * Afterwards a render is requested when bob is set.
 */
package com.jalrinor.libgl.boofrun;

import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.RunBuf;
import com.jalrinor.libgl.Skp;

public class SetChislo  extends RunBuf{
    public SetChislo(Glsv glsv, int id) {
        super(glsv, id);
    }

    @Override
    public void run() {
        synchronized (bgl.bf.buf) {
            // Only the head's tx is checked; a null tx returns before any write and without a
            // render. Every later sprite in the chain must carry rgba and eight tx values.
            if (asp[0].tx == null)
                return;

            int pos3 = (asp[0].p + 7)+bgl.sca[bid].smj;

            for (int a = 0, b = 0; a < 4; a++) {
                bgl.bf.buf[bgl.sca[bid].nvb].position(pos3);
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].tx[b]);
                b++;
                bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].tx[b]);
                b++;
                pos3 += 11;
            }
            //first skp inited. tx ok
            // The walk moves asp[0] along the chain; its head is put back afterwards.
            Skp head = asp[0];
            while (asp[0] != null) {
                int rgbaPos1 = (asp[0].p + 3)+bgl.sca[bid].smj;
                // This is the base offset p, and vert adds smj, so x lands at slot p + smj of each
                // vertex: vertices 0 and 1 take x, and 2 and 3 take x_w.
                int rgbaPos = asp[0].p;
                int vert = rgbaPos + bgl.sca[bid].smj;
                int pos = (asp[0].p + 7)+bgl.sca[bid].smj;
                for (int a = 0, b2 = 0; a < 4; a++) {
                    bgl.bf.buf[bgl.sca[bid].nvb].position(rgbaPos1);
                    bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].rgba[0]);
                    bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].rgba[1]);
                    bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].rgba[2]);
                    bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].rgba[3]);

                    rgbaPos1 += 11;

                    bgl.bf.buf[bgl.sca[bid].nvb].position(vert);
                    if (a >= 2)
                        bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].x_w);
                    else
                        bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].x);
                    vert += 11;


                    bgl.bf.buf[bgl.sca[bid].nvb].position(pos);
                    bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].tx[b2]);

                    b2++;
                    bgl.bf.buf[bgl.sca[bid].nvb].put(asp[0].tx[b2]);
                    b2++;
                    pos += 11;
                }
                asp[0] = asp[0].next;
            }
            asp[0] = head;
        }
        if (bob)
            bgl.requestRender();
    }
}
