package com.wg.bykjw;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game under the host (Robolectric) and writes what the screen shows:
 * target/screen-loading.png, then target/screen-menu.png once the main menu shows.
 * Run with: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void start() throws Exception {
		Host host = new Host();
		WGActivity activity = host.launch();
		write("target/screen-loading.png"); // the first frame ran as the activity started
		host.waitFor(() -> Paper.paper == activity.gamemenucanvas);
		host.frames(10);
		write("target/screen-menu.png");
	}

	private static void write(String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(name))) {
			MS.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to " + name);
	}
}
