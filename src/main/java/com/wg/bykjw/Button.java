/*
 * Holds the shared touch boxes, each stored as a centre and a size and tested against the one
 * current touch point.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * 触摸按键区域
 */
public class Button {
	public static Button button;
	public TouchBox tb_l = new TouchBox();
	public TouchBox tb_r = new TouchBox();
	public TouchBox tbsl = new TouchBox();
	public TouchBox tbsr = new TouchBox();
	public TouchBox tb_s = new TouchBox();
	public TouchBox tb_u = new TouchBox();
	public TouchBox tb_d = new TouchBox();

	public static class TouchBox {
		private int x, y, w, h;

		/** 中心和大小 */
		public void setTBData(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		/** 手指按下的那一刻落在框内，每次点击只有一次 */
		public boolean isPressed(ArrayList<Point> point) {
			// True only on the frame of ACTION_DOWN, because Paper.isDown is set only then; once
			// the finger lifts, slot 0 holds null and the method returns false. The touch counts
			// as a 1x1 rectangle, tested against the box whose top-left is x - w/2, y - h/2.
			Point p = point.get(0);
			return p != null && Paper.isDown
					&& Eff.eff.intersectRectWithRect(p.x, p.y, 1, 1, x - w / 2,
							y - h / 2, w, h);
		}

		public void paintDebug(Canvas g, Paint p) {
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.RED);
			g.drawRect(x - w / 2, y - h / 2, x + w / 2, y + h / 2, p);
			p.setStyle(Paint.Style.FILL);
		}
	}
}
