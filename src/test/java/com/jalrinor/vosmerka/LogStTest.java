/*
 * Checks LogSt.set(name, text, mode), which writes to name.html in the log folder on external
 * storage. Modes 7 and 5 only hold text back. Mode 0 rewrites the file with the held text plus the
 * new. Mode 1 appends the held text plus the new, mode 2 appends directly, and chisto empties the
 * file.
 */
package com.jalrinor.vosmerka;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogStTest {

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void writesBufferedAndDirectTextByMode() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), Dano.put + "log/");
		dir.mkdirs();
		File f = new File(dir, "a.html");
		LogSt log = new LogSt();
		log.set("a", "x", 7);
		log.set("a", "y", 0);
		assertEquals("xy", read(f));
		log.set("a", "y", 0);
		assertEquals("y", read(f));
		log.set("a", "1", 5);
		log.set("a", "2", 1);
		assertEquals("y12", read(f));
		log.set("a", "3", 2);
		assertEquals("y123", read(f));
		int rzm = Dano.rzm;
		// With Dano.rzm at 0, the same mode-2 call starts the file over, leaving only "4".
		Dano.rzm = 0;
		log.set("a", "4", 2);
		Dano.rzm = rzm;
		assertEquals("4", read(f));
		log.set("b", "5", 2);
		assertEquals("5", read(new File(dir, "b.html")));
		log.chisto("a");
		assertEquals("", read(f));
	}
}
