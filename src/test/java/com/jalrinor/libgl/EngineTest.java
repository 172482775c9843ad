/*
 * Exercises the drawing and touch engine on a running game board. Before each test, GameTest
 * builds the menu and the GL activity, and gl is the board view DataM.tabl, whose buffer holder
 * bf, atlases and sprites are written and read directly. Most checks read raw floats back from
 * gl.bf.buf[0]. As the offsets used here show, each vertex takes 11 floats there, with position at
 * 0, colour at 3, texture coordinates at 7 and matrix slot at 9. Clearing DataM.bpcl after each
 * test ends the loops the game started.
 */
package com.jalrinor.libgl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalrinor.vosmerka.CloseNum;
import com.jalrinor.vosmerka.DataM;
import com.jalrinor.libgl.boofrun.Clicker;
import com.jalrinor.libgl.boofrun.SetChislo;
import com.jalrinor.libgl.boofrun.SetRGBA;
import com.jalrinor.libgl.boofrun.SetTexture;
import com.jalrinor.libgl.boofrun.SetXYZ;
import com.jalrinor.vosmerka.GameTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	Glsv gl;

	@Before
	public void game() throws Exception {
		new GameTest().fresh();
		GameTest.game();
		gl = DataM.tabl;
	}

	@After
	public void stopLoops() {
		DataM.bpcl = false;
	}

	@Test
	public void atlasIsMadeSavedAndLoadedBack() throws Exception {
		Atlas a = gl.bf.addAts();
		// The two ranges give 26 and 64 glyphs and "krs" adds one picture, hence 91 entries. 'Я'
		// is U+042F, so it sits 31 places into the second range, after the 26 glyphs of the first.
		a.creatMap(new DatIn[] {new DatIn(32, 57), new DatIn(0x410, 0x44F)}, 40, "DroidSans");
		a.creatMap(new String[] {"krs"});
		assertEquals(26 + 64 + 1, a.entryCount);
		for (int i = 0; i < a.entryCount; i++)
			for (float f : a.getTx(i)) assertTrue(i + ": " + f, f >= 0 && f <= 1);
		int n = a.getId('Я');
		assertEquals(26 + 31, n);
		assertEquals(1f, a.getRat(a.entryCount - 1), 1e-6);
		float[] tx = a.getTx(n);
		int ink = 0;
		// The glyph's box runs from tx[0] to tx[4] across and from tx[1] to tx[3] down, scaled by
		// the 512-pixel bitmap. More than 50 non-zero pixels inside it shows the letter was really
		// drawn.
		for (int x = (int) (tx[0] * 512); x < tx[4] * 512; x++)
			for (int y = (int) (tx[1] * 512); y < tx[3] * 512; y++) if (a.bitmap.getPixel(x, y) != 0) ink++;
		assertTrue(ink > 50);

		File dir = new File("/storage/emulated/0/sinxro/podsobka/tx/");
		dir.mkdirs();
		// setBt writes probe.png and probed.dat into dir. They are then moved into the app's files
		// directory, which is where getBt on a fresh atlas finds them.
		a.setBt("probe");
		File files = gl.cnx.getFilesDir();
		for (String f : new String[] {"probe.png", "probed.dat"})
			Files.move(new File(dir, f).toPath(), new File(files, f).toPath(), StandardCopyOption.REPLACE_EXISTING);
		Atlas b = gl.bf.addAts();
		assertTrue(b.getBt("probe"));
		assertEquals(a.entryCount, b.entryCount);
		assertEquals(n, b.getId('Я'));
		assertArrayEquals(tx, b.getTx(n), 0);
		assertEquals(a.getRat(n), b.getRat(n), 0);
		assertEquals(512, b.bitmap.getWidth());
		assertTrue(b.spaceRatio > 0);
		b.addMp(new float[8], 2f);
		assertEquals(a.entryCount + 1, b.entryCount);
		assertEquals(2f, b.getRat(b.entryCount - 1), 0);
	}

	@Test
	public void textureTakesTheBitmapsWidthAndHeight() {
		Texture t = new Texture(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888), false, true, 0);
		assertEquals(64, t.sizeX);
		assertEquals(32, t.sizeY);
	}

	@Test
	public void aViewPausedBeforeItsScenesDoesNotFail() {
		new Glsv(gl.cnx).onPause();
	}

	@Test
	public void twoScenesShareABlockEachWithItsOwnSprites() {
		Scena a = new Scena(gl, 2), b = new Scena(gl, 3);
		gl.addScena(a, 2);
		gl.addScena(b, 3);
		a.rastanovka();
		b.rastanovka();
		Skp late = new Skp(22);
		late.setRGBA(10, 20, 30);
		a.dom.addSkp(late, 0.2f, 0.2f, false, false);
		Skp plain = new Skp(5);
		plain.setRGBA(40, 50, 60);
		b.dom.addSkp(plain, 0.2f, 0.2f, false, false);
		a.dom.zames(gl, 2);
		b.dom.zames(gl, 3);
		// creatByte builds each scene's float buffer. Float 3 of b's first vertex is the red
		// channel of plain, 40/255.
		gl.bf.creatByte(2);
		gl.bf.creatByte(3);
		assertEquals(40 / 255f, b.bfd.get(3), 1e-6f);
		gl.bf.addBlock(2, a.tt + b.tt, new int[] {2, 3});
		// the second scene's quad follows the first one's four vertices
		assertEquals(4, gl.bf.indx[2].get(6));
	}

	@Test
	public void aWordSplitsAcrossLinesWhenAllowed() {
		Skp box = new Skp(5);
		box.width = 100;
		// The box already holds a 40-wide sprite, so two of the word's four 25-wide letters fit
		// (40 + 25 + 25 = 90). The third would reach 115, past the width of 100, and with bdl set
		// the word is split so that the second line starts at ch[2].
		box.addSkp(new Skp(5), 40, 10, false, false);
		Slovo w = new Slovo();
		Skp[] ch = new Skp[4];
		for (int i = 0; i < 4; i++) {
			ch[i] = new Skp(5);
			ch[i].width = 25;
			w.addSkp(ch[i]);
		}
		box.dln.bdl = true;
		box.dln.addSlovo(w);
		assertEquals(2, box.dln.cnt);
		assertEquals(ch[2], box.dln.end.start);
	}

	@Test
	public void numberRecentresAndItsWriterKeepsTheChain() throws Exception {
		Chislo n = new Chislo(gl, 0, 2, 0.1f, true, false, 0);
		Skp first = n.dln.start.start;
		// A single digit puts the first sprite at wn. "-12" takes three places, so its first
		// sprite starts at 0 and its third at 2 * wn.
		n.setCh(5);
		assertEquals(n.wn, first.x, 1e-6f);
		n.setCh(-12);
		assertEquals(0, first.x, 1e-6f);
		assertEquals(2 * n.wn, first.next.next.x, 1e-6f);

		Skp cell = DataM.ip.nmSk[3][3];
		cell.setRGBA(0, 255, 0);
		SetChislo r = new SetChislo(gl, 0);
		// SetChislo runs on its own thread, and join waits for it. After that the cell is in
		// asp[0] and its green channel, float 4, reads 1.
		r.runSkp(cell, false, null);
		r.join();
		assertEquals(cell, r.asp[0]);
		assertEquals(1f, gl.bf.buf[0].get(cell.p + 4), 0);
	}

	@Test
	public void pressEffectSkipsAnEmptyCompanion() {
		Skp root = new Skp(5);
		root.addSkp(new Skp(5));
		// svob is an empty sprite, and Clicker must still end by setting DataB.bxz back to true.
		root.svob = new Skp(5);
		DataB.bxz = false;
		new Clicker(root, gl, 0).run();
		assertTrue(DataB.bxz);
	}

	/**
	 * Multiplies the point (x, y, z, 1) by the 4x4 matrix stored at slot * 16 in a packed array of
	 * matrices.
	 */
	static float[] apply(float[] mat, int slot, float x, float y, float z) {
		float[] out = new float[4];
		Matrix.multiplyMV(out, 0, mat, slot * 16, new float[] {x, y, z, 1}, 0);
		return out;
	}

	@Test
	public void povorotTurnsAboutThePivotIntoItsMatrixSlot() {
		Matrix.setIdentityM(gl.bf.MVPMatrix, 0);
		Matrix.scaleM(gl.bf.MVPMatrix, 0, 2, 2, 1);
		gl.bf.vostM();
		Skp s = DataM.ip.nmSk[2][3];
		float cx = s.x + s.width / 2, cy = s.y - s.height / 2;
		s.z = 0;
		new Povorot(new Skp[] {s}, gl, 1, true, s).vertim(90, 30, 0L, 0, 0, 1);
		assertArrayEquals(apply(gl.bf.MVPMatrix, 0, cx, cy, 0), apply(gl.bf.mat, 1, cx, cy, 0), 1e-5f);
		// the top-left corner ends a quarter turn on about the centre
		float dx = s.x - cx, dy = s.y - cy;
		// A quarter turn takes the offset (dx, dy) to (-dy, dx), so the corner must land where the
		// base matrix puts (cx - dy, cy + dx).
		assertArrayEquals(apply(gl.bf.MVPMatrix, 0, cx - dy, cy + dx, 0), apply(gl.bf.mat, 1, s.x, s.y, 0), 1e-5f);
		// the sprite's vertices now name matrix slot 1
		assertEquals(1f, gl.bf.buf[0].get(s.p + 9 + 11 * 3), 0);
	}

	@Test
	public void closeNumTurnsAChipAndChangesItsTextureHalfway() {
		Matrix.setIdentityM(gl.bf.MVPMatrix, 0);
		gl.bf.vostM();
		Skp s = DataM.ip.nmSk[4][4];
		new CloseNum(new Skp[] {s}, gl, 1).run();
		// Texture 18 of atlas 0 is what the chip must show after the turn, and it is checked on
		// all four vertices.
		float[] empty = gl.bf.ats[0].getTx(18);
		for (int v = 0; v < 4; v++) {
			assertEquals(empty[v * 2], gl.bf.buf[0].get(s.p + 7 + 11 * v), 0);
			assertEquals(empty[v * 2 + 1], gl.bf.buf[0].get(s.p + 8 + 11 * v), 0);
			// the matrix number goes back once the turn ends
			assertEquals(0f, gl.bf.buf[0].get(s.p + 9 + 11 * v), 0);
		}
		// a half turn about the vertical axis through the chip's centre mirrors its left edge
		assertArrayEquals(apply(gl.bf.MVPMatrix, 0, s.x_w, s.y, s.z), apply(gl.bf.mat, 1, s.x, s.y, s.z), 1e-5f);
	}

	void assertVerts(Skp at, int off, float[][] perVertex) {
		for (int v = 0; v < 4; v++)
			for (int k = 0; k < perVertex[v].length; k++)
				assertEquals(perVertex[v][k], gl.bf.buf[0].get(at.p + off + 11 * v + k), 0);
	}

	@Test
	public void bufferWritersPutPositionColourAndTexture() throws Exception {
		Skp cell = DataM.ip.fon[1][1];
		float[] tx = gl.bf.ats[1].getTx(5);
		// gets fills fon[1][1] from x 0.1 to 0.3, y 0.5 to 0.2 and z 0.7. Dividing by 255, the
		// colour 255, 0, 51, 255 becomes 1, 0, 0.2, 1.
		Skp s = new PoBuf(gl).gets(cell, new float[] {0.1f, 0.3f}, new float[] {0.5f, 0.2f}, 0.7f,
				new int[] {255, 0, 51, 255}, tx, -99, -99, 0, true);
		// Each writer is joined before the next one starts, so the three writes do not run at the
		// same time.
		RunBuf[] runs = {new SetXYZ(gl, 0), new SetRGBA(gl, 0), new SetTexture(gl, 0)};
		for (RunBuf r : runs) {
			r.runSkp(s, false, null);
			r.join();
		}
		float[][] xyz = {{0.1f, 0.5f, 0.7f}, {0.1f, 0.2f, 0.7f}, {0.3f, 0.5f, 0.7f}, {0.3f, 0.2f, 0.7f}};
		float[] red = {1, 0, 0.2f, 1};
		assertVerts(cell, 0, xyz);
		assertVerts(cell, 3, new float[][] {red, red, red, red});
		assertVerts(cell, 7, new float[][] {{tx[0], tx[1]}, {tx[2], tx[3]}, {tx[4], tx[5]}, {tx[6], tx[7]}});

		Skp t = new PoBuf(gl).gets(DataM.ip.fon[2][2], new float[] {-0.4f, -0.2f}, new float[] {0.6f, 0.4f}, 0.3f,
				new int[] {0, 255, 0, 0}, gl.bf.ats[1].getTx(4), -99, -99, 0, true);
		Deistvie d = new Deistvie(new Skp[] {t}, gl, 2);
		d.setBufxuzmt(d.ms, 3);
		d.setRgb(d.ms);
		d.setTx(d.ms, false);
		float[] tx4 = t.tx, green = {0, 1, 0, 0};
		assertVerts(t, 0, new float[][] {{-0.4f, 0.6f, 0.3f}, {-0.4f, 0.4f, 0.3f}, {-0.2f, 0.6f, 0.3f}, {-0.2f, 0.4f, 0.3f}});
		assertVerts(t, 9, new float[][] {{3}, {3}, {3}, {3}});
		assertVerts(t, 3, new float[][] {green, green, green, green});
		assertVerts(t, 7, new float[][] {{tx4[0], tx4[1]}, {tx4[2], tx4[3]}, {tx4[4], tx4[5]}, {tx4[6], tx4[7]}});
	}

	static void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		DataM.tabl.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void gesturesReachTheSprite() throws Exception {
		Skp s = DataM.ip.nmSk[0][0];
		int[] got = new int[4];
		s.addMove((sk, to, df) -> got[0] = to);
		s.addLongClick(sk -> got[1]++);
		s.addClick(sk -> got[2]++);
		s.addApp(sk -> got[3]++);
		// Screen pixels invert the view mapping x_view = x_px * px - 1 and y_view = 1 / rat - y_px
		// * px, taken at the sprite's centre.
		float x = ((s.x + s.x_w) / 2 + 1) / gl.px, y = (1 / gl.rat - (s.y + s.y_h) / 2) / gl.px;
		// Each row is a 30-pixel drag and the direction code the move handler must receive: left
		// 1, right 2, up 3, down 4. Every gesture also counts in got[3].
		int[][] swipes = {{-30, 0, 1}, {30, 0, 2}, {0, -30, 3}, {0, 30, 4}};
		for (int[] w : swipes) {
			touch(MotionEvent.ACTION_DOWN, x, y);
			touch(MotionEvent.ACTION_MOVE, x + w[0], y + w[1]);
			touch(MotionEvent.ACTION_UP, x + w[0], y + w[1]);
			assertEquals(w[2], got[0]);
		}
		assertArrayEquals(new int[] {4, 0, 0, 4}, got);
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Holding for 650 ms makes a long click. The quick down and up that follows makes a plain
		// click.
		Thread.sleep(650);
		touch(MotionEvent.ACTION_UP, x, y);
		assertArrayEquals(new int[] {4, 1, 0, 5}, got);
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		assertArrayEquals(new int[] {4, 1, 1, 6}, got);
	}

	@Test
	public void textLineWritesCentresAndCutsWithADot() {
		Scena sc = new Scena(gl, 2);
		gl.addScena(sc, 2);
		sc.rastanovka();
		TxtVid t = new TxtVid(gl);
		t.setDt(0.8f, 0.1f, 60, 0, 10);
		sc.dom.addSkp(t);
		sc.dom.zames(gl, 2);
		Atlas a = gl.bf.ats[0];
		t.setTx("Hi");
		// Each letter's width is charSize times its atlas ratio. "Hi" is centred in the 0.8 width,
		// so it starts (0.8 - wH - wi) / 2 in, and the slot after the text holds the empty texture
		// nll.
		float wH = t.charSize * a.getRat(a.getId('H')), wi = t.charSize * a.getRat(a.getId('i'));
		assertArrayEquals(a.getTx(a.getId('H')), t.dubl[0].tx, 0);
		assertArrayEquals(a.nll, t.dubl[2].tx, 0);
		assertEquals(t.x + (0.8f - wH - wi) / 2, t.dubl[0].x, 1e-6f);
		assertEquals(t.dubl[0].x_w, t.dubl[1].x, 1e-6f);

		t.width = 0.3f;
		t.setTx("WWWWWWWWWW");
		int dot = 0;
		// Counts how many more W widths fit into 0.3 after currentWidth. That count is the index
		// where the dot must appear, with a W before it and nll after it.
		for (float w = t.currentWidth + t.charSize * a.getRat(a.getId('W')); w <= 0.3f; w += t.charSize * a.getRat(a.getId('W'))) dot++;
		assertArrayEquals(a.getTx(a.getId('.')), t.dubl[dot].tx, 0);
		assertArrayEquals(a.getTx(a.getId('W')), t.dubl[dot - 1].tx, 0);
		assertArrayEquals(a.nll, t.dubl[dot + 1].tx, 0);

		t.restartDln();
		t.addSl(sc.getText("ab cd", 0, 0.05f, null));
		t.addSl(sc.getText("toolongword", 0, 0.05f, null));
		t.upload();
		// "ab cd" fills four slots on one line, with the space left as a gap rather than a slot,
		// and nothing of "toolongword" reaches slot 4.
		assertEquals(4, t.filled);
		assertArrayEquals(a.getTx(a.getId('a')), t.dubl[0].tx, 0);
		assertArrayEquals(a.nll, t.dubl[4].tx, 0);
		assertTrue(t.dubl[2].x > t.dubl[1].x_w);
		assertEquals(t.dubl[0].y, t.dubl[3].y, 0);
	}
}
