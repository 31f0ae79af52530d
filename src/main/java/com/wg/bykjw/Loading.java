/*
 * Loading screen that loads bitmaps 2 to 5 when built and paints a row of icons, one of them
 * bouncing. run() waits for MS.isLoading to clear after the first screen, then clears start and
 * shows the page for MS.GMS. paint() draws the first-load animation, the same animation while
 * start is false, or else Eff.eff.bitmap when MS.oldStatus is not -1.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class Loading extends Paper {

	private int index;  //图片编号
	private int temindex;
	private long temtime;
	
	private int png[] = { //资源图片 
			2 , 3 , 4 , 5 , 
	};
	private int jpg[] = {
	};

	private ArrayList<Integer> pngimage = new ArrayList<Integer>();
	private ArrayList<Integer> jpgimage = new ArrayList<Integer>();
	
	/**
	 * Vertical offsets for one bounce of the highlighted icon, one entry per delay ms: 7 steps,
	 * about 140 ms.
	 */
	private int temy[] = {
			0,4,8,12,8,4,0,
	};
	public boolean start = true;
	public boolean isfirst = true;  //是否是游戏开始的加载页面
	private long delaytime = 0;
	private int delay = 20;  //动画帧间隔
	
	public Loading() {
		loadingImage();
	}
		
		@Override
		public void keyAction() {		
		}
		
		@Override
		public void run() {
			// GMS values other than 2, 3 and 4 show no page.
			if(!isfirst){
				if(!MS.isLoading){
						start = false;
						switch(MS.GMS){
						case 2:
							WGActivity.activity.gamemenucanvas.show();
							break;
						case 3:
							WGActivity.activity.gamecanvas.show();
							break;
						case 4:
							WGActivity.activity.shop.show();
							break;
						}
				}
			}
		}

		@Override
		public void paint(Canvas g, Paint p) {
			
			// The first screen turns itself off on the first paint after loading ends, but still
			// draws this frame.
			if(isfirst){
				if(!MS.isLoading){
					isfirst = false;
				}
				int tem = 0;
				// At least three icons are drawn, up to index. Icons past the third reuse bitmap
				// 5, spaced 60 px from 150 px left of centre; only the icon at index, if below 3,
				// is lifted.
				int temindex1 = index;
				if(temindex1<3){
					temindex1 = 3;
				}
				for(int i = 0;i < temindex1;i++){
					tem = 0;
					int temindex2 = i;
					if(temindex2>=3){
						temindex2=3;
					}
					if(i == index && i < 3){
						tem = this.temy[temindex];
					}
					Eff.eff
							.paintImage(g, p, Pic.P.getBitmap(temindex2+2),
								w_fixed/2-150+i*60,h_fixed/2-tem, 0);
				}  
				// After all 7 offsets the highlight moves to the next icon, wrapping from 6 to 0.
				if(MS.getTime() - temtime >= delay){
					temtime = MS.getTime();
					temindex++;
					if(temindex >= this.temy.length){
						temindex = 0;
						index++;
						if(index > 6){
							index = 0;
						}
					}
				}
				return;
			}
			
			if(!start){
				int tem = 0;
				int temindex1 = index;
				if(temindex1<3){
					temindex1 = 3;
				}
				for(int i = 0;i < temindex1;i++){
					tem = 0;
					int temindex2 = i;
					if(temindex2>=3){
						temindex2=3;
					}
					if(i == index && i < 3){
						tem = this.temy[temindex];
					}
					Eff.eff
							.paintImage(g, p, Pic.P.getBitmap(temindex2+2),
								w_fixed/2-150+i*60,h_fixed/2-tem, 0);
				}
				if(MS.getTime() - temtime >= delay){
					temtime = MS.getTime();
					temindex++;
					if(temindex >= this.temy.length){
						temindex = 0;
						index++;
						if(index > 6){
							index = 0;
						}
					}
				}
				return;
			}
			
			if(MS.oldStatus != -1){
				Eff.eff.paintImage(g, p, Eff.eff.bitmap, 0,0,5);
			}
		}

		@Override
		public void show() {
			initData();
			super.show();
		}

		/**
		 * Called from show() so the highlight restarts at icon 0 with fresh timers.
		 */
		private void initData() {
			index = 0;
			temtime = MS.getTime();
			delaytime = MS.getTime();
		}
		
		private void loadingImage(){	
			for(int i = 0;i < png.length ;i++ ){
				pngimage.add(png[i]);
			}
			for(int i = 0 ;i < jpg.length ;i++){
				jpgimage.add(jpg[i]);
			}
			Pic.P.loadImage(pngimage, jpgimage);
		}	
	}
