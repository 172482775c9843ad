/*
 * Moves every buffered sprite under a root sprite on a separate thread, then puts them all back.
 * It gathers the sprites with sborSkp and writes each one's four vertex positions with y reduced
 * by four times glView.px. It then writes the original positions back one at a time. Every write
 * goes, under a lock on glView.bf.buf, into the buffer slot picked through bufferIndex, and only
 * the last write of each pass requests a render. After that the optional callback runs on this
 * thread and DataB.bxz is set.
 */
package com.jalrinor.libgl.boofrun;

import com.jalrinor.libgl.DataB;
import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.Line;
import com.jalrinor.libgl.Skp;

public class Clicker extends Thread {
    /**
     * Callback that runs on the clicker's own thread after both passes and before DataB.bxz is
     * set.
     */
    public interface Posled {
        void run();
    }
    Posled onDone;
    /**
     * Index into glView.sca, which supplies the offset smj and the buffer slot nvb that sett
     * writes into.
     */
    int bufferIndex;
    Skp rootSkp;
    /**
     * Sprites collected by sborSkp in walk order; only the first skpCount slots are filled and the
     * rest stay null.
     */
    Skp[] skpArray;
    int skpCount;
    Glsv glView;

    public Clicker(Skp skp, Glsv view, int index) {
        rootSkp = skp;
        glView = view;
        bufferIndex = index;
    }

    public Clicker(Skp skp, Glsv view, int index, Posled done) {
        rootSkp = skp;
        glView = view;
        bufferIndex = index;
        this.onDone = done;
    }

    @Override
    public void run() {
        // Without a display list on the root there is nothing to walk, so both passes are skipped,
        // but the callback and the flag still run.
        if (rootSkp.dln != null) {
            skpCount = 0;
            // A fresh array on each run, which perebor grows by 10 whenever it fills.
            skpArray = new Skp[10];
            sborSkp(rootSkp);

            // Сдвигаем все спрайты вниз на 4 px (последний - с перерисовкой)
            for (int a = 0; a < skpCount; a++) {
                // sett also writes x_w and y_h, which are not copied here, so for those the
                // shadow's own values are used.
                Skp shadow = new Skp(5);
                shadow.width = skpArray[a].width;
                shadow.height = skpArray[a].height;
                shadow.setX(skpArray[a].x);
                // Example: with px = 0.01 and y = 0.5, the shadow is written at y = 0.46.
                shadow.setY(skpArray[a].y - glView.px * 4);
                shadow.z = skpArray[a].z;
                // Copying p makes the shadow overwrite the original sprite's vertices rather than
                // use new ones.
                shadow.p = skpArray[a].p;

                if (a == skpCount - 1) {
                    // The 30 ms pause comes just before the final write, whose render request then
                    // shows the whole shifted set.
                    try { Thread.sleep(30); } catch (InterruptedException e) {}
                    sett(shadow, true);
                } else {
                    sett(shadow, false);
                }
            }

            // Возвращаем спрайты на место
            for (int b = 0; b < skpCount; b++) {
                // Each original is written back after a 10 ms pause; an interrupt only cuts the
                // pause short.
                try { Thread.sleep(10); } catch (InterruptedException e) {}
                if (b == skpCount-1) {
                    sett(skpArray[b], true);
                } else {
                    sett(skpArray[b], false);
                }
            }


        }
        if (onDone != null)
            onDone.run();
        DataB.bxz = true;
    }


    /**
     * Collects depth-first: sprites under svob (when it has a display list) come first, then each
     * line of dsk.dln through next, and each sprite chain in a line through next. Sprites with p
     * == 0 are not stored, but their nested lists are still walked. dsk.dln must be non-null,
     * which every call site checks.
     */
    private void sborSkp(Skp dsk) {
        if (dsk.svob != null && dsk.svob.dln != null) {
            sborSkp(dsk.svob);
        }

        // Основной обход дочерних линий
        Line displayline = dsk.dln.start;
        while (displayline != null) {
            Skp soderj = displayline.start;
            while (soderj != null) {
                if (soderj.p != 0) {
                    if (skpCount == skpArray.length) {
                        skpArray = perebor(skpArray);
                    }
                    skpArray[skpCount] = soderj;
                    skpCount++;
                }

                // Рекурсивно обходим вложенные спрайты
                if (soderj.dln != null) {
                    sborSkp(soderj);
                }

                soderj = soderj.next;
            }
            displayline = displayline.next;
        }
    }
    /**
     * Returns a copy 10 slots longer; a full array of 10 becomes 20 with the first 10 kept.
     */
    private Skp[] perebor(Skp[] mas) {
        Skp[] newmas = new Skp[mas.length + 10];
        for (int a = 0; a < mas.length; a++)
            newmas[a] = mas[a];
        return newmas;
    }

    /**
     * Writes four vertices 11 values apart, starting at p + smj in buffer nvb. Vertices 0 and 1
     * take x, and 2 and 3 take x_w. Vertices 0 and 2 take y, and 1 and 3 take y_h. All four take
     * z. Example: p = 22 and smj = 100 put x at 122, 133, 144 and 155. The lock stops other
     * writers on the same array from interleaving between position and put.
     */
    private void sett(Skp sprite, boolean notifyRender) {
        synchronized (glView.bf.buf) {
            int pos1 = (sprite.p) + glView.sca[bufferIndex].smj;
            int pos2 = (sprite.p + 1) + glView.sca[bufferIndex].smj;
            int pos3 = (sprite.p + 2) + glView.sca[bufferIndex].smj;

            for (int a = 0; a < 4; a++) {
                glView.bf.buf[glView.sca[bufferIndex].nvb].position(pos1);

                if (a >= 2) {
                    glView.bf.buf[glView.sca[bufferIndex].nvb].put(sprite.x_w);
                } else {
                    glView.bf.buf[glView.sca[bufferIndex].nvb].put(sprite.x);
                }

                glView.bf.buf[glView.sca[bufferIndex].nvb].position(pos2);

                if (a == 0 || a == 2) {
                    glView.bf.buf[glView.sca[bufferIndex].nvb].put(sprite.y);
                } else {
                    glView.bf.buf[glView.sca[bufferIndex].nvb].put(sprite.y_h);
                }

                glView.bf.buf[glView.sca[bufferIndex].nvb].position(pos3);
                glView.bf.buf[glView.sca[bufferIndex].nvb].put(sprite.z);

                pos1 += 11;
                pos2 += 11;
                pos3 += 11;
            }

            // Запрос рендера если нужно
            if (notifyRender) {
                glView.requestRender();
            }
        }
    }
}
