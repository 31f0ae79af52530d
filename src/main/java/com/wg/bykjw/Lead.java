/*
 * Models one piece that waits in a row of fixed slots, rises into the last slot of
 * GameData.position, is handed to the gun, and in status 4 travels by its speed vector, bouncing
 * off the side walls. run() advances the piece once per tick according to status, and paint()
 * draws it for the same status. setStatus picks the animation through setAction, which also clears
 * the particle list, rewinds the frame index and restarts the change timer. Reaching the last slot
 * changes shared game state: the gun's lead reference, and the canvas lead list, which is
 * renumbered and gets a new piece at index 0.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

public class Lead {
	
	private float x;  //中心绝对坐标
	private float y;
	private float zoomw;  //缩放尺寸
	private float zoomh;
	private float width;  //图片尺寸
	private float height;
	private int lay;
	private int angle;  	//角度
	private int movelength ;  //移动距离
	private int temlength ;  //移动距离
	private int type;  //类型
	private int action;
	private int actionindex;
	private int positionindex;  //所在位置
	private int harm;  //伤害
	private PointF speed = new PointF();  //速度向量
	private int status;  	//0普通1向上前进2入队列3被击中4飞行中
	private int waitaction;  	//待机动作
	private int actiontime = 100;  	//播放间隔
	private long actiontem;  	//计时
	/**
	 * Shared slot table; each row is read as {x, y}, and the last row is the slot a rising piece
	 * settles into.
	 */
	private int[][] position = GameData.position;  	//所在位置
	private int alpha = 255;  	//透明度
	private long addtem;  //喷射粒子时间
	private int changetime = 3000;  	//队列中更换时间
	private long changetem;  //更换时间
	private long efftime;
	private int effindex;
	/**
	 * Bitmap ids indexed by [type][action]. Column 5 sizes the piece in the constructor, where one
	 * frame is a quarter of that bitmap's width.
	 */
	private int[][] image = {
			{110,111,112,113,114,115},
			{116,117,118,119,120,121},
			{122,123,124,125,126,127},
			{128,129,130,131,132,133},
	};
	/**
	 * Per-tick steps while rising in status 1. upspeed is negated at the overshoot point so the
	 * piece settles back down, and rightspeed drops to 0 once x reaches the last slot.
	 */
	private int upspeed = 20;  
	private int rightspeed = 10; 
	/**
	 * Particles added every 300 ms while queued with action 4; cleared by every setAction and
	 * painted after the body.
	 */
	private ArrayList<Z> eff = new ArrayList<Z>();
	
	/**
	 * State for the bitmap 160 flash in status 3: it shrinks by effzoomsp per frame before the
	 * kill, then grows by effzoomsp1 while alpha falls by effalphasp, e.g. 255 in steps of 20
	 * reaches 0 after 13 frames; height stays proportional as effzoomw*effheight/effwidth.
	 */
	private int effalpha;
	private int effalphasp = 20;
	private int effzoomw;
	private int effzoomh;
	private int effzoomsp = 15;  //缩放速度
	private int effzoomsp1 = 25;
	private int effwidth;
	private int effheight;
	
	/**
	 * Set to MS.getTime() on entering status 2 or 3; status 3 measures the kill delay from it.
	 */
	public long killtem;
	private boolean iskill; //是否已消灭
	/**
	 * Indexed by gamecanvas.gunlay, so gunlay must be 0 to 3. The kill lands killtime ms after the
	 * hit and the shrinking flash starts killtime - killefftime ms after it, e.g. gunlay 0 gives
	 * 3000 and 1800 ms.
	 */
	private int killtime[] = {3000,2500,2000,1000};
	private int killefftime[] = {1200,1100,1000,900};
	/**
	 * Divisor for the raw length in setMovelength; only the type 1 branch of setType changes it
	 * (to 4), and paint() uses it for the rotation threshold 20/rate.
	 */
	public int rate = 2 ; //移动距离倍数
	
	/**
	 * Cumulative cutoffs for MS.getRandom(10) when picking the next type outside getGameLay(); the
	 * row is lay/3, so lay must stay below 12. E.g. row 0 with roll 6 gives type 1, since 6 > 5
	 * and 6 <= 7; rolls above the third cutoff give type 3.
	 */
	private int typerandom[][] = {
			{5,7,8,9},
			{4,6,8,9},
			{3,5,7,9},
			{3,5,7,9},
	};
	
	/**
	 * Fixed playfield size for the status 4 wall and exit tests.
	 */
	private int w_fix = 480;
	private int h_fix = 800;
	
	private boolean canmove;  //是否可以移动
	private boolean haschild;  //是否有子星球
	
	/**
	 * Type goes first because setType fills harm and rate. width and height come from column 5 of
	 * the type row, and bitmap 160's size is cached for the flash zoom.
	 */
	public Lead(float x , float y , int lay , int type , int positionindex){
		this.x = x;
		this.y = y;
		setType(type);
		this.lay = lay;
		this.positionindex = positionindex;
		waitaction = 0;
		setAction(0);
		setStatus(0);		
			width = (Pic.P.getBitmap(image[type][5]).getWidth())/4;
			height = Pic.P.getBitmap(image[type][5]).getHeight();
		setCanmove(false,0);
		effwidth = Pic.P.getBitmap(160).getWidth();
		effheight = Pic.P.getBitmap(160).getHeight();
		setHaschild(false);
	}

	public boolean isHaschild() {
		return haschild;
	}

	public void setHaschild(boolean haschild) {
		this.haschild = haschild;
	}

	public boolean isIskill() {
		return iskill;
	}

	public void setIskill(boolean iskill) {
		this.iskill = iskill;
	}

	public boolean isCanmove() {
		return canmove;
	}

	/**
	 * Only enabling with status 1 adds a HitEff at the piece's position, with effect type 1 for
	 * piece type 2 and 0 otherwise; the calls in run() pass 0, so they only set the flag.
	 */
	public void setCanmove(boolean canmove , int status) {
		this.canmove = canmove;
		if(this.canmove && status == 1){
			int efftype = 0;
			if(type == 2){
				efftype = 1;
			}
			WGActivity.activity.gamecanvas.hiteff.add(new HitEff((int)x,(int)y,efftype));
		}
	}

	public int getLay() {
		return lay;
	}

	public void setLay(int lay) {
		this.lay = lay;
	}

	/**
	 * Adds half the base harm once killed plus 50 per gunlay, e.g. harm 150, killed, gunlay 2
	 * gives 150+75+100 = 325; the half rounds down.
	 */
	public int getHarm() {
		int tem = 0;
		if(iskill){
			tem = harm/2;
		}
		return harm + tem + WGActivity.activity.gamecanvas.gunlay*50;
	}

	public void setHarm(int harm) {
		this.harm = harm;
	}

	public int getType() {
		return type;
	}
	/**
	 * Only types 0 to 3 set harm; rate is set only in the type 1 branch, other types keep the
	 * current rate.
	 */
	public void setType(int type) {
		this.type = type;
		switch(this.type){
		case 0:
			harm = 100;
			break;
		case 1:
			harm = 150;
			rate = 4;
			break;
		case 2:
			harm = 150;
			break;
		case 3:
			harm = 150;
			break;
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
	public void setY(float y) {
		this.y = y;
	}
	
	public float getWidth() {
		return width;
	}
	
	/**
	 * Collision box is half the frame size, the blast box five times it.
	 */
	public float getColW(){
		return width/2;
	}
	public float getColH(){
		return height/2;
	}
	public float getBoomW(){
		return width*5;
	}
	public float getBoomH(){
		return height*5;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public float getHeight() {
		return height;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public float getZoomw() {
		return zoomw;
	}
	public void setZoomw(float zoomw) {
		this.zoomw = zoomw;
	}
	public float getZoomh() {
		return zoomh;
	}
	public void setZoomh(float zoomh) {
		this.zoomh = zoomh;
	}
	public int getStatus() {
		return status;
	}
	
	/**
	 * Status 2 asks for action 2, which setAction stores as 0. Statuses 2 and 3 stamp killtem, and
	 * 2 clears iskill so a queued piece starts unkilled. Other values only store status.
	 */
	public void setStatus(int status) {
		this.status = status;
		switch(this.status){
		case 0:
			setAction(0);
			break;
		case 1:   //向上移动
			setAction(1);
			break;
		case 2:   //入队列
			setAction(2);
			killtem = MS.getTime();
			iskill = false;
			break;
		case 3:    //被击中
			killtem = MS.getTime();
			setAction(1);
			break;
		case 4:   //星球反弹
			setAction(5);
			break;
		}
	}
	
	public int getA() {
		return angle;
	}
	/**
	 * Wraps by a single 360 step, so inputs from -360 to 720 land in 0 to 360; 360 itself stays
	 * 360.
	 */
	public void setA(int angle) {
		this.angle = angle;
		if(this.angle < 0){
			this.angle += 360;
		}else if(this.angle > 360){
			this.angle -= 360;
		}
	}
	public int getMovelength() {
		return movelength;
	}
	/**
	 * Divides by rate and keeps the unclamped result in temlength for paint(), then clamps
	 * movelength to at least 10. Only status 1 builds the speed vector from the MathData tables
	 * indexed by whole degrees up to 360, with y negated because screen y grows downward; e.g.
	 * length 100, rate 2 gives movelength 50 and speed (50*sin[a], -50*cos[a]).
	 */
	public void setMovelength(int movelength , float angle , int status) {
		this.movelength = movelength/rate;
		temlength = this.movelength;
		if(this.movelength <= 10){
			this.movelength = 10;
		}
		this.angle = (int) angle;
		if(this.angle < 0){
			this.angle += 360;
		}else if(this.angle > 360){
			this.angle -= 360;
		}
		if(status == 1){
			int tem = this.angle;
			if(tem<0){
				tem+=360;
			}else if(tem>360){
				tem-=360;
			}
			speed.x = (float) MathData.sin[tem]*this.movelength;
			speed.y = -(float) MathData.cos[tem]*this.movelength;  //向上为负
		}
	}
	
	public PointF getSpeed() {
		return speed;
	}
	public void setSpeed(PointF speed) {
		this.speed = speed;
	}
	public int getAction() {
		return action;
	}
	/**
	 * Every call clears particles, rewinds actionindex and effindex and restarts changetem, so
	 * run() only calls it when the action actually changes. Action 4 starts sound AU_19.
	 */
	public void setAction(int action) {
		this.action = action;
		eff.clear();
		setActionindex(0);
		effindex = 0;
		switch(this.action){
		case 2:
			this.action = 0;
			break;
		case 4:  //攻击
			Player.muaup.aupStart(Player.AU_19);
			break;
		}
		changetem = MS.getTime();
	}
	public int getActionindex() {
		return actionindex;
	}
	public void setActionindex(int actionindex) {
		this.actionindex = actionindex;
	}
	public int getPositionindex() {
		return positionindex;
	}
	/**
	 * Moves the piece straight to that slot's coordinates; the index must be within position.
	 */
	public void setPositionindex(int positionindex) {
		this.positionindex = positionindex;
		x = position[positionindex][0];
		y = position[positionindex][1];
	}
	/**
	 * Called once per tick. Animation and state changes compare MS.getTime() with stored stamps,
	 * while movement advances a fixed step per call.
	 */
	public void run(){
		switch(status){
		case 0:   //普通动画
			// Frames cycle 0 to 2 every actiontime ms; frame 3 is kept only when MS.getRandom(5)
			// returns 1, else it falls back to 0.
			if(MS.getTime() - actiontem >= actiontime){
				actiontem = MS.getTime();
				actionindex++;
				if(actionindex >= 4){
					actionindex = 0;
				}
				if(actionindex >= 3){
					if(MS.getRandom(5) != 1){
						actionindex = 0;
					}
				}
				if(MS.getRandom(500) == 10){  //随机播放
					Player.muaup.aupStart(Player.AU_7);
				}
			}
			break;
		case 1:  //向上移动
			if(action != 1){
				setAction(1);
			}
			// Rises diagonally; 50 px above the last slot the vertical step reverses, and the
			// piece drops back until it reaches the slot's y.
			y -= upspeed;
			x += rightspeed;
			if(y <= position[position.length-1][1]-50){  //碰到队列
				y = position[position.length-1][1]-50;
				upspeed = -upspeed;
			}else if(upspeed < 0 && y >= position[position.length-1][1]){
				y = position[position.length-1][1];
				setStatus(2);    //进入队列
				// The gun takes this piece, and every list entry but the last is renumbered to
				// slot i+1 and set fully opaque.
				WGActivity.activity.gamecanvas.gun.lead = this;
				for(int i = 0;i < WGActivity.activity.gamecanvas.lead.size()-1;i++){
					WGActivity.activity.gamecanvas.lead.get(i).setPositionindex(i+1);
					WGActivity.activity.gamecanvas.lead.get(i).setAlpha(1);
				}				
				// The roll picks the next type: with getGameLay() true the cutoffs 2, 5 and 8
				// apply, else the typerandom row. The new piece goes in slot 0 at list index 0
				// with the same lay.
				int tem = MS.getRandom(10);
				int type;				
				if(WGActivity.activity.gamecanvas.getGameLay()){
					if(tem<=2){
						type = 0;
					}else if(tem<=5){   //rate x2
						type = 1;
					}else if(tem<=8){
						type = 2;
					}else{
						type = 3; 
					}
				}else{
					if(tem<=typerandom[lay/3][0]){
						type = 0;
					}else if(tem<=typerandom[lay/3][1]){   //rate x2
						type = 1;
					}else if(tem<=typerandom[lay/3][2]){
						type = 2;
					}else{
						type = 3; 
					}
				}
				WGActivity.activity.gamecanvas.lead.add(0, new Lead(GameData.position[0][0],GameData.position[0][1],lay,type,0));
			}	
			if(x >= position[position.length-1][0]){
				x = position[position.length-1][0];
				rightspeed = 0;
			}
			break;
		case 2:  //队列中
			// While action 4 shows, a particle is spawned here every 300 ms.
			if(action == 4){   //喷射粒子
				if(MS.getTime() - addtem >= 300){
					addtem = MS.getTime();
					eff.add(new Z((int) x,(int) y));
				}
			}
			// Frames only advance while the idle action is showing; actions 3 and 4 stay on frame
			// 0.
			if(action == waitaction){
				if(MS.getTime() - actiontem >= actiontime){
					actiontem = MS.getTime();
					actionindex++;
					if(actionindex >= 4){
						actionindex = 0;
					}
					if(actionindex >= 3){
						if(MS.getRandom(5) != 1){
							actionindex = 0;
						}
					}
				}
			}
			// Every changetime ms: from 3 or 4, MS.getRandom(5) == 1 returns to idle (2 becomes
			// 0), otherwise it swaps to the other; from idle it takes MS.getRandom(2, 4).
			if(MS.getTime() - changetem >= changetime){ 								//转换动画
				if(action == 3){  //蓄力
					if(MS.getRandom(5) == 1){
						setAction(2);
					}else{
						setAction(4);
					}
				}else if(action == 4){
					if(MS.getRandom(5) == 1){
						setAction(2);
					}else{
						setAction(3);
					}
				}else{
					setAction(MS.getRandom(2, 4));
				}
			}
			break;
		case 3:  //被点击
			if(action != 1){
				setAction(1);
			}
			if(!iskill){
				// After killtime[gunlay] ms the piece counts as killed, and the flash restarts at
				// zero size and full alpha for paint() to grow and fade.
				if(MS.getTime() - killtem >= killtime[WGActivity.activity.gamecanvas.gunlay]){   //设置为已冰冻
					iskill = true;
					effzoomh = 0;
					effzoomw = 0;
					effalpha = 255;
				}
			}
			break;
		case 4:  //反弹中
			if(MS.getTime() - actiontem >= actiontime){
				actiontem = MS.getTime();
				actionindex++;
				if(actionindex >= 4){
					actionindex = 0;
				}
			}
			x += speed.x;
			y += speed.y;
			// A side-wall hit clamps x half a frame inside, reverses the x speed and mirrors the
			// drawn angle. A killed piece also calls initRock(1) and adds a Star at a position
			// scaled from the 480 by 800 playfield.
			if(x <= width/2){
				x = width/2;
				speed.x = -speed.x;
				angle = -angle;
				if(angle >= 360){
					angle -= 360;
				}
				if(iskill){
					WGActivity.activity.gamecanvas.initRock(1);
					WGActivity.activity.view.star.add(new Star(4*(x-width/2)/480,4*y/-800,WGActivity.activity.view.load1,1));
				}
			}
			else if(x >= w_fix-width/2){
				x = w_fix-width/2;
				speed.x = -speed.x;
				angle = -angle;
				if(angle >= 360){
					angle -= 360;
				}
				if(iskill){
					WGActivity.activity.gamecanvas.initRock(1);
					WGActivity.activity.view.star.add(new Star(4*(x+width/2)/480,4*y/-800,WGActivity.activity.view.load1,1));
				}
			}
			// Passing the top or bottom edge by half a frame sets canmove with status 0, so no hit
			// effect is added.
			if(y <= -height/2){
				setCanmove(true,0);
			}else if(y >= h_fix+height/2){
				setCanmove(true,0);
			}
			break;
		}
	}

	public int getAlpha() {
		return alpha;
	}

	/**
	 * Only code 0 dims to 100; any other value, such as the 1 from run(), gives 255.
	 */
	public void setAlpha(int alpha) {
		if(alpha == 0){   //显示效果
			this.alpha = 100;
		}else if(alpha == 1){  //飞出
			this.alpha = 255;
		}else{
			this.alpha = 255;
		}
	}
	
	/**
	 * Restarts the shrinking flash at the full size of bitmap 160 and calls the gun's initFilter.
	 */
	private void initEff(){  //初始化击中效果
			effzoomw = effwidth;
			effzoomh = effheight;
		WGActivity.activity.gamecanvas.gun.initFilter();
	}
	/**
	 * Draws at the piece position offset by temx/temy. Branches that change alpha reset it to 255,
	 * and rotated ones save and restore the Canvas.
	 */
	public void paint(Canvas g , Paint p , int temx , int temy){
		switch(status){
		case 0:   //普通动画
			p.setAlpha(alpha);
			Eff.eff
				.paintImage_V(g, p, Pic.P.getBitmap(image[type][action]),
					(int)x+temx,(int)y+temy, actionindex ,4);
			p.setAlpha(255);
			break;
		case 1:  //飞行中
			Eff.eff
					.paintImage(g, p, Pic.P.getBitmap(image[type][action]),
						(int)x+temx,(int)y+temy, 0);
			break;
		case 2:  //进入队列
			if(action == 0){
				Eff.eff
						.paintImage_V(g, p, Pic.P.getBitmap(image[type][action]),
							(int)x+temx,(int)y+temy, actionindex ,4);
			}else{
				Eff.eff
						.paintImage(g, p, Pic.P.getBitmap(image[type][action]),
							(int)x+temx,(int)y+temy, 0);
			}
			break;
		case 3:   //中枪
			g.save();
				int tem = 0;
				// Rotates only when the unclamped length reached 20/rate, e.g. rate 2 needs
				// temlength 10; shorter shots are drawn upright.
				if(temlength >= 20/rate){
					tem = angle;
				}
				g.rotate(tem, (int) x+temx, (int) y+temy);
				Eff.eff
						.paintImage(g, p, Pic.P.getBitmap(image[type][action]),
							(int)x+temx,(int)y+temy, 0);
				
				if(!iskill){       //效果
					// The flash starts killefftime ms before the kill. Whenever its width is 0 or
					// less, initEff restarts it at full size, so it repeats until the kill.
					if(MS.getTime() - killtem >= (killtime[WGActivity.activity.gamecanvas.gunlay]-killefftime[WGActivity.activity.gamecanvas.gunlay])){  //炫光效果
						if(effzoomw<=0){
							initEff();						
						}
						effzoomw-=effzoomsp;
						effzoomh = effzoomw*effheight/effwidth;
						p.setAlpha(200);
						Eff.eff   //消灭炫光
							.paintImageZoom(g, p, Pic.P.getBitmap(160),
								(int)x+temx, (int)y+temy, effzoomw, effzoomh);
						p.setAlpha(255);
					}
				}else{		
					// After the kill the flash grows and fades until alpha hits 0. Bitmap 161
					// frames 0 to 3 cycle every 80 ms on top.
					if(effalpha>0){  //冷却效果
						effalpha-=effalphasp;
						effzoomw+=effzoomsp1;
						effzoomh = effzoomw*effheight/effwidth;
						if(effalpha<=0){
							effalpha = 0;
							effzoomw=0;
						}
						p.setAlpha(effalpha);
						Eff.eff   //消灭炫光
							.paintImageZoom(g, p, Pic.P.getBitmap(160),
								(int)x+temx, (int)y+temy, effzoomw, effzoomh);
						p.setAlpha(255);
					}
					if(MS.getTime() - efftime >= 80){
						efftime = MS.getTime();
						effindex++;
						if(effindex >= 4){
							effindex = 0;
						}
					}
					Eff.eff
					.paintImage_V(g, p, Pic.P.getBitmap(161),
							(int)x+temx,(int)y+temy, effindex, 4);
				}
			g.restore();
			break;
		case 4:    //反弹中
			g.save();
				g.rotate(angle, (int) x+temx, (int) y+temy);
				Eff.eff
					.paintImage_V(g, p, Pic.P.getBitmap(image[type][action]),
						(int)x+temx,(int)y+temy , actionindex ,4);
				// A killed piece also shows bitmap 162 frames 0 to 2, 30 px below centre, stepping
				// every 80 ms.
				if(iskill){
					if(MS.getTime() - efftime >= 80){   //炫光
						efftime = MS.getTime();
						effindex++;
						if(effindex >= 3){
							effindex = 0;
						}
					}
					Eff.eff
							.paintImage_V(g, p, Pic.P.getBitmap(162),
								(int)x+temx, (int)y+temy+30, effindex, 3);
				}
			g.restore();
			break;
		}
		// Particles are drawn last, outside any rotation, in every status.
		for(int i = 0;i < eff.size();i++){
			eff.get(i).paint(g, p);
		}
	}
	/**
	 * The rectangle spans getColW by getColH, centred on the piece.
	 */
	private void paintDebug(Canvas g , Paint p){
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.RED);
		g.drawRect(getX()-getColW()/2, getY()-getColH()/2, getX()+getColW()/2, getY()+getColH()/2, p);
	}
}
