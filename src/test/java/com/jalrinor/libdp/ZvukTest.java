/*
 * Checks the sound player kept in DataM.zv. initZv loads five tracks into a SoundPool. run plays a
 * loaded track at the music stream's share of its maximum volume and ignores a track that was
 * never loaded. With sound off, the menu button leaves zv unset.
 */
package com.jalrinor.libdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Button;

import com.jalrinor.vosmerka.DataM;
import com.jalrinor.vosmerka.R;
import com.jalrinor.vosmerka.activity.MainMax;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class ZvukTest {

	@Test
	public void soundOnLoadsFiveAndPlaysAtMusicVolume() {
		Context ctx = RuntimeEnvironment.getApplication();
		AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		// With the volume at 6, the expected playback volume is 6 divided by the stream maximum,
		// so a maximum of 15 would give 0.4.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		float ratio = 6f / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		DataM.initZv(ctx);
		assertEquals(5, DataM.zv.cnt);
		DataM.zv.run(3, 5);
		ShadowSoundPool sp = shadowOf(DataM.zv.soundPool);
		assertTrue(sp.wasResourcePlayed(R.raw.pobeda));
		assertFalse(sp.wasResourcePlayed(R.raw.click));
		assertEquals(ratio, sp.getResourcePlaybacks(R.raw.pobeda).get(0).leftVolume, 1e-6);
		// a track that was never loaded is not played
		DataM.zv.run(5, 5);
		assertEquals(1, sp.getResourcePlaybacks(R.raw.pobeda).size());
	}

	@Test
	public void soundOffNoScreenCallsIt() {
		DataM.igr = "Ivan";
		DataM.zvk = false;
		// Clearing zv first means that any initZv call made by the menu would show up as a
		// non-null zv.
		DataM.zv = null;
		MainMax m = Robolectric.buildActivity(MainMax.class).setup().get();
		DataM.mmx = m;
		((Button) m.findViewById(R.id.bt4)).performClick();
		assertNull(DataM.zv);
	}
}
