/*
 * Models one enemy as a numbered status machine that run() advances once per frame and paint()
 * draws from the same fields. It drops in (0), plays an entry effect (1), then walks down,
 * wandering sideways if it is type 2 (2). After that it either strikes a tree it has been given
 * (3) or stands on the bottom line striking the player (4). Damage through setLife() brings a
 * timed hit state (5), a spinning knock-back (6) or a fade (8), and status 9 adds one to the
 * game's kill count. Each status has matching frame counts in run() and paint(), which must stay
 * in step for every type.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

//怪兽类
public class Agg extends Father {
	/**
	 * Logical screen size; w_fix bounds sideways movement in statuses 2 and 6.
	 */
	private int w_fix = 480;
	private int h_fix = 800;
	/**
	 * oldx keeps the spawn x, and temx, fixed in the constructor, is how far a type 2 enemy may
	 * wander to either side of it.
	 */
	private float x,oldx,temx, y;
	private float width, height;// 宽，高
	private float movespeed;// 移动速度
	/**
	 * Cycles left in the action-3 lunge; setAction() resets it to 3, so the count runs 2, 1, 0, -1
	 * and the lunge plays four 2-frame cycles before walking resumes.
	 */
	private int count = 3;
	/**
	 * x stays 0 unless setType() picks type 2, so only type 2 drifts sideways; setSpeed() may
	 * replace the whole vector during status 6.
	 */
	private PointF speed = new PointF();
	private int status;// 状态
	private boolean behit;//是否被攻击到
	private int action;// 动作状态 0停顿1移动2攻击3受击
	private int actionstatus;
	private int actionindex;
	private int actiontime = 250;// 动作帧间隔
	private long actiontem;
	private int hittime = 2000;
	private int type;// 类型
	private int harm;// 伤害
	private int oldstatus;

	private int movetime = 80;
	private long movetem;
	private boolean cango;
	private float rate;//放大缩小系数
	
	/**
	 * Type 4 has 2-frame walk strips, half-width frames and is the only type drawn scaled by rate;
	 * types 2 and 5 have 4-frame attack strips where the others have 2.
	 */
	private final int difftype=4;
	private final int difftype1=2;
	private final int difftype2=5;
	
	private int hiteffindex;
	private long hitefftem, hitefftem1;
	private int hitefftime = 50;
	private int hitefftime1 = 500;
	private int life;//生命
	/**
	 * Subtracts damage; reaching zero or below sends the enemy flying (6) when iskill is set, or
	 * straight to the fade (8) otherwise. Example: life 130, three hits of 50 give 80 and 30
	 * (status 5 each time), then -20 and death.
	 */
	public void setLife(int life,boolean iskill) {
		this.life -= life;
		if(this.life<=0){
			if(iskill){
				this.setStatus(6);
				Player.muaup.aupStart(Player.AU_14);
			}else{
				this.setStatus(8);
				Player.muaup.aupStart(Player.AU_14);
			}
			// Set directly so a dying enemy is never frozen by the early return in run().
			cango=true;
		}else{
			this.setStatus(5);
		}
	}
	public int getLife(){
		return life;
	}

	private int effindex;
	private long efftem;
	private int effectime = 80;

	/**
	 * limity ends the drop-in of status 0; killy is the bottom line where a walker stops and
	 * starts striking the player.
	 */
	private int limity = 150;
	private int killy = 550;
	/**
	 * Wall or ceiling contacts allowed in status 6; from 4, the fourth contact ends the flight, so
	 * there are at most three bounces.
	 */
	private int hitcount;
	
	private int alpha;
	private int alphaspeed = 10;
	
	private int rotate;
	private int rotatespeed = 10;
	
	/**
	 * Bitmap ids indexed by type, then by action: column 0 idle, 1 walk, 2 attack, 3 the pose
	 * shown while hit, flying or fading.
	 */
	private int[][] image = { { 171, 172, 173, 174 }, { 181, 182, 183, 184 },
			{ 191, 192, 193, 194 }, { 201, 202, 203, 204 },
			{ 211, 212, 213, 214 }, { 221, 222, 223, 224 },
			{231,232,233,234} };

	private int cangoindex;
	private long cangotem,cangotem1;
	/**
	 * After setCango(false), cangotime passes before the 3-frame overlay starts, and cangotime1
	 * spaces its frames.
	 */
	private int cangotime = 2000;
	private int cangotime1 = 70;
	private int lay;
	private Tree tree = null;
	/**
	 * 
	 * @param x
	 *            显示坐标
	 * @param y
	 * @param type
	 *            类型
	 * @param lay
	 */
	public Agg(float x, float y, int type,int lay) {
		this.x = x;
		this.oldx=x;
		this.temx = MS.getRandom(1, 5)*40;
		this.y = y;
		// lay must be stored before setType(), which adds lay*30 to the starting life.
		this.lay=lay;
		this.speed.y = 2;
		setType(type);
		// A strip holds 2 walk frames for type 4 and 4 otherwise, so one frame's width is the
		// bitmap width divided by that count.
		if(type==difftype){
			width = Pic.P.getBitmap(image[type][1]).getWidth() / 2;
		}else{
			width = Pic.P.getBitmap(image[type][1]).getWidth() / 4;
		}
		height = Pic.P.getBitmap(image[type][1]).getHeight();
		status = 0;
		this.setActionstatus(0);
		hitcount=4;
		alpha=255;
		this.setStatus(0);
		this.setCango(true);
	}
	public Tree getTree(){
		return tree;
	}
	public void setTree(Tree tree){
		this.tree=tree;
	}
	
	public boolean isCango() {
		return cango;
	}
	/**
	 * Turning cango off starts the freeze timer that run() waits on; while frozen nothing moves
	 * and paint() shows the overlay instead of the hit flash.
	 */
	public void setCango(boolean cango) {	
		this.cango = cango;
		cangoindex=0;
		if(!this.cango){
		    cangotem=MS.getTime();
		}
	}
	
	public float getRate() {
		return rate;
	}
	/**
	 * The argument is not read: each call adds 0.4 and caps at 2, granting 50 life only while
	 * below the cap. From 1 it goes 1.4 (+50), 1.8 (+50), then 2.2 clamped to 2 with no life
	 * added.
	 */
	public void setRate(float rate) {
		this.rate += 0.4f;
		if(this.rate >= 2){
			this.rate = 2;
		}else{
			this.life+=50;
		}
	}
	public float getColW(){
		return width*rate;
	}
	/**
	 * Half the scaled collision size, used as the box for bullet checks.
	 */
	public float getBulletW(){
		return width*rate/2;
	}
	public float getColH(){
		return height*rate;
	}
	public float getBulletH(){
		return height*rate/2;
	}
	
	private boolean canmove;

	public boolean isCanmove() {
		return canmove;
	}

	/**
	 * Status 9 calls this with true, which counts one kill on the game canvas.
	 */
	public void setCanmove(boolean canmove) {
		this.canmove = canmove;
		if (this.canmove) {
			WGActivity.activity.gamecanvas.killcount++;
		}
	}
	
	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	@Override
	public float getSortY() {
		return y+height*rate/2;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getWidth() {
		return width*rate;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height*rate;
	}
	public float getTreeHeight() {
		return height*rate;
	}
	public void setHeight(float height) {
		this.height = height;
	}

	public float getMovespeed() {
		return movespeed;
	}

	public void setMovespeed(float movespeed) {
		this.movespeed = movespeed;
	}

	public PointF getSpeed() {
		return speed;
	}

	/**
	 * Only accepted once the enemy is dead and flying in status 6; the PointF reference itself is
	 * replaced.
	 */
	public void setSpeed(PointF speed) {
		if(life<=0&&getStatus()==6){
			this.speed = speed;
		}
	}

	public int getStatus() {
		return status;
	}
	/**
	 * Only the walking, tree, bottom-line and hit statuses take damage.
	 */
	public boolean canBeHit() {
		return status>=2&&status<=5;
	}
	public boolean isBehit() {
		return behit;
	}
	public void setBehit(boolean behit) {
		this.behit = behit;
		if(this.behit){
			hitefftem1=MS.getTime();
		}
	}
	/**
	 * Clears the hit flag first; status 5 sets it again below so its 500 ms timer starts at this
	 * call.
	 */
	public void setStatus(int status) {
		setBehit(false);
		// While a tree is attached, a request to move from tree attack to player attack is
		// ignored.
		if(this.status==3&&status==4){
			if(tree!=null){
				return;
			}
		}
		// oldstatus is not overwritten from the hit or flying states, so leaving status 5 restores
		// the status held before the hit.
		if(this.status==5||this.status==6){
			
		}else{
			oldstatus=this.status;
		}
		this.status = status;
		switch (this.status) {
		case 2:
			this.setAction(1);
			break;
		case 3:
			this.setAction(2);
			break;
		case 4:
			this.setAction(2);
			break;
		case 5:
			this.setAction(3);
			setBehit(true);
			Player.muaup.aupStart(Player.AU_16);
			break;
		case 6:
			this.setAction(3);
			if(tree!=null){
				this.setTree(null);
			}
			break;
		case 8:
			this.setAction(3);
			int num=0;
			// Types 3 to 5 force randnum to 1 and always drop money; other types drop only when
			// getRandom(5) returns 1.
			int randnum=MS.getRandom(5);
			switch(type){
			case 0:
				num=30;
				break;
			case 1:
				num=40;
				break;
			case 2:
				num=40;
				break;
			case 3:
				num=50;
				randnum=1;
				break;
			case 4:
				num=50;
				randnum=1;
				break;
			case 5:
				num=50;
				randnum=1;
				break;
			}
			if(randnum==1){
				WGActivity.activity.gamecanvas.moneylist.add(new Money((int)x, (int)y, num));
			}
			break;
		case 9:
			this.setCanmove(true);
			break;
		}
		
	}

	public int getAction() {
		return action;
	}

	/**
	 * Every action change restarts its frame index, frame timer and lunge counter.
	 */
	public void setAction(int action) {
		this.action = action;
		actionindex = 0;
		actiontem = MS.getTime();
		count = 3;
	}
	public int getActionstatus() {
		return actionstatus;
	}
	public void setActionstatus(int actionstatus) {
		this.actionindex=0;
		this.actionstatus = actionstatus;
	}
	public int getType() {
		return type;
	}

	/**
	 * Resets rate to 1 and sets damage and base life per type; life is base plus lay*30, so type 1
	 * at lay 2 starts with 260.
	 */
	public void setType(int type) {
		this.type = type;
		int temlife=100;
		rate=1;
		switch (this.type) {
		case 0:
			this.harm = 5;
			temlife=100;
			break;
		case 1:
			this.harm = 10;
			temlife=200;
			break;
		case 2:
			this.harm = 10;
			this.speed.x=MS.getRandom(2, 8);
			temlife=300;
			break;
		case 3:
			this.harm = 20;
			temlife=500;
			break;
		case 4:
			this.harm = 20;
			rate=1f;
			temlife=500;
			break;
		case 5:
			this.harm = 20;
			temlife=500;
			break;
		}
		life=lay*30+temlife;
	}

	public void run() {
		if (!cango) {
			// Waits cangotime after the freeze began, then steps cangoindex every cangotime1; the
			// third step unfreezes and plays a sound.
			if(MS.getTime() - cangotem >= cangotime){
			  if(MS.getTime() - cangotem1 >= cangotime1) {
		cangoindex++;
		cangotem1 = MS.getTime();
		if (cangoindex >= 3) {
			this.setCango(true);
			Player.muaup.aupStart(Player.AU_3);
		}}
			}
			return;
		}
		switch (status) {
		case 0:
			// Drops by speed.y each frame until limity, then starts the entry effect.
			y += speed.y;
			if (y >= limity) {
				setStatus(1);
			}
			break;
		case 1:
			// efftem starts at 0, so the first effect frame advances at once; after 4 frames
			// walking begins.
			if (MS.getTime() - efftem >= effectime) {
				effindex++;
				efftem = MS.getTime();
				if (effindex >= 4) {
					setStatus(2);

				}
			}
			break;
		case 2:
			// Position moves only every movetime ms, independent of the frame rate.
			if (MS.getTime() - movetem >= movetime) {
				movetem = MS.getTime();
				y += speed.y;
				if (y >= killy) {
					y = killy;
					this.setStatus(4);
				}
				x += speed.x;
				// The wander range is oldx plus or minus temx, clamped to the screen. Example:
				// oldx 100, temx 120, width 60 give tem = min(220, 450) = 220 and tem1 = max(-20,
				// 30) = 30.
				int tem = (int)(oldx+temx<w_fix-this.getWidth()/2 ? oldx+temx : w_fix-this.getWidth()/2);
				int tem1 = (int) (oldx-temx>this.getWidth()/2 ? oldx-temx : this.getWidth()/2);
				if(x>=tem){
					x=tem;
					speed.x=-speed.x;
				}else if(x<=tem1){
					x=tem1;
					speed.x=-speed.x;
				}
			}
			if (MS.getTime() - actiontem >= actiontime) {
				actiontem = MS.getTime();
				actionindex++;
			switch (action) {
			case 1:
				if(type==difftype){
					if (actionindex >= 2) {
						actionindex = 0;
					}
				}else{
				if (actionindex >= 4) {
					actionindex = 0;
				}}
				// Types 3 and 4 occasionally switch to the attack animation while walking, and
				// type 5 to the lunge.
				if(type==3||type==difftype){
					if(MS.getRandom(20)==2){
						setAction(2);
					}
				}
				if(type==difftype2){
					if(MS.getRandom(20)==2){
						setAction(3);
					}
				}
				break;
			// The attack animation returns to walking at its end; for type 3 that moment also
			// fires a bullet from the current position.
			case 2:
				if(type==difftype1||type==difftype2){
					if (actionindex >= 4) {
						actionindex = 0;
						setAction(1);
					}
				}else{
					if (actionindex >= 2) {
						actionindex = 0;
						setAction(1);
						if(type==3){
							WGActivity.activity.gamecanvas.aggbullet.add(new Bullet(x, y, 0,1));
						}
					}
				}
				break;
			case 3:
				if (actionindex >= 2) {
					actionindex = 0;
					count--;
					if(count<0){
						setAction(1);
					}
				}
				// Each lunge frame tick moves the enemy down speed.y*10, 20 px at the default
				// speed, and can reach killy early.
				y += speed.y*10;
				if (y >= killy) {
					y = killy;
					this.setStatus(4);
				}
				break;
			}
			}
			break;
		case 3:
			switch (action) {
			// Waits hittime in the idle pose, then strikes; the next wait is rerolled as a whole
			// number of seconds.
			case 0:
				if (MS.getTime() - actiontem >= hittime) {
					hittime = MS.getRandom(0, 4)*1000;
					this.setAction(2);
				}
				break;
			case 2:
				if (MS.getTime() - actiontem >= actiontime) {
					actiontem = MS.getTime();
					actionindex++;
					// At the end of a strike the attached tree loses 1 life; without a tree the
					// enemy goes back to walking.
					if(type==difftype1||type==difftype2){
						if (actionindex >= 4) {
							actionindex = 0;
							this.setAction(0);
							if (tree != null) {
								tree.setLife(1);
							}else{
								this.setStatus(2);
							}
						}
					}else{
					if (actionindex >= 2) {
						actionindex = 0;
						this.setAction(0);
						if (tree != null) {
							tree.setLife(1);
						}else{
							this.setStatus(2);
						}
					}}
				}
				break;
			}
			break;
		case 4:
			switch (action) {
			case 0:
				if (MS.getTime() - actiontem >= hittime) {
					hittime = MS.getRandom(0, 4)*1000;
					this.setAction(2);
				}
				break;
			case 2:
				if (MS.getTime() - actiontem >= actiontime) {
					actiontem = MS.getTime();
					actionindex++;
					// Damage is dealt once per strike, on its first frame tick.
					if (actionindex == 1) {
						WGActivity.activity.gamecanvas.setIsHarm(true,harm);
					}
					if(type==difftype1||type==difftype2){
						if (actionindex >= 4) {
							actionindex = 0;
							this.setAction(0);
						
						
						}
					}else{
					if (actionindex >= 2) {
						actionindex = 0;
						this.setAction(0);
					
					
					}}					
				}
				break;
			}
			break;
		case 5:
			// Loops a 3-frame flash every 50 ms, and after 500 ms since the hit returns to
			// oldstatus.
			if (MS.getTime() - hitefftem >= hitefftime) {
				hitefftem = MS.getTime();
				hiteffindex++;
				if (hiteffindex >= 3) {
					hiteffindex = 0;
				}
			}
			if(MS.getTime() - hitefftem1 >= hitefftime1){
				behit=false;
				this.setStatus(oldstatus);
			}
			break;
		case 6:
			
			movetem = MS.getTime();
			y += speed.y;
			// Falling 100 px past killy ends the flight; hitting the top clamps, reverses and
			// costs one hitcount.
			if (y >= killy+100) {
				this.setStatus(8);
			} else if (y <= this.getHeight() / 2) {
				hitcount--;
				if(hitcount<=0){
					setStatus(8);
				}else{
				y = this.getHeight() / 2;
				WGActivity.activity.gamecanvas.initRock(1);
				// Maps screen coordinates to a 0-4 horizontal scale and a negated 0-4 vertical
				// scale for the star effect.
				WGActivity.activity.view.star.add(new Star((4*(x+this.getWidth()/2))/480f,(4*y)/-800f, WGActivity.activity.view.load1,1));
				speed.y = -speed.y;
				}
			}
			x += speed.x;
			if (x <= this.getWidth() / 2) {
				hitcount--;
				if(hitcount<=0){
					setStatus(8);
				}else{
				x = this.getWidth() / 2;
				speed.x = -speed.x;
				WGActivity.activity.gamecanvas.initRock(1);
				WGActivity.activity.view.star.add(new Star((4*(x+this.getWidth()/2))/480f,(4*y)/-800f, WGActivity.activity.view.load1,1));
				}
			} else if (x >= w_fix - this.getWidth() / 2) {
				hitcount--;
				if(hitcount<=0){
					setStatus(8);
				}else{
				x = w_fix - this.getWidth() / 2;
				speed.x = -speed.x;
				WGActivity.activity.gamecanvas.initRock(1);
				WGActivity.activity.view.star.add(new Star((4*(x+this.getWidth()/2))/480f,(4*y)/-800f, WGActivity.activity.view.load1,1));
				}
			}
			// Spins 10 degrees per frame, kept within 0-359.
			rotate+=rotatespeed;
			if(rotate>=360){
				rotate-=360;
			}
			break;
		case 8:
			// From 255, losing 10 per frame reaches zero on the 26th frame, then status 9 records
			// the kill.
			alpha-=alphaspeed;
			if(alpha<=0){
				alpha=0;
				this.setStatus(9);
			}
			break;
		}
	}

	@Override
	public void paint(Canvas g, Paint p, int temx, int temy) {
		switch (status) {
		case 1:
			Eff.eff.paintImage_V(g, p, Pic.P
					.getBitmap(250), (int) x + temx, (int) y + temy, effindex,
					4);
			break;
		case 2:
			// Shadow bitmap drawn at the feet, half the scaled height below the centre.
			Eff.eff.paintImage(g, p, Pic.P
					.getBitmap(251), (int) x + temx, (int) (y + temy+this.getHeight()/2), 0);
			// Only type 4 is scaled by rate, around its centre; save() and restore() keep the
			// scale from leaking to later draws.
			if(type==difftype){
				g.save();
				g.scale(rate, rate, (int) x + temx, (int) y + temy);
				}
			switch (action) {
			case 1:
				int frame = 4;
				if(type==difftype){
					frame = 2;
				}
				// The frame counts passed here match the counts that run() wraps actionindex at
				// for each type.
				Eff.eff.paintImage_V(g, p, Pic.P
						.getBitmap(image[type][action]), (int) x + temx,
						(int) y + temy, actionindex,frame);
				break;
			case 2:
				int frame1 = 2;
				if(type==difftype2||type==difftype1){
					frame1 = 4;
				}
				Eff.eff.paintImage_V(g, p, Pic.P
						.getBitmap(image[type][action]), (int) x + temx,
						(int) y + temy, actionindex,frame1);
				break;
			case 3:
				Eff.eff.paintImage_V(g, p, Pic.P
						.getBitmap(225), (int) x + temx,
						(int) y + temy, actionindex,2);
				break;
			}
			if(type==difftype){
				g.scale(1, 1, (int) x + temx, (int) y + temy);
				g.restore();
				}
			break;
		case 3:
			Eff.eff.paintImage(g, p, Pic.P
					.getBitmap(251), (int) x + temx, (int) (y + temy+this.getHeight()/2), 0);
			if(type==difftype){
				g.save();
				g.scale(rate, rate, (int) x + temx, (int) y + temy);
				}
			switch (action) {
			case 0:
				Eff.eff.paintImage(g, p, Pic.P
						.getBitmap(image[type][0]), (int) x + temx,
						(int) y + temy, 0);
				break;
			case 2:
				int frame1 = 2;
				if(type==difftype2||type==difftype1){
					frame1 = 4;
				}
				Eff.eff.paintImage_V(g, p, Pic.P
						.getBitmap(image[type][action]), (int) x + temx,
						(int) y + temy, actionindex,frame1);
				break;
			}
			if(type==difftype){
				g.scale(1, 1, (int) x + temx, (int) y + temy);
				g.restore();
				}
			break;
		case 4:
			Eff.eff.paintImage(g, p, Pic.P
					.getBitmap(251), (int) x + temx, (int) (y + temy+this.getHeight()/2), 0);
			if(type==difftype){
				g.save();
				g.scale(rate, rate, (int) x + temx, (int) y + temy);
				}
			switch (action) {
			case 0:
				Eff.eff.paintImage(g, p, Pic.P
						.getBitmap(image[type][0]), (int) x + temx,
						(int) y + temy, 0);
				break;
			case 2:
				int frame1 = 2;
				if(type==difftype2||type==difftype1){
					frame1 = 4;
				}
				Eff.eff.paintImage_V(g, p, Pic.P
						.getBitmap(image[type][action]), (int) x + temx,
						(int) y + temy, actionindex,frame1);
				break;
			}
			if(type==difftype){
				g.scale(1, 1, (int) x + temx, (int) y + temy);
				g.restore();
				}
			break;
		case 5:
			Eff.eff.paintImage(g, p, Pic.P
					.getBitmap(251), (int) x + temx, (int) (y + temy+this.getHeight()/2), 0);	
			if(type==difftype){
			g.save();
		    g.scale(rate, rate, (int) x + temx, (int) y + temy);
			}
			// The hit, fly and fade states show one still frame from column 3 of the type's row.
			Eff.eff.paintImage(g, p, Pic.P
					.getBitmap(image[type][action]), (int) x + temx,
					(int) y + temy, 0);
			if(type==difftype){
				g.scale(1, 1, (int) x + temx, (int) y + temy);
				g.restore();
				}
			break;
		case 6:
			g.save();
			// Rotation is around the centre so the spinning body stays in place.
			g.rotate(rotate, x+temx, y+temy);
			if(type==difftype){
			g.scale(rate, rate, (int) x + temx, (int) y + temy);
			}
			Eff.eff.paintImage(g, p, Pic.P
					.getBitmap(image[type][action]), (int) x + temx,
					(int) y + temy, 0);
			if(type==difftype){
				g.scale(1, 1, (int) x + temx, (int) y + temy);
				}
			g.restore();
			break;
		case 8:
			// The shared Paint is faded here and reset to opaque after, so later draws are not
			// affected.
			p.setAlpha(alpha);
			Eff.eff.paintImage(g, p, Pic.P
					.getBitmap(251), (int) x + temx, (int) (y + temy+this.getHeight()/2), 0);	
			if(type==difftype){
			g.save();
		    g.scale(rate, rate, (int) x + temx, (int) y + temy);
			}
			Eff.eff.paintImage(g, p, Pic.P
					.getBitmap(image[type][action]), (int) x + temx,
					(int) y + temy, 0);
			if(type==difftype){
				g.scale(1, 1, (int) x + temx, (int) y + temy);
				g.restore();
				}
			p.setAlpha(255);
			break;
		}	
		switch (status) {
		case 2:
		case 3:
		case 4:
		case 5:
			// While frozen, a 3-frame overlay at twice the body size replaces the hit flash, which
			// is drawn above the head.
			if(!cango){
				Eff.eff.paintImage_V_Zoom(g, p, Pic.P
						.getBitmap(255), (int) x + temx, (int) y + temy, cangoindex,
						3,(int)this.getWidth()*2,(int)this.getHeight()*2);					
			}else{
			if (behit) {
				Eff.eff.paintImage_V(g, p, Pic.P
						.getBitmap(252), (int) x + temx, (int) (y + temy-this.getHeight()/2), hiteffindex,
						3);
			}}
			break;
		}
	}

	

	/**
	 * Outlines the collision box, centred on x and y with the scaled width and height.
	 */
	private void paintDebug(Canvas g, Paint p) {
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.RED);
		g.drawRect(this.getX() - this.getColW()/2, this.getY() - this.getColH()/2, this.getX()
				+ this.getColW()/2, this.getY() + this.getColH()/2, p);
	}
}
