/*
 * Drives the real game under Robolectric. fresh resets DataM's statics and builds the menu
 * activity. game starts GlActiv and polls until the board's buffers exist. tap turns a sprite's
 * centre into screen pixels and sends a touch down and up to the board view. saveBoard writes a
 * chosen position through DataM.load so the next game restores it, which lets a test reach a win,
 * loss, draw or phone reply in one move. Game threads run on their own, so tests wait on DataM
 * flags with waitFor, which polls every 20 ms and fails after 10 s.
 */
package com.jalrinor.vosmerka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalrinor.libgl.DataB;
import com.jalrinor.libgl.Line;
import com.jalrinor.libgl.Skp;
import com.jalrinor.vosmerka.activity.GlActiv;
import com.jalrinor.vosmerka.activity.MainMax;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	Context ctx;

	@Before
	public void fresh() {
		ctx = RuntimeEnvironment.getApplication();
		DataM.bpcl = false;
		DataM.igr = null;
		DataM.zv = null;
		DataM.ip = null;
		DataM.init(ctx);
		DataM.mmx = Robolectric.buildActivity(MainMax.class).setup().get();
	}

	@After
	public void stopLoops() {
		DataM.bpcl = false;
	}

	/** Starts the game as the menu does and waits until GreatTabl has laid out the board. */
	public static ActivityController<GlActiv> game() throws InterruptedException {
		ActivityController<GlActiv> c = Robolectric.buildActivity(GlActiv.class).setup();
		waitFor(() -> DataM.ip.bfd != null && DataM.tabl.bf.buf[0] != null);
		Thread.sleep(100);
		return c;
	}

	interface Cond { boolean ok(); }

	static void waitFor(Cond c) throws InterruptedException {
		long t0 = System.currentTimeMillis();
		while (!c.ok()) {
			if (System.currentTimeMillis() - t0 > 10000) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Waits until the phone has answered and the board takes taps again. */
	static void waitTurn() throws InterruptedException {
		Thread.sleep(100);
		// DataB.bxz true and ip.xodA false together mean the board takes taps again.
		waitFor(() -> DataB.bxz && !DataM.ip.xodA);
	}

	/** Taps the middle of a sprite: screen pixels back from Palec's view units. */
	static void tap(Skp s) {
		float px = DataM.tabl.px;
		// Inverts x_view = x_px * px - 1. For example, with px at 0.004 a centre at x_view 0 gives
		// pixel 250.
		float x = ((s.x + s.x_w) / 2 + 1) / px;
		float y = (1 / DataM.tabl.rat - (s.y + s.y_h) / 2) / px;
		long t = SystemClock.uptimeMillis();
		DataM.tabl.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		DataM.tabl.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The sprite under root whose click handler is of the given class. */
	static Skp button(Skp root, Class<?> handler) {
		if (root == null) return null;
		// The search checks the sprite itself, then its svob companion, then every sprite of every
		// line in order, and stops at the first match.
		if (root.intf != null && handler.isInstance(root.intf.oclck)) return root;
		Skp found = button(root.svob, handler);
		for (Line l = root.dln == null ? null : root.dln.start; found == null && l != null; l = l.next)
			for (Skp s = l.start; found == null && s != null; s = s.next) found = button(s, handler);
		return found;
	}

	static int value(int r, int c) {
		return DataM.ip.nmSk[r][c].getDat(0);
	}

	/** Saves a board for GreatTabl to restore: only the given cells hold chips. */
	void saveBoard(int[][] chips, int numI, int numA, boolean bstr, int col, int row) {
		// Each chip is {row, column, value}, and every other cell is emptied before DataM.load
		// writes the file.
		for (int[] r : DataM.nm) Arrays.fill(r, 0);
		DataM.xodA = false;
		for (int[] c : chips) DataM.nm[c[0]][c[1]] = c[2];
		DataM.numI = numI;
		DataM.numA = numA;
		DataM.bstr = bstr;
		DataM.s_s = col;
		DataM.s_r = row;
		DataM.big = true;
		DataM.load(ctx, 2);
	}

	@Test
	public void playerTakesAChipAndThePhoneAnswers() throws Exception {
		game();
		int chips = 0;
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++) {
				int v = value(r, c);
				// A dealt board has a chip in every cell, valued from -8 to 8 but never 0.
				assertTrue(v >= -8 && v <= 8 && v != 0);
				chips++;
			}
		assertEquals(64, chips);
		assertFalse(DataM.ip.bstr);
		int row = DataM.ip.selectedRow, col = 3, v = value(row, col), obI = DataM.obI;
		tap(DataM.ip.nmSk[row][col]);
		waitTurn();
		assertEquals(v, DataM.ip.numI);
		// Taking the chip sets numI to v and raises obI by v.
		assertEquals(obI + v, DataM.obI);
		assertEquals(0, value(row, col));
		assertEquals(col, DataM.ip.selectedCol);
		// the phone took a chip of that column, and the player's line is now its row
		int taken = DataM.ip.selectedRow;
		assertNotEquals(row, taken);
		assertEquals(0, value(taken, col));
		assertFalse(DataM.ip.bstr);
		assertNotEquals(0, DataM.ip.numA);
	}

	/** Taps a result-panel button, checks the screen it starts, then ends the panel's loop. */
	static void leaveResult(ActivityController<GlActiv> c, Class<?> handler, Class<?> screen) throws InterruptedException {
		tap(button(DataM.inf1.dom, handler));
		waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
		assertEquals(screen.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		// bpcl is cleared so that the result panel's loop ends before the activity pauses.
		DataM.bpcl = false;
		c.pause();
		Thread.sleep(500);
	}

	@Test
	public void gameEndsInWinLossOrDrawAndItsButtonsWork() throws Exception {
		// row mode, win: the column under the taken chip is empty
		saveBoard(new int[][] {{2, 4, 5}, {2, 6, 1}}, 0, 3, false, 0, 2);
		ActivityController<GlActiv> c = game();
		// Taking the 5 at (2, 4) empties column 4 and ends the game at 5 against the phone's 3, a
		// win.
		tap(DataM.ip.nmSk[2][4]);
		waitFor(() -> DataM.inf1.stage == 3 && DataM.inf1.bfd != null);
		assertEquals(1, DataM.pobed);
		leaveResult(c, Info1.MenuClick.class, MainMax.class);

		// column mode, loss and draw: the row beside the taken chip is empty
		for (int numA : new int[] {9, 4}) {
			saveBoard(new int[][] {{3, 1, 4}, {6, 1, 2}}, 0, numA, true, 1, 0);
			ActivityController<GlActiv> g = game();
			tap(DataM.ip.nmSk[3][1]);
			// The player takes 4 each time, which loses against 9 (stage 4) and draws against 4
			// (stage 5).
			int stage = numA > 4 ? 4 : 5;
			waitFor(() -> DataM.inf1.stage == stage && DataM.inf1.bfd != null);
			leaveResult(g, Info1.PlayAgainClick.class, GlActiv.class);
		}
		assertEquals(1, DataM.poraj);
		assertEquals(1, DataM.nich);
	}

	@Test
	public void newGameAsksFirstNoReturnsYesCostsTenAndDeals() throws Exception {
		ActivityController<GlActiv> c = game();
		Skp again = button(DataM.ip.dom, IgrovPole.InformerClickHandler.class);
		tap(again);
		// The informer panel appears in buffer 1 at stage 2. ReturnClick closes it, and the same
		// game goes on.
		waitFor(() -> DataM.tabl.bf.buf[1] != null && DataM.inf1.stage == 2 && DataB.bxz);
		tap(button(DataM.inf1.dom, Info1.ReturnClick.class));
		waitFor(() -> DataM.tabl.bf.buf[1] == null && DataB.bxz);
		int row = DataM.ip.selectedRow, v = value(row, 0);
		tap(DataM.ip.nmSk[row][0]);
		waitTurn();
		assertEquals(v, DataM.ip.numI);

		int obI = DataM.obI;
		tap(again);
		waitFor(() -> DataM.tabl.bf.buf[1] != null && DataB.bxz);
		tap(button(DataM.inf1.dom, Info1.StartClick.class));
		waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
		assertEquals(GlActiv.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		// StartClick restarts GlActiv at a cost of 10 from obI. The fresh game has all 64 cells
		// filled and numI back at 0.
		assertEquals(obI - 10, DataM.obI);
		c.pause();
		game();
		for (int r = 0; r < 8; r++)
			for (int k = 0; k < 8; k++) assertNotEquals(0, value(r, k));
		assertEquals(0, DataM.ip.numI);
	}

	@Test
	public void phoneFirstGameLightsThePhonesFrame() throws Exception {
		// With chx set and saved, the phone's frame shows atlas 1 texture 6 while the player's
		// frame stays blank.
		DataM.chx = true;
		DataM.big = false;
		DataM.load(ctx, 2);
		game();
		assertArrayEquals(DataM.tabl.bf.ats[1].getTx(6), DataM.ip.frameA.tx, 0);
		assertArrayEquals(new float[8], DataM.ip.frameI.tx, 0);
		// waitTurn lets the phone's opening move finish before the test ends.
		waitTurn();
	}

	@Test
	public void pauseAndResumeRestoreTheGame() throws Exception {
		ActivityController<GlActiv> c = game();
		int row = DataM.ip.selectedRow;
		tap(DataM.ip.nmSk[row][5]);
		waitTurn();
		int[][] board = new int[8][8];
		for (int r = 0; r < 8; r++)
			for (int k = 0; k < 8; k++) board[r][k] = value(r, k);
		int numI = DataM.ip.numI, numA = DataM.ip.numA, selRow = DataM.ip.selectedRow, selCol = DataM.ip.selectedCol;
		boolean bstr = DataM.ip.bstr;
		c.pause();
		// If resume took these fields as they stand the 99s would show, so matching values prove
		// that it restores what pause saved.
		DataM.numI = DataM.numA = DataM.s_r = 99;
		c.resume();
		waitFor(() -> DataM.ip.bfd != null);
		Thread.sleep(100);
		for (int r = 0; r < 8; r++)
			for (int k = 0; k < 8; k++) assertEquals(board[r][k], value(r, k));
		assertEquals(numI, DataM.ip.numI);
		assertEquals(numA, DataM.ip.numA);
		assertEquals(selRow, DataM.ip.selectedRow);
		assertEquals(selCol, DataM.ip.selectedCol);
		assertEquals(bstr, DataM.ip.bstr);
		assertFalse(DataM.ip.xodA);
	}

	@Test
	public void bannerSitsUnderTheBoardAndFollowsTheActivity() throws Exception {
		ActivityController<GlActiv> c = game();
		ViewGroup frame = (ViewGroup) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(DataM.tabl, frame.getChildAt(0));
		View ad = frame.getChildAt(1);
		// Converts the last board row's lower edge y_h back to screen pixels, the same way tap
		// does.
		float boardBottom = (1 / DataM.tabl.rat - DataM.ip.fon[7][0].y_h) / DataM.tabl.px;
		assertTrue(ad.getY() >= boardBottom);
		ad.setVisibility(View.GONE);
		c.pause();
		c.resume();
		// Resume shows the banner again even after it was hidden.
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertNotNull(ad.getLayoutParams());
	}

	@Test
	public void phoneScoresAChipLessTheBestItLeavesTiesToTheHigher() throws Exception {
		// after the player takes (0,0), the phone chooses in column 0:
		// row 1: 2 - 1 = 1, row 2: 3 - 2 = 1, row 3: 8 - 8 = 0, row 4: -1 alone
		saveBoard(new int[][] {{0, 0, 1}, {1, 0, 2}, {1, 1, 1}, {2, 0, 3}, {2, 2, 2}, {3, 0, 8}, {3, 3, 8}, {4, 0, -1}},
				0, 0, false, 0, 0);
		game();
		tap(DataM.ip.nmSk[0][0]);
		waitTurn();
		assertEquals(3, DataM.ip.numA);
		// Rows 1 and 2 both score 1, and the tie goes to row 2, whose chip 3 beats 2, so numA
		// becomes 3.
		assertEquals(2, DataM.ip.selectedRow);
	}

	@Test
	public void runMessToastsOnTheMainThread() throws Exception {
		GlActiv g = game().get();
		Thread t = new Thread(() -> g.runMess("hi"));
		t.start();
		t.join();
		ShadowLooper.idleMainLooper();
		// The toast is raised from a worker thread but appears only after the main looper runs,
		// and its text reads back as "[hi]".
		assertEquals("[hi]", ShadowToast.getTextOfLatestToast());
	}
}
