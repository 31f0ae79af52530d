/*
 * Drawing helpers place bitmaps by an anchor, by a centre with scaling, or by one frame of a
 * horizontal strip, and they also draw numbers from a digit strip, wrapped text and a darkening
 * overlay. A timed press effect is shared state: initEff records the image, position and start
 * time, getEff stays true for efftime ms, and paintEff draws the image growing meanwhile. The
 * constructor sizes its RGB_565 buffer from Paper.w_fixed and h_fixed, so those must be set before
 * it runs.
 */
package com.wg.bykjw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 绘图工具和按键效果。bitmap 保存切换页面前的画面，作为加载、暂停、成功和失败的背景。
 */
public class Eff {
	public static Eff eff;
	public Bitmap bitmap;
	public Canvas canvas;
	public Paint paint;
	/** 按键效果 */
	private boolean effon;
	private int effimage;
	private int effx;
	private int effy;
	private long efftem;
	private int efftime = 200;

	public Eff() {
		bitmap = Bitmap.createBitmap(Paper.w_fixed, Paper.h_fixed,
				Bitmap.Config.RGB_565);
		canvas = new Canvas(bitmap);
		paint = new Paint();
	}

	/** 锚点: 0中心 2底部中心 3左边中点 4右边中点 5左上角，返回左上角 */
	private int[] anchor(int w, int h, int x, int y, int anchor) {
		// Any anchor not listed, including 0 and 1, falls to the centre case; a 40x20 image at
		// (100,100) with anchor 2 gets its top-left at (80,80).
		switch (anchor) {
		case 2:
			return new int[] { x - w / 2, y - h };
		case 3:
			return new int[] { x, y - h / 2 };
		case 4:
			return new int[] { x - w, y - h / 2 };
		case 5:
			return new int[] { x, y };
		default:
			return new int[] { x - w / 2, y - h / 2 };
		}
	}

	public void paintImage(Canvas g, Paint p, Bitmap bmp, int x, int y,
			int anchor) {
		int[] xy = anchor(bmp.getWidth(), bmp.getHeight(), x, y, anchor);
		g.drawBitmap(bmp, xy[0], xy[1], p);
	}

	/** 以 (x,y) 为中心画成 w×h */
	public void paintImageZoom(Canvas g, Paint p, Bitmap bmp, int x, int y,
			int w, int h) {
		// Right and bottom are left + w and top + h, so an odd size is kept: w 5 at x 10 gives
		// left 8 and right 13.
		g.drawBitmap(bmp, null, new Rect(x - w / 2, y - h / 2, x - w / 2 + w,
				y - h / 2 + h), p);
	}

	/** 以 (x,y) 为中心按 sx, sy 缩放 */
	public void paintImageZoom(Canvas g, Paint p, Bitmap bmp, int x, int y,
			float sx, float sy) {
		paintImageZoom(g, p, bmp, x, y, (int) (bmp.getWidth() * sx),
				(int) (bmp.getHeight() * sy));
	}

	/** 横排 frames 帧中的第 index 帧，中心在 (x,y) */
	public void paintImage_V(Canvas g, Paint p, Bitmap bmp, int x, int y,
			int index, int frames) {
		// Frame width is integer-divided: a 100 px strip with 3 frames gives 33 px frames, and the
		// last pixel is never drawn.
		int w = bmp.getWidth() / frames;
		paintImage_V_Zoom(g, p, bmp, x, y, index, frames, w, bmp.getHeight());
	}

	public void paintImage_V_Zoom(Canvas g, Paint p, Bitmap bmp, int x,
			int y, int index, int frames, int w, int h) {
		int fw = bmp.getWidth() / frames;
		// index must be below frames, or the source rectangle runs past the bitmap.
		g.drawBitmap(bmp, new Rect(index * fw, 0, index * fw + fw, bmp
				.getHeight()), new Rect(x - w / 2, y - h / 2, x - w / 2 + w, y
				- h / 2 + h), p);
	}

	/** 图片上的点 (px,py) 放在 (x,y)，绕它旋转 angle 度 */
	public void paintImageRotate(Canvas g, Paint p, Bitmap bmp, int angle,
			int px, int py, int x, int y) {
		g.save();
		// The canvas is turned about (x,y) and the bitmap is drawn so that its point (px,py) lands
		// there; save and restore keep the rotation from reaching later drawing.
		g.rotate(angle, x, y);
		g.drawBitmap(bmp, x - px, y - py, p);
		g.restore();
	}

	/** 用 0-9 数字条画 num，数字间隔 gap */
	public void paintNumber(Canvas g, Paint p, Bitmap digits, int num,
			int gap, int x, int y, int anchor) {
		String s = String.valueOf(num);
		int cw = digits.getWidth() / 10;
		int ch = digits.getHeight();
		// Total width is digits × (cw + gap) - gap, so 3 digits with cw 10 and gap 2 give 34
		// before anchoring.
		int[] xy = anchor(s.length() * (cw + gap) - gap, ch, x, y, anchor);
		for (int i = 0; i < s.length(); i++) {
			// The character minus '0' picks the digit's column in the strip.
			int d = s.charAt(i) - '0';
			int left = xy[0] + i * (cw + gap);
			g.drawBitmap(digits, new Rect(d * cw, 0, d * cw + cw, ch),
					new Rect(left, xy[1], left + cw, xy[1] + ch), p);
		}
	}

	/** 在 (x,y,w,h) 的框内按宽度换行写字 */
	public void paintString(Canvas g, Paint p, String text, int x, int y,
			int w, int h, int color, boolean bold, int linespace) {
		p.setColor(color);
		p.setStyle(Paint.Style.FILL);
		p.setTextSize(20);
		p.setFakeBoldText(bold);
		int line = (int) p.getFontSpacing() + linespace;
		// The first baseline sits one line below the top; the loop stops when the text runs out or
		// the next baseline would pass y + h.
		int ty = y + line;
		int start = 0;
		while (start < text.length() && ty <= y + h) {
			// breakText returns how many characters from start fit within width w.
			int count = p.breakText(text, start, text.length(), true, w, null);
			g.drawText(text, start, start + count, x, ty, p);
			start += count;
			ty += line;
		}
		// Bold is reset because the Paint is shared; colour, style and text size stay changed for
		// the caller.
		p.setFakeBoldText(false);
	}

	public void paintBg(Canvas g, Paint p) {
		paintImage(g, p, Pic.P.getBitmap(1), 0, 0, 5);
	}

	/** 压暗整个画面 */
	public void paintShabby(Canvas g, Paint p) {
		p.setColor(0xff000000);
		p.setStyle(Paint.Style.FILL);
		p.setAlpha(150);
		g.drawRect(0, 0, Paper.w_fixed, Paper.h_fixed, p);
		// Alpha is restored because the same Paint is reused for later drawing.
		p.setAlpha(255);
	}

	/** 按键效果：图片 image 在 (x,y) 放大一下；false 清除 */
	public void initEff(boolean on, int image, int x, int y) {
		effon = on;
		effimage = image;
		effx = x;
		effy = y;
		efftem = MS.getTime();
	}

	public boolean getEff() {
		return effon && MS.getTime() - efftem < efftime;
	}

	public void paintEff(Canvas g, Paint p) {
		if (getEff()) {
			// Zoom is 1.0 at the start, 1.1 after 100 ms and nearly 1.2 at 200 ms.
			float zoom = 1.0f + 0.2f * (MS.getTime() - efftem) / efftime;
			paintImageZoom(g, p, Pic.P.getBitmap(effimage), effx, effy, zoom,
					zoom);
		}
	}

	/** 没有文字效果要画 */
	public void paintStringEff(Canvas g, Paint p) {
	}

	public boolean intersectRectWithRect(float x1, float y1, float w1,
			float h1, float x2, float y2, float w2, float h2) {
		// Strict comparisons: rectangles that only share an edge do not intersect.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/** 从点1到点2的直线，每步一个点 */
	public int[][] getLine(int x1, int y1, int x2, int y2) {
		// steps is the larger axis distance, so each step moves at most one pixel per axis; (0,0)
		// to (4,2) gives 5 points with y 0, 0, 1, 1, 2.
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		int[][] line = new int[steps + 1][2];
		for (int i = 0; i <= steps; i++) {
			// The steps == 0 guard avoids dividing by zero when both points are equal, which
			// yields a single point.
			line[i][0] = x1 + (steps == 0 ? 0 : (x2 - x1) * i / steps);
			line[i][1] = y1 + (steps == 0 ? 0 : (y2 - y1) * i / steps);
		}
		return line;
	}
}
