package com.wg.bykjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Host host = new Host();

	@Test
	public void startShowsLoadingThenMenuWithMusic() {
		WGActivity activity = host.launch();
		assertSame(activity.loadingcanvas, Paper.paper);
		host.waitFor(() -> Paper.paper == activity.gamemenucanvas);
		assertEquals(2, MS.GMS);
		host.waitFor(() -> { // the menu music plays with sound on
			MediaPlayer mp = Host.field(Player.muaup, "musicPlayer");
			return mp != null && mp.isPlaying();
		});
		ArrayList<Integer> ids = new ArrayList<>(Arrays.asList(9999, 96)); // no image 9999: its load fails
		Pic.P.loadImage(ids, null);
		Pic.P.disImage(ids, null);
		assertNull(Pic.P.getBitmap(96));
	}
}
