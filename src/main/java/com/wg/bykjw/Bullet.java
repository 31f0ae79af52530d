/*
 * A bullet moves by a fixed per-frame velocity chosen at construction: owner 0 travels along its
 * angle, and any other owner falls straight down at half speed. Its size comes from its bitmap.
 * Once isCanmove reports status 1, or the bullet is off the fixed frame by more than its own size,
 * the caller can drop it.
 */
package com.wg.bykjw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * 子弹。owner 0 是树向上射的子弹（三重射手两边偏 ±10 度），owner 1 是怪兽向下射的子弹。
 */
public class Bullet {
	private float x, y;
	private float width, height;
	private int type;
	private int owner;
	private int status;
	private int harm;
	private int movespeed = 10;
	private PointF speed = new PointF();
	private int[] image = { 280, 281, 282 };

	public Bullet(float x, float y, int type, int owner) {
		this(x, y, 0, type, owner);
	}

	public Bullet(float x, float y, int angle, int type, int owner) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.owner = owner;
		// 寒冰子弹不造成伤害
		harm = type == 2 ? 0 : 20;
		if (owner == 0) {
			// Negative angles such as -10 wrap to 350 so they can index the 0..360 tables.
			int tem = angle < 0 ? angle + 360 : angle;
			// Angle 0 points straight up: sin gives the x part and minus cos the y part, so angle
			// 10 moves about 1.7 right and 9.8 up per frame.
			speed.x = (float) MathData.sin[tem] * movespeed;
			speed.y = -(float) MathData.cos[tem] * movespeed;
		} else {
			// Integer division: 10 / 2 gives 5 pixels down per frame.
			speed.y = movespeed / 2;
		}
		Bitmap bmp = Pic.P.getBitmap(getImage());
		width = bmp.getWidth();
		height = bmp.getHeight();
	}

	private int getImage() {
		// For owner 0 the type picks the image and must be 0..2; every other owner shares a single
		// image.
		return owner == 0 ? image[type] : 285;
	}

	public void run() {
		x += speed.x;
		y += speed.y;
	}

	public void paint(Canvas g, Paint p) {
		Eff.eff.paintImage(g, p, Pic.P.getBitmap(getImage()), (int) x,
				(int) y, 0);
	}

	/** 击中或飞出屏幕后可以移除 */
	public boolean isCanmove() {
		return status == 1 || y < -height || y > Paper.h_fixed + height
				|| x < -width || x > Paper.w_fixed + width;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public int getType() {
		return type;
	}

	public int getHarm() {
		return harm;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
