/*
 * A background tile that pulses by trading width for height. run moves zoomw up and zoomh down by
 * zoomspeed each call, then back, and paint draws bitmap 61 at that size, plus either the ruler
 * bitmap 60 or a number from the digit strip 67, grown by the same amount.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LayBg {
	private int x,y;
	private int width,height;
	private int image60w,image60h;//标尺
	private int image67w,image67h;//数字
	private int zoomw,zoomh;
	private int status;
	private int zoomspeed;
	private int maxw,maxh;
	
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
	
	public int getMaxw() {
		return maxw;
	}

	public void setMaxw(int maxw) {
		this.maxw = maxw;
	}

	public int getMaxh() {
		return maxh;
	}

	public void setMaxh(int maxh) {
		this.maxh = maxh;
	}

	public LayBg(int x,int y)
	{
		this.x=x;
		this.y=y;
		width=Pic.P.getBitmap(61).getWidth();
		height=Pic.P.getBitmap(61).getHeight();
		image60w=Pic.P.getBitmap(60).getWidth();
		image60h=Pic.P.getBitmap(60).getHeight();
		// Bitmap 67 holds ten digits side by side, so a tenth of its width is one digit.
		image67w=Pic.P.getBitmap(67).getWidth()/10;
		image67h=Pic.P.getBitmap(67).getHeight();
		//缩放系数
		zoomw=width;
		zoomh=height;
		status=MS.getRandom(2);
		zoomspeed=1;
		// Each tile gets its own extra size from MS.getRandom(4,10), so tiles pulse out of step.
		maxw=width+MS.getRandom(4,10);
		maxh=height+MS.getRandom(4,10);
	}
	public void run()
	{
		// In phase 0 the tile widens and flattens until zoomw reaches maxw, and phase 1 reverses
		// this until zoomh reaches maxh. With zoomspeed 1 and maxw 6 over width, for example, each
		// swing is 6 calls.
		switch (status) {
		case 0:
			zoomw+=zoomspeed;
			zoomh-=zoomspeed;
			if(zoomw>=maxw)
			{
				status=1;
			}
			break;
		case 1:
			zoomw-=zoomspeed;
			zoomh+=zoomspeed;
			if(zoomh>=maxh)
			{
				status=0;
			}
			break;

		default:
			break;
		}
	}
	
	public void paint(Canvas g,Paint p,int num)
	{
		//先放底图
		Eff.eff.paintImageZoom(g, p, Pic.P.getBitmap(61), x, y, zoomw, zoomh);
		//放标尺或数字
		if(num==-1)
		{
			Eff.eff.paintImageZoom(g, p, Pic.P.getBitmap(60), x, y, 
					image60w+zoomw-width, image60h+zoomh-height);
		}else
		{
			g.save();
			// The digit gets the tile's pixel delta as a ratio. For example, a digit 20 wide with
			// zoomw 3 over width scales by 23/20 = 1.15, anchored at (x,y).
			float w=(float)(image67w+zoomw-width)/image67w;
			float h=(float)(image67h+zoomh-height)/image67h;
			g.scale(w, h, x, y);
			Eff.eff.paintNumber(g, p, Pic.P.getBitmap(67), num, 0, x, y, 0);
			g.restore();
		}
		
	}
}
