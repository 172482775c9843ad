/*
 * Shows DialogAs through an activity's fragment manager under Robolectric and reads back the
 * AlertDialog it builds. It checks the custom title view, the positive and negative captions,
 * which button runs the ss callback, and whether the captions survive activity recreation. Every
 * check goes through show, which idles the main looper so the fragment transaction and the
 * dialog's creation have run before getDialog is read.
 */
package com.jalrinor.libdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogAsTest {

	/**
	 * The tag "as" is also how captionsOutliveRecreation finds the restored fragment, so the two
	 * must match.
	 */
	AlertDialog show(Activity a, DialogAs d) {
		d.show(a.getFragmentManager(), "as");
		ShadowLooper.idleMainLooper();
		return (AlertDialog) d.getDialog();
	}

	@Test
	public void okCallsTheListenerCancelOnlyCloses() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambdas below change the count while the local itself stays
		// effectively final.
		int[] calls = {0};
		DialogAs d = new DialogAs(new TextView(a));
		d.setTit("Title");
		d.setTexB("Yes");
		d.setTexBCnl("No");
		d.ss = () -> calls[0]++;
		AlertDialog ad = show(a, d);
		assertEquals("Title", ((TextView) shadowOf(ad).getCustomTitleView()).getText().toString());
		assertEquals("Yes", ad.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", ad.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, calls[0]);
		assertFalse(ad.isShowing());

		// A second dialog with no captions set still has both buttons, so the negative click can
		// be made on the defaults.
		d = new DialogAs(new TextView(a));
		d.ss = () -> calls[0]++;
		ad = show(a, d);
		assertTrue(ad.isShowing());
		ad.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The count staying at one shows the negative button closed the dialog without calling ss.
		assertEquals(1, calls[0]);
		assertFalse(ad.isShowing());
	}

	@Test
	public void captionsOutliveRecreation() {
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		DialogAs d = new DialogAs(new TextView(c.get()));
		d.setTit("Title");
		d.setTexB("Yes");
		show(c.get(), d);
		// Recreation rebuilds the activity and its fragments, so the dialog read next belongs to
		// the fragment restored under the same tag, not the instance the setters were called on.
		c.recreate();
		ShadowLooper.idleMainLooper();
		AlertDialog ad = (AlertDialog) ((DialogAs) c.get().getFragmentManager().findFragmentByTag("as")).getDialog();
		assertEquals("Title", ((TextView) shadowOf(ad).getCustomTitleView()).getText().toString());
		assertEquals("Yes", ad.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
