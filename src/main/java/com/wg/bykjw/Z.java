/*
 * Animates one sprite (bitmap 102) that drifts up and to the right while it grows, spins and fades
 * out. paint draws the current frame and then advances the animation with run, so each paint call
 * is one step; once alpha reaches 0, canmove turns true and callers can read it through isCanmove.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Z {

	private int x;
	private int y;
	private float rotate; // 图片旋转的角度

	private float width;// 宽度
	private float height;// 高度

	private float zoomw;// 放大后的宽度
	private float zoomh;// 放大后的高度

	private float zoomspeed = 2;
	private float rotatespeed = 2;
	private int movespeed = 2;// 向右移动
	private int upspeed = 5;// 向上移动
	private int alpha = 255;// 透明值
	private int alphaspeed = 10;// 透明变化值
	private boolean canmove;

	public Z(int x, int y) {
		this.x = x;
		this.y = y;
		rotate = 0;
		width = Pic.P.getBitmap(102).getWidth();
		height = Pic.P.getBitmap(102).getHeight();
		zoomw = 0;
		zoomh = 0;
		canmove = false;
		alpha = 255;
	}

	public boolean isCanmove() {
		return canmove;
	}

	public void setCanmove(boolean canmove) {
		this.canmove = canmove;
	}

	private void run() {

		alpha -= alphaspeed;// 透明变化

		x += movespeed;// 移动
		y -= upspeed;

		zoomw += zoomspeed;// 放大宽度
		// Height follows width at the bitmap's aspect ratio: for a 100x50 bitmap, zoomw 20 gives
		// zoomh 10.
		zoomh = (zoomw * height) / width;// 放大高度

		rotate += rotatespeed;
		if (rotate >= 360)
			rotate -= 360;

		// Alpha drops by 10 per step from 255, so it goes below 0 on step 26 (5 − 10) and is
		// clamped to 0.
		if (alpha <= 0) {
			alpha = 0;
			canmove = true;
		}
	}

	public void paint(Canvas canvas, Paint paint) {
		paint.setAlpha(alpha);
		canvas.save();
		// Rotation pivots at (x, y), and save/restore keep it from affecting later drawing; alpha
		// is reset to 255 so the passed Paint draws opaque again afterwards.
		canvas.rotate(rotate, x, y);

		Eff.eff.paintImageZoom(canvas, paint, Pic.P
				.getBitmap(102), x, y, (int) zoomw, (int) zoomh);
		canvas.restore();
		paint.setAlpha(255);
		run();
	}
}
