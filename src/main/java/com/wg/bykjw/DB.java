/*
 * Two int arrays live in memory: they are loaded once in the constructor, and only saveDB writes
 * them back, each as a comma-separated string under the keys "game" and "other". Both getters
 * return the live arrays, and the setters change memory only, so any edit is lost unless saveDB
 * runs.
 */
package com.wg.bykjw;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存档，保存在应用的 SharedPreferences 里
 */
public class DB {
	public static DB db;
	private SharedPreferences sp;
	/** [1]最远地图的最远关 [2]最远地图 [3]金币 [4]钻石 [6]已激活 */
	private int[] gamedata;
	/** 商店每格的道具数: 0-3树 4栅栏 5,6火炮 */
	private int[] otherdata;

	public DB(Context context) {
		sp = context.getSharedPreferences("db", Context.MODE_PRIVATE);
		gamedata = read("game", new int[] { 0, 0, 0, 500, 0, 0, 0 });
		otherdata = read("other", new int[7]);
	}

	private int[] read(String key, int[] data) {
		String s = sp.getString(key, null);
		if (s != null) {
			String[] v = s.split(",");
			// Stored values overwrite the defaults in order: extra stored values are ignored,
			// missing ones keep their defaults, and a non-number throws NumberFormatException;
			// "0,3" keeps the defaults at indexes 2..6.
			for (int i = 0; i < data.length && i < v.length; i++) {
				data[i] = Integer.parseInt(v[i]);
			}
		}
		return data;
	}

	private String write(int[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// The inverse of read: {0, 3, 0} becomes "0,3,0".
			sb.append(i > 0 ? "," : "").append(data[i]);
		}
		return sb.toString();
	}

	public int[] getGameData() {
		return gamedata;
	}

	public int[] getOtherData() {
		return otherdata;
	}

	public void setGameData(int index, int value) {
		gamedata[index] = value;
	}

	public void setOtherData(int[] data) {
		otherdata = data;
	}

	public void saveDB() {
		// commit writes synchronously, so the data is on disk when this returns.
		sp.edit().putString("game", write(gamedata))
				.putString("other", write(otherdata)).commit();
	}
}
