/*
 * Starts at the main menu and checks navigation: About and Help dialogs, the sound button's effect
 * on the music player, map paging by drag and locked maps, the level pick, the shop button and the
 * back key. play() taps Play and then runs 60 frames, 2.4 s, before the map screen is used.
 */
package com.wg.bykjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final Host host = new Host();

	private String dialogText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Joins the title and message with ":" for prefix checks, or gives null when no dialog has
		// shown.
		return d == null ? null : shadowOf(d).getTitle() + ":" + shadowOf(d).getMessage();
	}

	private void play() {
		host.tap(240, 500);
		host.frames(60);
	}

	@Test
	public void aboutAndHelpOpenTheirDialogs() {
		host.start();
		host.tap(35, 680);
		host.frames(1);
		assertTrue(dialogText().startsWith("游戏关于:游戏名称"));
		host.tap(35, 765);
		host.frames(1);
		assertTrue(dialogText().startsWith("游戏帮助:通过向后拉弹弓"));
	}

	@Test
	public void soundButtonTurnsMusicOffAndOn() {
		host.start();
		MediaPlayer tune = Host.field(Player.muaup, "musicPlayer");
		host.tap(445, 765);
		assertFalse(MS.isbgsound);
		assertEquals(Player.DIS, (int) Host.field(Player.muaup, "muauStatus"));
		// The old player has reached END once sound is off; the field is read again below because
		// turning sound back on gives a playing player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(tune).getState());
		host.tap(445, 765);
		assertTrue(MS.isbgsound);
		assertEquals(Player.LOAD, (int) Host.field(Player.muaup, "muauStatus"));
		assertTrue(((MediaPlayer) Host.field(Player.muaup, "musicPlayer")).isPlaying());
	}

	@Test
	public void playThenPickFirstMapShowsLevelsAndBackReturns() {
		host.start();
		play();
		host.tap(240, 400);
		host.frames(2);
		// Menu2 is 3 on the level pick and -1 on the map pick.
		assertEquals(3, MS.Menu2);
		host.tap(45, 755);
		host.frames(2);
		assertEquals(-1, MS.Menu2);
		// Back again leaves the maps for the main menu, where About answers.
		host.tap(45, 745);
		host.frames(60);
		host.tap(35, 680);
		host.frames(1);
		assertTrue(dialogText().startsWith("游戏关于"));
	}

	@Test
	public void dragOfHalfAMapMovesOneMap() {
		Host.saved("0,0,1,500,0,0,0", "0,0,0,0,0,0,0");
		host.start();
		play(); // opens on the furthest map reached, the second
		// A 300 px drag to the right, more than half of the 480 px frame, moves back from map 1 to
		// map 0.
		host.drag(100, 400, 400, 400);
		assertEquals(-1, MS.Menu2);
		host.frames(20);
		host.tap(240, 400);
		host.frames(2);
		assertEquals(3, MS.Menu2);
		// selectmap is private and is read by reflection.
		assertEquals(0, (int) Host.field(host.activity.gamemenucanvas, "selectmap"));
	}

	@Test
	public void levelPickShowsThePickedMapsBackground() {
		Host.saved("0,0,1,500,0,0,0", "0,0,0,0,0,0,0");
		host.start();
		play();
		host.tap(240, 400);
		host.frames(2);
		int pixel = MS.screen.getPixel(5, 300); // map 2's level background is light steel blue
		// Only a colour range is checked, so small shade changes do not break the test.
		assertTrue(Color.red(pixel) < 190 && Color.blue(pixel) > 200);
	}

	@Test
	public void lockedMapCannotBePicked() {
		host.start();
		play();
		// Dragging left goes toward map 1, which stays locked with the default save's gamedata[2]
		// of 0.
		host.drag(400, 400, 100, 400);
		host.frames(20);
		host.tap(240, 400);
		host.frames(2);
		assertEquals(-1, MS.Menu2);
	}

	@Test
	public void shopButtonOnTheMapsOpensTheShop() {
		host.start();
		play();
		host.tap(415, 745);
		host.waitFor(() -> Paper.paper == host.activity.shop);
		assertEquals(4, MS.GMS);
	}

	@Test
	public void openLevelStartsPlayAndLockedLevelDoesNot() {
		host.start();
		play();
		host.tap(240, 400);
		host.frames(2);
		host.tap(240, 150); // level 2 is past the furthest reached
		host.frames(2);
		// With default data only level index 0 is open, so tapping column 1 leaves GMS at 2.
		assertEquals(2, MS.GMS);
		host.tap(90, 150);
		host.waitFor(() -> Paper.paper == host.activity.gamecanvas);
		assertEquals(3, MS.GMS);
		// getGameLay must report true once the open level has started.
		assertTrue(host.activity.gamecanvas.getGameLay());
	}

	@Test
	public void backKeyOnMainMenuFinishes() {
		host.start();
		host.activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(host.activity.isFinishing());
		// Finishing the activity leaves the main menu as the current page.
		assertSame(host.activity.gamemenucanvas, Paper.paper);
	}
}
