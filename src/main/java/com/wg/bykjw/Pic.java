/*
 * Caches decoded Bitmaps by image id, shared through the static P. loadImage decodes each
 * requested id not yet cached. When MS.isSecret is set, it slices the image's bytes out of the
 * single asset Data/data.txt, using the parallel tables index1, skip1 and length1. Otherwise it
 * reads image/<id>.png for list1 ids and image/<id>.jpg for list2 ids. getBitmap reads from the
 * cache, and disImage recycles and evicts entries.
 */
package com.wg.bykjw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片管理器
 *
 */
public class Pic {
	/**
	 * Keys are the objects taken from the load lists, so getBitmap's autoboxed Integer finds them
	 * only when those lists hold Integer ids.
	 */
	private HashMap image = new HashMap();
	/**
	 * Set by every constructor call, so the most recently built Pic is the shared one.
	 */
	public static Pic P;
	/**
	 * Copies of index1, skip1 and length1. The same position in each describes one image, so
	 * indexOf on index gives the position at which to read skip and length.
	 */
	private ArrayList index = new ArrayList();
	private ArrayList<Long> skip = new ArrayList<Long>();
	private ArrayList<Integer> length = new ArrayList<Integer>();

	public Pic() {
		for (int a = 0; a < index1.length; a++) {
			index.add(index1[a]);
		}
		for(int a = 0; a < skip1.length; a ++) {
			skip.add(skip1[a]);
		}
		for(int a = 0; a < length1.length; a ++) {
			length.add(length1[a]);
		}
		P = this;
	}

	/**
	 * Returns null both for an id never loaded and for one cached with a null Bitmap after a
	 * failed read or decode.
	 */
	public Bitmap getBitmap(int id) {
		if (this.image.containsKey(id)) {
			return (Bitmap) this.image.get(id);
		}
		return null;
	}

	/**
	 * In the packed branch list1 and list2 are read alike; only the asset-file branch uses them to
	 * pick .png or .jpg. Ids already cached are skipped, so each image is decoded once until
	 * disImage removes it.
	 */
	public void loadImage(ArrayList list1, ArrayList list2) {
		if (MS.isSecret) {
			if (list1 != null) {
				for (int a = 0; a < list1.size(); a++) {
					if (!this.image.containsKey(list1.get(a))) {
						// The asset is opened afresh for each image, so reading always starts at
						// byte 0 before skipping to that image's offset.
						InputStream in = null;
						try {
							in = MS.resources.getAssets().open(
									"Data/data.txt");
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Every id requested here must appear in index1: for an unknown id indexOf
						// returns -1 and length.get(-1) throws.
						int pic = this.index.indexOf(list1.get(a));
						int len = this.length.get(pic);
						byte[] mm = new byte[len];
						try {
							DataInputStream din = new DataInputStream(in);
							// Offset, then length: position 1 (id 10) skips 39931 bytes, which is
							// the length of position 0, and reads 53046 bytes, so here image 10
							// follows image 1 directly.
							din.skipBytes(this.skip.get(pic).intValue());
							din.readFully(mm, 0, len);
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Whatever decodeByteArray returns, including null for undecodable bytes,
						// is cached under the id.
						this.image.put(list1.get(a),
								BitmapFactory.decodeByteArray(mm, 0, len));
					}
				}
			}
			if (list2 != null) {
				for (int a = 0; a < list2.size(); a++) {
					if (!this.image.containsKey(list2.get(a))) {
						InputStream in = null;
						try {
							in = MS.resources.getAssets().open(
									"Data/data.txt");
						} catch (IOException e) {
							e.printStackTrace();
						}
						int pic = this.index.indexOf(list2.get(a));
						int len = this.length.get(pic);
						byte[] mm = new byte[len];
						try {
							DataInputStream din = new DataInputStream(in);
							din.skipBytes(this.skip.get(pic).intValue());
							din.readFully(mm, 0, len);
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						this.image.put(list2.get(a),
								BitmapFactory.decodeByteArray(mm, 0, len));
					}
				}
			}
		} else {
			if (list1 != null) {
				for (int a = 0; a < list1.size(); a++) {
					if (!this.image.containsKey(list1.get(a))) {
						// createImage returns null when the asset cannot be opened, and that null
						// is cached, so later loads do not retry the id until disImage evicts it.
						this.image.put(list1.get(a),
								this.createImage((Integer) list1.get(a), ".png"));
					}
				}
			}
			if (list2 != null) {
				for (int a = 0; a < list2.size(); a++) {
					if (!this.image.containsKey(list2.get(a))) {
						this.image.put(list2.get(a),
								this.createImage((Integer) list2.get(a), ".jpg"));
					}
				}
			}
		}
	}

	/**
	 * Recycles each cached Bitmap named in either list and removes its entry, so a later loadImage
	 * decodes it again; ids not cached are ignored. Bitmaps fetched earlier for these ids must not
	 * be drawn after this.
	 */
	public void disImage(ArrayList list1, ArrayList list2) {
		if (list1 != null) {
			for (int a = 0; a < list1.size(); a++) {
				if (this.image.containsKey(list1.get(a))) {
					Bitmap bmp = (Bitmap) this.image.get(list1.get(a));
					if (bmp != null) {
						bmp.recycle();
					}
					this.image.remove(list1.get(a));
				}
			}
		}
		if (list2 != null) {
			for (int a = 0; a < list2.size(); a++) {
				if (this.image.containsKey(list2.get(a))) {
					Bitmap bmp = (Bitmap) this.image.get(list2.get(a));
					if (bmp != null) {
						bmp.recycle();
					}
					this.image.remove(list2.get(a));
				}
			}
		}
		System.gc();
	}

	private Bitmap createImage(int id, String type) {
		Bitmap bmp = null;
		try {
			// Builds the path from id and suffix, for example id 12 with ".png" opens
			// image/12.png.
			InputStream in = MS.resources.getAssets().open("image/" + id + type);
			bmp = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	// ///////////////////////////////////////////////////////////////////////
	public static int[] index1 = { 1, 10, 100, 101, 102, 11, 110, 111, 112,
			113, 114, 115, 116, 117, 118, 119, 12, 120, 121, 122, 123, 124,
			125, 126, 127, 128, 129, 13, 130, 131, 132, 133, 14, 140, 141, 142,
			143, 144, 145, 15, 150, 151, 152, 153, 154, 155, 156, 157, 158, 16,
			160, 161, 162, 163, 164, 165, 17, 171, 172, 173, 174, 18, 181, 182,
			183, 184, 19, 191, 192, 193, 194, 2, 20, 201, 202, 203, 204, 21,
			211, 212, 213, 214, 22, 221, 222, 223, 224, 225, 23, 24, 25, 25,
			250, 251, 252, 253, 254, 255, 256, 257, 26, 260, 261, 262, 265,
			266, 27, 270, 271, 272, 273, 28, 280, 281, 282, 285, 29, 3, 30, 300,
			301, 302, 303, 304, 31, 310, 311, 312, 313, 314, 315, 32, 320, 321,
			322, 323, 324, 33, 330, 331, 34, 35, 36, 37, 38, 39, 4, 41, 43, 44,
			45, 46, 47, 48, 5, 6, 60, 61, 62, 63, 64, 65, 66, 67, 7, 80, 800,
			801, 802, 803, 804, 81, 82, 83, 84, 85, 86, 90, 91, 92, 93, 94, 95,
			96, 99};
	/**
	 * Byte count of each image in the packed asset, position for position with index1.
	 */
	public static int[] length1 = { 39931, 53046, 4066, 9659, 333, 129436,
			11597, 5086, 5414, 5670, 5607, 10397, 15535, 5636, 6260, 6069,
			29912, 6052, 14900, 15451, 5224, 5553, 5820, 5775, 14622, 14584,
			4949, 5678, 5474, 5372, 5456, 11700, 5624, 18969, 32908, 19469,
			53522, 24358, 32804, 5930, 11044, 1846, 3647, 9814, 1796, 3883,
			7397, 1586, 2803, 6039, 33805, 120612, 48006, 2665, 1911, 1225,
			5824, 5665, 16439, 11087, 5705, 45847, 5619, 12889, 9909, 5614,
			35148, 7248, 18360, 18369, 6823, 5203, 33714, 5599, 12986, 9849,
			5707, 454, 4239, 5924, 6360, 4313, 14510, 6554, 13016, 16691, 6591,
			13708, 4335, 9901, 1907, 1891, 19254, 739, 19829, 3412, 4687, 22808,
			6063, 3746, 1598, 14924, 15651, 17988, 10674, 11138, 10493, 5886,
			5778, 6306, 5116, 5896, 1534, 4831, 5271, 146052, 7113, 4676, 84767,
			3886, 4020, 2877, 562, 4419, 7635, 26058, 28107, 30570, 23739, 15999,
			6083, 8483, 7195, 22868, 25378, 35033, 26515, 8712, 458, 9787, 8229,
			4512, 7149, 5384, 7789, 9186, 3887, 94115, 5030, 3209, 9089, 7822,
			13402, 4961, 508, 24858, 4181, 15262, 1343, 1196, 20970, 23158,
			27108, 9439, 23364, 3886, 9681, 16520, 14213, 9197, 16140, 9455,
			9960, 9242, 27088, 19913, 19243, 22253, 3124, 25562, 33740, 4064,
			4826, 1254, 4404};
	/**
	 * Byte offset at which each image starts in the packed asset, in the same order as index1; the
	 * first entry is 0.
	 */
	public static long[] skip1 = { 0, 39931, 92977, 97043, 106702, 107035,
			236471, 248068, 253154, 258568, 264238, 269845, 280242, 295777,
			301413, 307673, 313742, 343654, 349706, 364606, 380057, 385281,
			390834, 396654, 402429, 417051, 431635, 436584, 442262, 447736,
			453108, 458564, 470264, 475888, 494857, 527765, 547234, 600756,
			625114, 657918, 663848, 674892, 676738, 680385, 690199, 691995,
			695878, 703275, 704861, 707664, 713703, 747508, 868120, 916126,
			918791, 920702, 921927, 927751, 933416, 949855, 960942, 966647,
			1012494, 1018113, 1031002, 1040911, 1046525, 1081673, 1088921,
			1107281, 1125650, 1132473, 1137676, 1171390, 1176989, 1189975,
			1199824, 1205531, 1205985, 1210224, 1216148, 1222508, 1226821,
			1241331, 1247885, 1260901, 1277592, 1284183, 1297891, 1302226,
			1312127, 1314034, 1315925, 1335179, 1335918, 1355747, 1359159,
			1363846, 1386654, 1392717, 1396463, 1398061, 1412985, 1428636,
			1446624, 1457298, 1468436, 1478929, 1484815, 1490593, 1496899,
			1502015, 1507911, 1509445, 1514276, 1519547, 1665599, 1672712,
			1677388, 1762155, 1766041, 1770061, 1772938, 1773500, 1777919,
			1785554, 1811612, 1839719, 1870289, 1894028, 1910027, 1916110,
			1924593, 1931788, 1954656, 1980034, 2015067, 2041582, 2050294,
			2050752, 2060539, 2068768, 2073280, 2080429, 2085813, 2093602,
			2102788, 2106675, 2200790, 2205820, 2209029, 2218118, 2225940,
			2239342, 2244303, 2244811, 2269669, 2273850, 2289112, 2290455,
			2291651, 2312621, 2335779, 2362887, 2372326, 2395690, 2399576,
			2409257, 2425777, 2439990, 2449187, 2465327, 2474782, 2484742,
			2493984, 2521072, 2540985, 2560228, 2582481, 2585605, 2611167,
			2644907, 2648971, 2653797, 2655051 };

	// 需在上面的表初始化之后创建实例
	static {
		// Runs when Pic is first used, so Pic.P is set before any caller reads it.
		P = new Pic();
	}
	// / //////////////////////////////////////////////////////////////////////
}
