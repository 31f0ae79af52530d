/*
 * Holds the fixed frame size, the single touch slot and the current page; show() changes which
 * page GameView runs, paints and sends touches to from then on.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * 页面。GameView 每帧运行并绘制当前显示的页面，并把触摸交给它。
 */
public abstract class Paper {
	public static int w_fixed;
	public static int h_fixed;
	/** get(0) 是按下时的触摸点（画面坐标），抬起后为 null */
	public static ArrayList<Point> mPoint = new ArrayList<Point>();
	static {
		// One slot is seeded so that set(0, ...) and get(0) work before the first touch.
		mPoint.add(null);
	}
	/** 交给页面的这次触摸是否是手指刚按下 */
	public static boolean isDown;
	/** 当前显示的页面 */
	public static Paper paper;

	public abstract void keyAction();

	public abstract void run();

	public abstract void paint(Canvas g, Paint p);

	public void show() {
		paper = this;
	}
}
