/*
 * A pull-and-release launcher driven by touch. keyGun takes the current touch point while a finger
 * is down and null on release: a grab near the gun starts aiming, dragging moves the gun and its
 * attached lead, and a long enough release moves the lead into the canvas's hitlead list. run
 * animates a small vertical bounce after a release, and paint draws the base images, two black
 * lines from fixed anchors to the gun, and the gun image, rotated while aiming. gunstatus (0 rest,
 * 1 aim, 2 bounce) is the state that keyGun, run and paint all read.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;

public class Gun {
	/**
	 * Rows are chosen by gunlay: column 0 is drawn twice as the base, column 1 is the gun when not
	 * aiming and column 2 while aiming.
	 */
	private int[][] gunimage=GameData.gunlay;
	private int gunlay;
	/** 0 : stop
	 *  1 : aim
	 *  2 : send count
	 */
	private int gunstatus;
	private int gunx;
	private int guny;
	private int stopx;
	private int stopy;
	private int speed=2;
	/**
	 * Anchor points of the two lines that paint draws to the gun; tex/tey are added at draw time.
	 */
	private int[][] linestartxy={{200,605},{280,605}};
	/**
	 * Half the horizontal gap between the two line ends at the gun.
	 */
	private int temx=20;
	private int x;
	private int y;
	private int width=80;
	private int height=80;
	/**
	 * A squared distance, so the pull is capped at 100 pixels (100*100).
	 */
	private int limitlength=10000;
	private int temline;
	private int line;
	/**
	 * How far the lead sits from the gun, upward at rest or back along the aim direction.
	 */
	private int leadgun=20;
	/**
	 * paint raises this by filterspeed each frame and applies the brightening filter while it is
	 * below 1, so after initFilter the flash lasts about 10 frames.
	 */
	private float filter;
	private float filterspeed=0.1f;
	private int count;
	public Lead lead;
	/**
	 * Non-null only while a grab is in progress; it is how keyGun tells a drag from a fresh touch.
	 */
	private Point temp;
	private int aimAngle;
	
	public int getGunstatus() {
		return gunstatus;
	}

	/**
	 * Status 0 and 2 snap the gun back to rest. Status 0 also parks the lead above it with lead
	 * status 2. Status 2 arms two bottom bounces for run. Status 1 ends any flash.
	 */
	public void setGunstatus(int gunstatus) {
		this.gunstatus = gunstatus;
		switch (this.gunstatus) {
		case 0:
			gunx=stopx;
			guny=stopy;
			if(lead!=null)
			{
				lead.setX(gunx);
				lead.setY(guny-leadgun);
				lead.setStatus(2);
			}
			break;
		case 1:
			filter=1;
			break;
		case 2:
			gunx=stopx;
			guny=stopy;
			count=2;
			break;
		default:
			break;
		}
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getGunlay() {
		return gunlay;
	}

	public void setGunlay(int gunlay) {
		this.gunlay = gunlay;
	}

	public Gun(int gunlay)
	{
		this.gunlay=gunlay;
		stopx=240;
		stopy=627;
		gunx=stopx;
		guny=stopy;
		lead=null;
		filter=1;
	}
	
	public void keyGun(Point p)
	{
		// During the tutorial, input is ignored while step 2 shows its tip, or while step 3 is
		// pending.
		if(MS.Game==1&&((WGActivity.activity.gamecanvas.teach.size()>0&&WGActivity.activity.gamecanvas.teach.get(0)==2&&WGActivity.activity.gamecanvas.showtip)||(WGActivity.activity.gamecanvas.teach.size()>0&&WGActivity.activity.gamecanvas.teach.get(0)==3)))
		{
			return;
		}
		if(p!=null)
		{
			if(temp==null)
			{
				if(lead!=null)
				{
					// A grab counts only if the touch lands in the 80x80 box centred on the gun
					// and a lead is loaded.
					if(Eff.eff.intersectRectWithRect(p.x, p.y, 1, 1, gunx-width/2, guny-height/2, width, height))
					{
						temp=p;
						lead.setStatus(3);
						setGunstatus(1);
						Player.muaup.aupStart(Player.AU_6);
					}
				}
			}else
			{
				int angle=Alg.alg.lineAngle1(stopx, stopy, p.x, p.y);
				// Squared pull distance. For example, a touch at (300,707) gives 60²+80²=10000,
				// which is the cap, so temline becomes 100.
				line=(p.x-stopx)*(p.x-stopx)+(p.y-stopy)*(p.y-stopy);
				if(line>=limitlength)
				{
					line=limitlength;
				}else if(line<limitlength-5000)
				{
					lead.killtem=MS.getTime();
					if(lead.isIskill())
					{
						lead.setIskill(false);
					}
				}
				// The angle is clamped to 10..170: 170 up to 269 becomes 170, and everything else
				// outside 11..269 becomes 10. That keeps aimAngle in -80..80.
				if(angle>10&&angle<270)
				{
					if(angle>=170&&angle<270)
					{
						angle=170;
					}
				}else {
					angle=10;
				}
				aimAngle=angle-90;
				temline=(int) Math.sqrt(line);
				int[] tem=Alg.alg.pointMove(stopx, stopy, angle, temline);
				gunx=tem[0];
				guny=tem[1];
				
				int temx=0;
				int temy=-leadgun;
				// Under 20 px of pull (400 squared), the lead stays straight above the gun. Beyond
				// that it is set leadgun pixels back along the angle.
				if(line>=400)
				{
					int tema=angle;
					if(tema<0)
					{
						tema+=360;
					}
					temx=(int) (-leadgun*MathData.cos[tema]);
					temy=(int) (-leadgun*MathData.sin[tema]);
				}
				lead.setMovelength(temline,aimAngle,0);
				lead.setX(gunx+temx);
				lead.setY(guny+temy);
			}
		}else
		{
			if(temp!=null)
			{
				// A release under 20 px fires nothing; the gun just bounces back and keeps its
				// lead.
				if(line>=400)
				{
					if(MS.Game==1)
					{
						// Tutorial step 0 is cleared by the first shot. Step 1 cancels the shot
						// while the lead's iskill is false, and is cleared once it is true.
						if(WGActivity.activity.gamecanvas.teach.get(0)==0)
						{
							WGActivity.activity.gamecanvas.teach.remove(0);
							WGActivity.activity.gamecanvas.setShowTip(false);
						}else if(WGActivity.activity.gamecanvas.teach.get(0)==1&&!lead.isIskill())
						{
							setGunstatus(2);
							temp=null;
							return;
						}else if(WGActivity.activity.gamecanvas.teach.get(0)==1)
						{
							WGActivity.activity.gamecanvas.teach.remove(0);
							WGActivity.activity.gamecanvas.setShowTip(false);
						}
					}
					// Under half the cap (about 70 px) the speed is 3, otherwise 4. The same speed
					// later drives run's bounce.
					if(line<limitlength/2)
					{
						setSpeed(3);
					}else
					{
						setSpeed(4);
					}
					WGActivity.activity.gamecanvas.sendcount++;
					lead.setStatus(4);
					lead.setX(stopx);
					lead.setY(stopy-leadgun);
					lead.setMovelength(temline,aimAngle,1);
					// The lead moves from the canvas's lead list to hitlead. The field is then
					// nulled, so the gun stops moving and drawing it.
					WGActivity.activity.gamecanvas.lead.remove(lead);
					WGActivity.activity.gamecanvas.hitlead.add(lead);
					WGActivity.activity.gamecanvas.addtem=MS.getTime();
					lead=null;
					Player.muaup.aupStart(Player.AU_5);
				}
				setGunstatus(2);
				temp=null;
			}
		}
	}
	
	public void run()
	{
		// In status 2, guny swings between stopy-4 and stopy+4, and speed flips sign at each end.
		// Each hit on the lower end uses up one of count's bounces; the last one returns the gun
		// to status 0.
		switch (gunstatus) {
		case 2:
			guny-=speed;
			if(guny<=stopy-4)
			{
				guny=stopy-4;
				speed=-speed;
			}else if (guny>=stopy+4) {
				guny=stopy+4;
				speed=-speed;
				count--;
				if(count<=0)
				{
					setGunstatus(0);
				}
			}
			if(lead!=null)
			{
				lead.setX(gunx);
				lead.setY(guny-leadgun);
			}
			break;
		default:
			break;
		}
	}
	
	public void initFilter()
	{
		filter=0;
	}
	public void paint(Canvas g,Paint p , int tex , int tey)
	{
		if(filter<1)
		{
			// Adds 100 to red, green and blue, brightening the images. The filter is removed at
			// the end of paint.
			ColorMatrix cm = new ColorMatrix();
			   cm.set(new float[] { 1, 0, 0, 0, 100, // 
			     0, 1, 0, 0, 100, //
			     0, 0, 1, 0, 100, //
			     0, 0, 0, 1, 0 });
			 
			    ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
			     p.setColorFilter(f);
			     p.setColor(Color.WHITE);
			    
			filter+=filterspeed;
		}
		EffectPainterWheels:
		{
		}
		Eff.eff.paintImage_V(g, p, Pic.P.getBitmap(gunimage[gunlay][0]), tex+275, tey+630, 1, 2);
		Eff.eff.paintImage_V(g, p, Pic.P.getBitmap(gunimage[gunlay][0]), tex+205, tey+630, 0, 2);
		int gunindex=1;
		if(lead!=null)
		{
			lead.paint(g, p, tex, tey);
		}
		switch (gunstatus) {
		case 0:
		case 2:
			p.setARGB(255, 0, 0, 0);
			p.setStrokeWidth(3);
			// At rest or bouncing, the line ends sit temx pixels left and right of the gun on the
			// same row.
			g.drawLine(linestartxy[0][0]+tex, linestartxy[0][1]+tey, gunx-temx+tex, guny+tey, p);
			g.drawLine(linestartxy[1][0]+tex, linestartxy[1][1]+tey, gunx+temx+tex, guny+tey, p);
			p.setStrokeWidth(1);
			break;
		case 1:
			int temx1=-temx;
			 int temy1=0;
			 int temx2=temx;
			 int temy2=0;
			// While aiming with at least 20 px of pull, the line ends turn with aimAngle, at
			// radius temx around the gun.
			if(line>=400)
			{
				int tem=aimAngle;
				if(tem<0)
				{
					tem+=360;
				}
				temx1=(int) (-temx*MathData.cos[tem]);
				temy1=(int) (-temx*MathData.sin[tem]);
				temx2=(int) (temx*MathData.cos[tem]);
				temy2=(int) (temx*MathData.sin[tem]);
			}
			p.setARGB(255, 0, 0, 0);
			p.setStrokeWidth(3);
			g.drawLine(linestartxy[0][0]+tex, linestartxy[0][1]+tey, gunx+temx1+tex, guny+temy1+tey, p);
			g.drawLine(linestartxy[1][0]+tex, linestartxy[1][1]+tey, gunx+temx2+tex, guny+temy2+tey, p);
			p.setStrokeWidth(1);
			break;

		default:
			break;
		}
		switch (gunstatus) {
		case 1:
			gunindex=2;
			// save and restore are both done only for status 1, and nothing between them changes
			// gunstatus, so they always pair.
			g.save();
			if(line>=400)
			g.rotate(aimAngle, gunx, guny);
			break;
		default:
			break;
		}
		Eff.eff.paintImage(g, p, Pic.P.getBitmap(gunimage[gunlay][gunindex]), gunx+tex, guny+tey, 0);
		switch (gunstatus) {
		case 1:
			g.restore();
			break;

		default:
			break;
		}
		// The Paint is shared with other drawing, so the flash filter must not outlive this call.
		p.setColorFilter(null);
	}
}
