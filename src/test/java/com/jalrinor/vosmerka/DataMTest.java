/*
 * Round-trips the settings file nastr.dat through DataM.load and DataM.read. A file cut short
 * keeps the fields it still holds and takes defaults for the rest. A board cell of 9 still leaves
 * the later fields readable. lan returns strings by number in the chosen language.
 */
package com.jalrinor.vosmerka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class DataMTest {
	Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void shortFileFallsBackToDefaultsWithWhatWasRead() throws Exception {
		DataM.ip = null;
		DataM.set();
		DataM.igr = "Ivan";
		DataM.pobed = 4;
		DataM.zvk = false;
		DataM.lang = 0;
		DataM.load(ctx, 2);
		File f = new File(ctx.getFilesDir(), "nastr.dat");
		RandomAccessFile raf = new RandomAccessFile(f, "rw");
		raf.setLength(2 + 4 + 4 * 3); // name, pobed, poraj, nich
		raf.close();
		DataM.read(ctx);
		assertEquals("Ivan", DataM.igr);
		assertEquals(4, DataM.pobed);
		// The fields past the cut come back as defaults: zvk true, lang 1 and big false.
		assertTrue(DataM.zvk);
		assertEquals(1, DataM.lang);
		assertFalse(DataM.big);
		// buset saved a whole file again
		DataM.igr = null;
		DataM.read(ctx);
		assertEquals("Ivan", DataM.igr);
		assertEquals(8, DataM.ds.length);
	}

	@Test
	public void aHighBoardCellLeavesTheLaterFieldsInPlace() {
		DataM.ip = null;
		DataM.set();
		// 9 lies outside the -8 to 8 range of a dealt board, yet lang and ds, saved after it, read
		// back unchanged.
		DataM.nm[0][0] = 9;
		DataM.lang = 0;
		DataM.ds = new int[] {1, 2, 3, 4, 5, 6, 7, 8};
		DataM.load(ctx, 2);
		DataM.read(ctx);
		assertEquals(0, DataM.lang);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8}, DataM.ds);
		assertFalse(DataM.big);
	}

	@Test
	public void lanReturnsStringsByNumber() {
		DataM.lang = 0;
		// The numbers index the string table, and 1 is the play label in both languages.
		assertArrayEquals(new String[] {"Играть", "Русский", "Достижение"}, DataM.lan(ctx, new int[] {1, 27, 44}));
		DataM.lang = 1;
		assertArrayEquals(new String[] {"Play", "times "}, DataM.lan(ctx, new int[] {1, 41}));
	}
}
