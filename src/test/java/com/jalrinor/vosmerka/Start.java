/*
 * Finds the launcher activity through the package manager, loads it by reflection, then draws its
 * decor view into a bitmap saved as PNG. The qualifiers give a 360 by 640 dp screen at xxhdpi, a
 * factor of 3, so 1080 by 1920 pixels.
 */
package com.jalrinor.vosmerka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app here: launches the manifest's launcher activity under Robolectric and writes a
 * picture of its window to target/menu.png. Run by name: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalrinor.vosmerka");
		Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		View root = a.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so this relies on setup() having laid out
		// the window.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels come only from the NATIVE graphics mode set on the class.
		root.draw(new Canvas(bmp));
		FileOutputStream out = new FileOutputStream("target/menu.png");
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Wrote target/menu.png");
	}
}
