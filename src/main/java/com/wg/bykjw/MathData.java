/*
 * With 361 entries, both 0 and 360 are valid indexes; the values are filled once, when the class
 * loads.
 */
package com.wg.bykjw;

/**
 * 0..360 整数角度的正弦、余弦表
 */
public class MathData {
	public static double[] sin = new double[361];
	public static double[] cos = new double[361];
	static {
		for (int i = 0; i <= 360; i++) {
			sin[i] = Math.sin(Math.toRadians(i));
			cos[i] = Math.cos(Math.toRadians(i));
		}
	}
}
