/*
 * Robolectric tests of the settings, statistics and rules screens, checking that what they show
 * and store agrees with the static DataM fields. Each test sets DataM fields, builds an activity
 * with setup() so it is created and resumed, then reads its views by id. Storage is checked by
 * overwriting fields with other values and calling DataM.read, so only saved values can bring the
 * expected ones back. Navigation is checked through the next Intent Robolectric recorded for the
 * activity.
 */
package com.jalrinor.vosmerka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrinor.vosmerka.activity.EditMax;
import com.jalrinor.vosmerka.activity.MainMax;
import com.jalrinor.vosmerka.activity.StatMax;
import com.jalrinor.vosmerka.activity.WikiMax;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Context ctx;

	@Before
	public void fresh() {
		new GameTest().fresh();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Casts to TextView, which Button and EditText extend, so it reads those too; an id missing
	 * from the layout gives a NullPointerException.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next recorded startActivity Intent off Robolectric's queue; if nothing was started
	 * it is null and this throws NullPointerException.
	 */
	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void settingsAreKeptAndReadBack() {
		ActivityController<EditMax> c = Robolectric.buildActivity(EditMax.class).setup();
		EditMax e = c.get();
		assertEquals("Player name", text(e, R.id.etx1));
		((EditText) e.findViewById(R.id.edit1)).setText("Ivan");
		((CheckBox) e.findViewById(R.id.ech1)).setChecked(false);
		Spinner spin = e.findViewById(R.id.espin1);
		assertEquals("Русский", spin.getItemAtPosition(0));
		spin.setSelection(0);
		ShadowLooper.idleMainLooper();
		// The edits are expected in storage once the activity pauses: each value set next differs
		// from its expected one ("x" against "Ivan", true against false, 1 against 0), so the
		// asserts pass only if read brought back the saved values.
		c.pause();
		DataM.igr = "x";
		DataM.zvk = true;
		DataM.lang = 1;
		DataM.read(ctx);
		assertEquals("Ivan", DataM.igr);
		assertFalse(DataM.zvk);
		assertEquals(0, DataM.lang);

		// Second round: an empty name is paused the same way, and read must still give Ivan, so an
		// empty field does not replace the kept name.
		c.resume();
		((EditText) e.findViewById(R.id.edit1)).setText("");
		c.pause();
		DataM.read(ctx);
		assertEquals("Ivan", DataM.igr);

		c.resume();
		((Button) e.findViewById(R.id.ebt1)).performClick();
		assertEquals(MainMax.class.getName(), started(e));
	}

	@Test
	public void statisticsShowDataAndGoals() {
		DataM.pobed = 7;
		DataM.poraj = 3;
		DataM.nich = 2;
		DataM.igr = "Ivan";
		DataM.obI = 0;
		DataM.obA = -4;
		DataM.ds = new int[] {5, 1000, 4, 0, 0, 0, 0, 0};
		StatMax s = Robolectric.buildActivity(StatMax.class).setup().get();
		assertEquals("7", text(s, R.id.stx2));
		assertEquals("3", text(s, R.id.stx4));
		assertEquals("2", text(s, R.id.stx6));
		assertEquals("Ivan", text(s, R.id.stx8));
		assertEquals("Phone", text(s, R.id.stx10));
		assertEquals(Color.rgb(80, 180, 80), ((TextView) s.findViewById(R.id.stx9)).getCurrentTextColor());
		assertEquals(Color.rgb(180, 80, 80), ((TextView) s.findViewById(R.id.stx11)).getCurrentTextColor());
		assertEquals("Win 5 times with a lead of at least 5", text(s, R.id.stx56));
		// ds[0] reached kll: no cross; ds[2] below it: the cross; a count over 999 shows 999
		assertEquals(0, crossOf(s, R.id.kbb));
		assertEquals(R.raw.krs, crossOf(s, R.id.kbb3));
		// Only ds[1] exceeds 999, so 5/999 is its line, capped from 1000; 5/4 can only be ds[2],
		// whose 4 shows unchanged.
		assertEquals("5/999", text(s, R.id.stx59));
		assertEquals("5/4", text(s, R.id.stx61));
		assertEquals(R.raw.krs, crossOf(s, R.id.kbb4));
		((Button) s.findViewById(R.id.sbt1)).performClick();
		assertEquals(MainMax.class.getName(), started(s));
	}

	/**
	 * Maps the ImageView's drawable to R.raw.krs if Robolectric records it was made from that
	 * resource, else 0, so both outcomes compare as plain ints.
	 */
	static int crossOf(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.raw.krs ? R.raw.krs : 0;
	}

	/**
	 * DialogFragment.show commits its fragment transaction asynchronously, so the looper is idled
	 * before the lookup; otherwise findFragmentByTag would still give null.
	 */
	DialogFragment openReset(StatMax s) {
		((Button) s.findViewById(R.id.sbt2)).performClick();
		ShadowLooper.idleMainLooper();
		return (DialogFragment) s.getFragmentManager().findFragmentByTag("dialog");
	}

	@Test
	public void resetConfirmZeroesAndSaves() {
		DataM.pobed = 7;
		DataM.poraj = 3;
		DataM.nich = 2;
		DataM.obI = 40;
		DataM.obA = 12;
		StatMax s = Robolectric.buildActivity(StatMax.class).setup().get();
		DialogFragment d = openReset(s);
		assertNotNull(d);
		assertEquals("Caution!\n\nReset statistics?", ((TextView) d.getDialog().findViewById(R.id.diltt1)).getText().toString());
		((Button) d.getDialog().findViewById(R.id.diltt2)).performClick();
		// 9 in every field: the zero sum after read can only come from the values the confirm
		// click saved, not from what it left in memory.
		DataM.pobed = DataM.poraj = DataM.nich = DataM.obI = DataM.obA = 9;
		DataM.read(ctx);
		assertEquals(0, DataM.pobed + DataM.poraj + DataM.nich + DataM.obI + DataM.obA);
		assertEquals(StatMax.class.getName(), started(s));
	}

	@Test
	public void resetDialogOutlivesRecreation() {
		DataM.pobed = 7;
		ActivityController<StatMax> c = Robolectric.buildActivity(StatMax.class).setup();
		openReset(c.get());
		// recreate destroys the activity and builds a new one; the fragment manager restores the
		// dialog, so it is found again through c.get(), the new instance.
		c.recreate();
		ShadowLooper.idleMainLooper();
		DialogFragment d = (DialogFragment) c.get().getFragmentManager().findFragmentByTag("dialog");
		assertEquals("Reset", ((Button) d.getDialog().findViewById(R.id.diltt2)).getText().toString());
		((Button) d.getDialog().findViewById(R.id.diltt2)).performClick();
		assertEquals(0, DataM.pobed);
	}

	@Test
	public void resetCancelChangesNothing() {
		DataM.pobed = 7;
		DataM.load(ctx, 2);
		StatMax s = Robolectric.buildActivity(StatMax.class).setup().get();
		DialogFragment d = openReset(s);
		((Button) d.getDialog().findViewById(R.id.diltt3)).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(s.getFragmentManager().findFragmentByTag("dialog"));
		DataM.read(ctx);
		assertEquals(7, DataM.pobed);
	}

	@Test
	public void rulesFollowTheLanguage() {
		// lang 0 gives the Russian rules and 1 the English, matching the settings spinner whose
		// position 0, Русский, stores 0.
		DataM.lang = 0;
		WikiMax w = Robolectric.buildActivity(WikiMax.class).setup().get();
		assertTrue(text(w, R.id.wtx1).startsWith("Игровое поле"));
		assertEquals("Меню", text(w, R.id.wbt1));
		DataM.lang = 1;
		w = Robolectric.buildActivity(WikiMax.class).setup().get();
		assertTrue(text(w, R.id.wtx1).startsWith("The playing field"));
	}
}
