/*
 * Static state shared by every screen: resources, the screen buffer, current and previous page
 * codes, sub-state codes for the menus, shop, pause and play, and sound flags, plus a clock and
 * random helpers.
 */
package com.wg.bykjw;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.Random;

/**
 * 全局状态
 */
public class MS {
	public static Resources resources;
	/** 480x800 的屏幕缓冲，每个页面都画在这里 */
	public static Bitmap screen;
	/** 当前页面: 2菜单 3游戏 4商店 */
	public static int GMS = -1;
	public static int oldGMS = -1;
	public static volatile boolean isLoading;
	public static volatile boolean isAlive;
	public static boolean isbgsound = true;
	public static boolean isshoufei;
	/** 没有打包的 Data/data.txt，图片从 image/ 读取 */
	public static boolean isSecret = false;
	public static int Menu2 = -1;
	public static int MenuSel = -1;
	public static int MenuSh = -1;
	public static int Shop = -1;
	public static int Pause = -1;
	public static int Game = -1;
	/** 普通暂停面板 */
	public static final int Pause_ = 4;
	public static int oldStatus = -1;

	private static Random random = new Random();

	public static void setResources(Resources res) {
		resources = res;
	}

	public static long getTime() {
		// uptimeMillis counts from boot and is not moved by wall-clock changes, so timers built on
		// it do not jump.
		return SystemClock.uptimeMillis();
	}

	/** 0..n-1 */
	public static int getRandom(int n) {
		// n must be positive, or nextInt throws.
		return random.nextInt(n);
	}

	/** a..b-1 */
	public static int getRandom(int a, int b) {
		// b must be greater than a; getRandom(3, 6) gives 3, 4 or 5.
		return a + random.nextInt(b - a);
	}
}
