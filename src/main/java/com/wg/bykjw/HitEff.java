/*
 * A short-lived hit effect drawn at a point: type 0 fades one image out, and type 1 plays a
 * six-frame explosion once. Each paint first calls run, which advances the effect by elapsed
 * MS.getTime, and run sets canmove once the effect is finished.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Paint;

public class HitEff {
	//目前 0代表有颜色的那个 1代表子弹打到目标之后的效果(爆炸效果)
	private int x,y;
	private int type;
	private long showtem;
	private int alpha;
	private int showtime=500;
	private int showtime1=80;
	private int alphaspeed=5;
	private int[] boomimage={310,311,312,313,314,315};
	private int index;
	private boolean canmove;
	public HitEff(int x,int y,int type)
	{
		this.x=x;
		this.y=y;
		// Type 1 starts its sound here, so creating an explosion also plays it.
		setType(type);
		showtem=MS.getTime();
		alpha=255;
	}
	
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
		if(this.type==1)
		{
			Player.muaup.aupStart(Player.AU_1);
		}
	}

	public boolean isCanmove() {
		return canmove;
	}

	public void setCanmove(boolean canmove) {
		this.canmove = canmove;
	}

	private void run()
	{
		switch (type) {
		case 0:
			// For type 0, index only counts two 80 ms steps of 5 alpha each and is never drawn.
			// After that, showtem is no longer reset, so from 500 ms on every paint takes another
			// 5 alpha until 0.
			if(index<2)
			{
				//间隔速率影响显示时间
				if(MS.getTime()-showtem>=showtime1)
				{
					showtem=MS.getTime();
					index++;
					if(index>=2)
					{
						index=2;
					}
					alpha-=alphaspeed;
					if(alpha<=0)
					{
						alpha=0;
						setCanmove(true);
					}
				}
			}else
			{
				if(MS.getTime()-showtem>=showtime)
				{
					alpha-=alphaspeed;
					if(alpha<=0)
					{
						alpha=0;
						setCanmove(true);
					}
				}
			}
			break;
		case 1:
			//播放动画一次，不能循环
			if(MS.getTime()-showtem>=showtime1)
			{
				showtem=MS.getTime();
				index++;
				if(index>=boomimage.length)
				{
					index=boomimage.length-1;
					setCanmove(true);
				}
			}
			break;

		default:
			break;
		}
	}
	public void paint(Canvas g,Paint p)
	{
		run();
		switch (type) {
		case 0:
			p.setAlpha(alpha);
			Eff.eff.paintImage(g, p, Pic.P.getBitmap(254), x, y, 0);
			p.setAlpha(255);
			break;
		case 1:
			Eff.eff.paintImage(g, p, Pic.P.getBitmap(boomimage[index]), x, y, 0);
			break;

		default:
			break;
		}
	}
}
