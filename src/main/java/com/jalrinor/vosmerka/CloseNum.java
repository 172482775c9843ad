/*
 * Plays a half-turn flip of the first sprite about a vertical axis through its own center, on a
 * worker thread. Each frame's model matrix goes to the renderer, and the sprite's texture is
 * swapped midway.
 */
package com.jalrinor.vosmerka;

import android.opengl.Matrix;

import com.jalrinor.libgl.Deistvie;
import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.Skp;

public class CloseNum extends Deistvie {
    Skp sprite;
    public CloseNum(Skp[] lms, Glsv lgl, int lmt) {
        super(lms, lgl, lmt);
    }
    float[] modelMt;
    float[] peren;
    float[] rotation;
    float[] back;
    float[] temp;

    @Override
    public void run() {
        sprite = ms[0];
        setMt(mt);

        float sh = 30;
        // With a 30-degree step, n = 180/30 = 6 frames and half = 3, so the frame angles are 30,
        // 60, ..., 180.
        int n = 180/(int)sh;
        int half = n/2;

        float cx, cy, cz;
        // Both branches give cx = -(x + width/2), the negated horizontal center, so peren moves
        // the sprite's center to the origin; cy and cz follow the same idea.
        if (sprite.x > 0) cx = -sprite.x - sprite.width / 2;
        else cx = (sprite.x * -1) - sprite.width / 2;
        if (sprite.y > 0) cy = -sprite.y - sprite.height / 2;
        else cy = (sprite.y * -1) - sprite.height / 2;
        cz = -sprite.z;

        modelMt = new float[16];
        Matrix.setIdentityM(modelMt, 0);
        peren = new float[16];
        Matrix.setIdentityM(peren, 0);
        Matrix.translateM(peren, 0, cx, cy, cz);
        rotation = new float[16];
        back = new float[16];
        Matrix.setIdentityM(back, 0);
        Matrix.translateM(back, 0, -cx, -cy, -cz);

        temp = new float[16];
        float shet = sh;
        for (int st = 0; st < n; st++) {

            Matrix.setIdentityM(modelMt, 0);// modelMt - общая матрица преобразований
            Matrix.setIdentityM(temp, 0);
            Matrix.setIdentityM(rotation, 0);
            Matrix.rotateM(rotation, 0, shet, 0.0f, 1.0f, 0.0f);
            Matrix.multiplyMM(temp, 0, rotation, 0, peren, 0);//получаем матрицу переноса  и поворота
            // The product back * rotation * peren moves the sprite to the origin, turns it about
            // Y, then moves it back, so it spins in place rather than around the world origin.
            Matrix.multiplyMM(modelMt, 0, back, 0, temp, 0);//получаем матрицу переноса  и поворота и обратно
            DataM.tabl.bf.umnjMmd(1, modelMt);

            // The swap runs at st = 3, when the angle is 120 degrees, just after the 90-degree
            // edge-on frame.
            if (st == half) {
                sprite.setTexture(gl, 0, 18);
                setTx(ms, false);
            }
            try {
                // About 50 ms per frame gives roughly 300 ms for six frames; an interrupt only
                // cuts one pause short.
                Thread.sleep(50);
            } catch (InterruptedException ex) {}
            DataM.tabl.requestRender();
            shet += sh;
        }
        setMt(bumt);
        DataM.tabl.requestRender();
    }
}
