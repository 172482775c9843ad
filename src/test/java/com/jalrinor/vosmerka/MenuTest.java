/*
 * Builds the main menu with no player name set and checks, for each of its four buttons, the label
 * shown and the activity a click starts.
 */
package com.jalrinor.vosmerka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.jalrinor.vosmerka.activity.EditMax;
import com.jalrinor.vosmerka.activity.GlActiv;
import com.jalrinor.vosmerka.activity.MainMax;
import com.jalrinor.vosmerka.activity.StatMax;
import com.jalrinor.vosmerka.activity.WikiMax;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void menuShowsLabelsAndStartsEachScreen() {
		DataM.igr = null;
		MainMax m = Robolectric.buildActivity(MainMax.class).setup().get();
		int[] ids = {R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4};
		String[] labels = {"Play", "Settings", "Statistics", "Rules"};
		Class<?>[] screens = {GlActiv.class, EditMax.class, StatMax.class, WikiMax.class};
		for (int i = 0; i < 4; i++) {
			Button b = m.findViewById(ids[i]);
			assertEquals(labels[i], b.getText().toString());
			b.performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// activity its own click started.
			assertEquals(screens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
