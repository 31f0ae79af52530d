/*
 * Subclasses supply a float sort key and paint themselves with two extra integer offsets.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 怪兽和树的父类，按 getSortY 排序绘制
 */
public abstract class Father {
	public abstract float getSortY();

	public abstract void paint(Canvas g, Paint p, int temx, int temy);
}
