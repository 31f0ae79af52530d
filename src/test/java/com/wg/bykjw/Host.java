package com.wg.bykjw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mm.purchasesdk.Purchase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs WGActivity under Robolectric as the host does: media info, frames by the clock, touches on GameView. */
public class Host {
	public ActivityController<WGActivity> controller;
	public WGActivity activity;

	/** A fresh process: the game keeps its state in statics. */
	public static void resetStatics() {
		MS.GMS = -1;
		MS.oldGMS = -1;
		MS.isLoading = false;
		MS.isbgsound = true;
		MS.isshoufei = false;
		MS.Menu2 = -1;
		MS.MenuSel = -1;
		MS.MenuSh = -1;
		MS.Shop = -1;
		MS.Pause = -1;
		MS.Game = -1;
		MS.oldStatus = -1;
		Paper.paper = null;
		Paper.mPoint.set(0, null);
		new Player();
		new Pic();
		Purchase.setPaid(false);
	}

	/** Saved data as DB keeps it, written before the app starts. */
	public static void saved(String game, String other) {
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("db", 0).edit()
				.putString("game", game).putString("other", other).commit();
	}

	/** A private field of the game's own classes, read as the screen would show it. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the activity (onCreate, onStart, onResume); the game's first frame runs as it shows. */
	public WGActivity launch() {
		resetStatics();
		// An hour long: for short looping media the shadow doubles its queued messages on every loop.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		controller = Robolectric.buildActivity(WGActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Starts the activity and waits for the main menu. */
	public WGActivity start() {
		launch();
		waitFor(() -> Paper.paper == activity.gamemenucanvas);
		return activity;
	}

	/** From the main menu: Play, the map that the pick opens on (the furthest reached), then a level; waits out the intro. */
	public Gaming playLevel(int level) {
		tap(240, 500);
		frames(60);
		tap(240, 400);
		frames(2);
		tap(level % 3 * 150 + 90, level / 3 * 200 + 150);
		waitFor(() -> Paper.paper == activity.gamecanvas);
		waitFor(() -> MS.Game == 1 || MS.Game == 3);
		return activity.gamecanvas;
	}

	/** Pulls the loaded lead from the pouch away from the target and lets go; held, the shot charges. */
	public void shootAt(float x, float y, int holdFrames) {
		Gaming g = activity.gamecanvas;
		waitFor(() -> g.gun.lead != null && g.gun.getGunstatus() == 0);
		double dx = x - 240, dy = y - 607, len = Math.hypot(dx, dy);
		touch(MotionEvent.ACTION_DOWN, 240, 627);
		touch(MotionEvent.ACTION_MOVE, 240 - (int) Math.round(dx / len * 100), 627 - (int) Math.round(dy / len * 100));
		frames(holdFrames);
		touch(MotionEvent.ACTION_UP, 0, 0);
	}

	/** Presses the positive button of the dialog that is showing. */
	public void confirm() {
		frames(1);
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		frames(1);
	}

	/** Runs the frames (and the loading threads) until the condition holds. */
	public void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			frames(1);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	public void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40L * n));
	}

	/** A touch at frame coordinates (480x800), scaled to the view. */
	public void touch(int action, int x, int y) {
		GameView v = GameView.cv;
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				(x + 0.5f) * v.getWidth() / 480f, (y + 0.5f) * v.getHeight() / 800f, 0));
	}

	/** Taps, then lets the press effect end. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(8);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(8);
	}
}
