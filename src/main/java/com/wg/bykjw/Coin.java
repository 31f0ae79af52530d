/*
 * Each coin first moves toward its own point on a circle of radius r around the drop point,
 * halving the gap every frame; within a pixel it snaps there and switches to status 2, where run
 * leaves it still. Status 3 lifts it 30 pixels a frame until y goes below 0, which sets canmove.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 金币组里的一枚金币。0 从掉落点散开到半径 r 的圆上，2 停着，3 向上飞走，飞出屏幕后可以移除。
 */
public class Coin {
	private float x, y;
	private int tx, ty;
	private int status;
	private boolean canmove;
	private int upspeed = 30;

	public Coin(int x, int y, int index, int count, int r) {
		this.x = x;
		this.y = y;
		// Integer angle 360*index/count spreads the coins evenly; index 1 of 4 gives 90, which is
		// straight down at (x, y + r); a count of 0 throws.
		int[] tem = Alg.alg.pointMove(x, y, 360 * index / count, r);
		tx = tem[0];
		ty = tem[1];
		status = 0;
	}

	public void run() {
		switch (status) {
		case 0:
			// Halving the gap each frame takes a 40 px gap to 20, 10, 5 and so on, within a pixel
			// after about six frames.
			x += (tx - x) / 2;
			y += (ty - y) / 2;
			if (Math.abs(tx - x) < 1 && Math.abs(ty - y) < 1) {
				x = tx;
				y = ty;
				setStatus(2);
			}
			break;
		case 3:
			y -= upspeed;
			if (y < 0) {
				canmove = true;
			}
			break;
		}
	}

	public void paint(Canvas g, Paint p) {
		Eff.eff.paintImage(g, p, Pic.P.getBitmap(96), (int) x, (int) y, 0);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isCanmove() {
		return canmove;
	}
}
