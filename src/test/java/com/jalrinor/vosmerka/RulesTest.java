/*
 * Calls private methods of IgrovPole and Xod by reflection to check the chip generator, the
 * line-sum comparison and the achievement bonuses, on objects built with a null first argument.
 */
package com.jalrinor.vosmerka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jalrinor.libgl.Skp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * getDeclaredMethod finds only methods declared on the object's own class, and setAccessible
	 * lets a private one be invoked.
	 */
	static Object call(Object o, String name, Class<?>[] types, Object... args) throws Exception {
		Method m = o.getClass().getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(o, args);
	}

	static int gener(IgrovPole p, int rty) throws Exception {
		return (Integer) call(p, "gener", new Class<?>[] {int.class}, rty);
	}

	@Test
	public void generatorKeepsClassesAtFiveWhileAnotherIsFree() throws Exception {
		IgrovPole p = new IgrovPole(null, 0);
		int[] full = new int[16];
		Arrays.fill(full, 5);
		// gener draws at random, so each case runs 20 times. Counts are indexed -v - 1 for
		// negative values and v + 7 for positive ones, so slot 7 is -8, slot 12 is 5 and slot 3 is
		// -4.
		for (int i = 0; i < 20; i++) {
			p.chipCounts = full.clone();
			p.chipCounts[7] = 0;
			assertEquals(-8, gener(p, -1));
			p.chipCounts = full.clone();
			p.chipCounts[12] = 4;
			assertEquals(5, gener(p, 1));
			// gener also counts the chip it returns, taking class 5 from 4 to 5.
			assertEquals(5, p.chipCounts[12]);
			p.chipCounts = full.clone();
			p.chipCounts[3] = 0;
			assertEquals(-4, gener(p, 0));
		}
		// with every class of the sign taken, the drawn class goes above 5
		p.chipCounts = full.clone();
		int v = gener(p, 1);
		assertEquals(6, p.chipCounts[v + 7]);
	}

	@Test
	public void signBalancesALineSumAboveTen() throws Exception {
		IgrovPole p = new IgrovPole(null, 0);
		Class<?>[] t = {int.class, int.class};
		// In these cases, a first sum above 10 gives -1 and one below -10 gives 1. A second sum
		// below -10 also gives 1, and with both sums within 10 the result is 0.
		assertEquals(-1, call(p, "compareSums", t, 14, -3));
		assertEquals(1, call(p, "compareSums", t, 5, -12));
		assertEquals(0, call(p, "compareSums", t, 9, 4));
		assertEquals(1, call(p, "compareSums", t, -11, 3));
		assertEquals(-1, call(p, "compareSums", t, 12, 12));
	}

	@Test
	public void achievementTiers() throws Exception {
		IgrovPole p = new IgrovPole(null, 0);
		DataM.ip = p;
		DataM.inf1 = new Info1(null, 1);
		Xod x = new Xod(new Skp(5));
		DataM.ds = new int[8];
		DataM.obI = DataM.obA = 0;
		p.numI = 20;
		p.numA = 3;
		call(x, "dosy", new Class<?>[0]);
		assertEquals(3, DataM.inf1.bonus);
		DataM.ds[2] = DataM.kll;
		call(x, "dosy", new Class<?>[0]);
		assertEquals(2, DataM.inf1.bonus);
		p.numI = 8;
		call(x, "dosy", new Class<?>[0]);
		assertEquals(1, DataM.inf1.bonus);
		assertArrayEquals(new int[] {1, 1, 5, 0, 0, 0, 0, 0}, DataM.ds);
		// a win under p1: the total lead decides, each lead tier once
		p.numI = 4;
		DataM.obI = 160;
		call(x, "dosy", new Class<?>[0]);
		assertEquals(4, DataM.inf1.bonus);
		call(x, "dosy", new Class<?>[0]);
		// A second call at the same lead gives -1, so a lead tier pays only once.
		assertEquals(-1, DataM.inf1.bonus);
		DataM.obI = 310;
		call(x, "dosy", new Class<?>[0]);
		assertEquals(5, DataM.inf1.bonus);
		// a lead back under m1 opens the first lead tier again
		DataM.obI = 20;
		call(x, "dosy", new Class<?>[0]);
		DataM.obI = 170;
		call(x, "dosy", new Class<?>[0]);
		assertEquals(4, DataM.inf1.bonus);
	}
}
