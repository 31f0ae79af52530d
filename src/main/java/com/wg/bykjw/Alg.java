/*
 * Converts between screen points and whole-degree angles: lineAngle1 measures the direction from
 * one point to another, pointMove steps a point along an angle using the MathData tables, and
 * getRound1 samples a circle once per degree through pointMove.
 */
package com.wg.bykjw;

/**
 * 角度与坐标计算。角度按屏幕坐标（y 向下），cos/sin[angle] 指向目标。
 */
public class Alg {
	public static Alg alg = new Alg();

	/** 点1到点2的角度，0..359 */
	public int lineAngle1(float x1, float y1, float x2, float y2) {
		int angle = (int) Math.round(Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
		// atan2 gives -180..180, so adding 360 before the modulo maps it to 0..359; straight up
		// (dy -1, dx 0) gives -90, then 270.
		return (angle + 360) % 360;
	}

	/** 沿 angle 移动 len 后的坐标 */
	public int[] pointMove(int x, int y, int angle, int len) {
		return new int[] { x + (int) Math.round(MathData.cos[angle] * len),
				y + (int) Math.round(MathData.sin[angle] * len) };
	}

	/** 圆上每一度的点 */
	public int[][] getRound1(int cx, int cy, int r) {
		int[][] round = new int[360][2];
		for (int i = 0; i < 360; i++) {
			round[i] = pointMove(cx, cy, i, r);
		}
		return round;
	}
}
