/*
 * init creates the shared Eff, Button and DB, wraps MS.screen in a canvas and starts a 40 ms loop
 * on the main looper, so MS.screen must exist first. Each frame runs the current Paper, paints it
 * into the buffer and invalidates; onDraw then stretches the buffer to the view. Touches are
 * rescaled to w_fixed × h_fixed and stored in Paper.mPoint before keyAction runs.
 */
package com.wg.bykjw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * 游戏画布。每帧运行当前页面并把它画进 MS.screen，再按自身大小显示；触摸换算到 480x800 交给页面。
 */
public class GameView extends View {
	public static GameView cv;
	private Canvas canvas;
	private Paint paint = new Paint();
	private Handler handler = new Handler(Looper.getMainLooper());
	/** 帧间隔 */
	private int frametime = 40;

	private Runnable frame = new Runnable() {
		@Override
		public void run() {
			// When this returns, the loop is not reposted; only a new post of frame starts it
			// again.
			if (!MS.isAlive || MS.screen == null) {
				return;
			}
			Paper.paper.run();
			// run() 可能换了页面，画当前显示的那个
			Paper.paper.paint(canvas, paint);
			invalidate();
			handler.postDelayed(this, frametime);
		}
	};

	public GameView(Context context) {
		super(context);
	}

	/** 数据初始化，然后开始跑帧 */
	public void init() {
		Eff.eff = new Eff();
		Button.button = new Button();
		DB.db = new DB(getContext());
		canvas = new Canvas(MS.screen);
		handler.post(frame);
	}

	@Override
	protected void onDraw(Canvas g) {
		if (MS.screen != null) {
			g.drawBitmap(MS.screen, null, new Rect(0, 0, getWidth(),
					getHeight()), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Only ACTION_DOWN sets this, and moves clear it, so a held finger does not press a button
		// again.
		Paper.isDown = action == MotionEvent.ACTION_DOWN;
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			Paper.mPoint.set(0, null);
		} else {
			// Scaled into the fixed frame: on a 960 px wide view with w_fixed 480, a touch at x
			// 480 becomes 240.
			Paper.mPoint.set(0, new Point((int) (event.getX() * Paper.w_fixed
					/ getWidth()), (int) (event.getY() * Paper.h_fixed / getHeight())));
		}
		if (Paper.paper != null) {
			Paper.paper.keyAction();
		}
		return true;
	}
}
