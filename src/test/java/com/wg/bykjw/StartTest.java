package com.wg.bykjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Host host = new Host();

	@Test
	public void startShowsLoadingThenMenuWithMusic() throws Exception {
		Host.resetStatics();
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
		WGActivity activity = org.robolectric.Robolectric.buildActivity(WGActivity.class).setup().get();
		host.activity = activity;
		assertSame(activity.loadingcanvas, Paper.paper);
		host.waitFor(() -> Paper.paper == activity.gamemenucanvas);
		assertEquals(2, MS.GMS);
		Field f = Player.class.getDeclaredField("musicPlayer");
		f.setAccessible(true);
		host.waitFor(() -> {
			try {
				MediaPlayer mp = (MediaPlayer) f.get(Player.muaup);
				return mp != null && mp.isPlaying();
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
	}
}
