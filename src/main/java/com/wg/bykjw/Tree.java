/*
 * Models a tree-type map object with four types (0 to 3). Each type starts with its own life, and
 * status 0 means alive; status 3 is set when life reaches 0, after which paint draws nothing.
 * While alive, run steps a 4-frame animation every 70 ms, and types 0 to 2 fire into
 * gamecanvas.treebullet once per second. Each shot costs one life. setLife applies incoming damage
 * and starts a 300 ms green tint, which paint shows and then clears.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Tree extends Father {
	private float x, y, width, height,zoomw,zoomh;
	/**
	 * Bitmap ids indexed by type. Type 3 also uses image[3]+1 as its worn image.
	 */
	private int[] image = {260,261,262,265};
	private int type;//0木头 1泰山磐石 2暗树 3标
	private int status;//0静止 3摧毁
	private long temtime;
	private int time = 70;
	private int life;
	private int actionindex;
	private boolean isharm;
	private long harmtem;
	private int harmtime = 300;
	private boolean canmove;
	private long attacktem;
	private int attacktime = 1000;
	/**
	 * Types 0 to 2 use a third of the bitmap width; type 3 uses the full width. setType must run
	 * before the bitmap is read, because image[type] depends on it.
	 */
	public Tree(float x, float y, int type) {
		this.x = x;
		this.y = y;
		setType(type);
		if(type == 3){
			width = Pic.P.getBitmap(image[type]).getWidth();
		}else{
			width = Pic.P.getBitmap(image[type]).getWidth()/3;
		}
		height = Pic.P.getBitmap(image[type]).getHeight();
		setStatus(0);
		setCanmove(false);
		setIsharm(false);
	}
	public boolean isCanmove() {
		return canmove;
	}
	public void setCanmove(boolean canmove) {
		this.canmove = canmove;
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
		return y+getHeight()/2;
	}
	public void setY(float y) {
		this.y = y;
	}
	public float getWidth() {
		return width;
	}
	public float getAggWidth() {
		return width/2;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public float getHeight() {
		return height;
	}
	public float getAggHeight() {
		return height/2;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
		switch(this.type){
			case 0:
				life = 80;
			break;
			case 1:
				life = 20;
			break;
			case 2:
				life = 50;
			break;
			case 3:
				life = 30;
			break;
		}
	}
	public int getStatus() {
		return status;
	}
	/**
	 * Each status change restarts the animation frame. Status 3 also turns on canmove.
	 */
	public void setStatus(int status) {
		this.status = status;
		if(this.status == 3){
			setCanmove(true);
		}
		actionindex = 0;
	}
	public int getLife() {
		return life;
	}
	/**
	 * The argument is damage, not a new life. Types other than 3 take triple damage: type 0 with
	 * life 80 hit for 10 drops to 50, while type 3 with life 30 drops to 20.
	 */
	public void setLife(int life) {
		if(type != 3){
			life = life*3;
		}
		this.life -= life;
		Player.muaup.aupStart(Player.AU_12);
		if(this.life <= 0){
			setStatus(3);
		}
		setIsharm(true);
	}
	/**
	 * Costs one life per shot; when life reaches 0 the object switches to status 3.
	 */
	public void setAttack() {
		life -= 1;
		if(this.life <= 0){
			setStatus(3);
		}
	}
	public boolean isIsharm() {
		return isharm;
	}
	public void setIsharm(boolean isharm) {
		this.isharm = isharm;
		if(this.isharm){
			harmtem = MS.getTime();
		}
	}
	public void run(){
		switch(status){
			case 0:
				if(MS.getTime()-temtime >= time){
					temtime = MS.getTime();
					actionindex++;
					if(actionindex >= 4){
						actionindex = 0;
					}
				}
				// Type 3 never fires. Type 1 also fires the -10 and +10 shots, each only while
				// life is above 0 after the previous shot, so one volley can use up to 3 life.
				if(type < 3){
					if(MS.getTime()-attacktem >= attacktime){
						attacktem = MS.getTime();
						WGActivity.activity.gamecanvas.treebullet.add(new Bullet(x,y-height/2,type,0));
						Player.muaup.aupStart(Player.AU_13);
						setAttack();
						if(type == 1){
							if(life > 0){
								WGActivity.activity.gamecanvas.treebullet.add(new Bullet(x,y-height/2,-10,type,0));
								setAttack();
							}
							if(life > 0){
								WGActivity.activity.gamecanvas.treebullet.add(new Bullet(x,y-height/2,10,type,0));
								setAttack();
							}
						}
					}
				}
			break;
		}
	}
	@Override
	public void paint(Canvas g, Paint p,int temx,int temy) {
		if(isharm){
			ColorMatrix cm = new ColorMatrix();   
			// Adds 50 to the green channel of each drawn pixel while the hit tint is on.
			cm.set(new float[] 
			          { 
			          1, 0, 0, 0, 0,    // 控制红色、绿色、蓝色和alpha的分量比例
			          0, 1, 0, 0, 50,   //                        加强分量 
			          0, 0, 1, 0, 0, 
			          0, 0, 0, 1, 0 
			          });
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			p.setColorFilter(filter);    // 设置到画笔中
			p.setColor(Color.WHITE);
		}
		switch(type){
			case 0:
			case 1:
			case 2:
				switch(status){
					case 0:
						Eff.eff.paintImage_V(g, p, Pic.P.getBitmap(image[type]), (int)x+temx, (int)y+temy, actionindex, 4);
						
					break;
				}
			break;
			case 3:
				switch(status){
					case 0:
						//标
						if(getLife() > 5){
							Eff.eff.paintImage(g, p, 
									Pic.P.getBitmap(image[type]), (int)x+temx, (int)y+temy, 0);
						}else{
							Eff.eff.paintImage(g, p, 
									Pic.P.getBitmap(image[type]+1), (int)x+temx, (int)y+temy, 0);
						}
					break;
				}
			break;
		}
		if(isharm){
			// The filter is removed after drawing so that later sprites sharing this Paint are not
			// tinted. The tint ends once 300 ms have passed since the hit.
			p.setColorFilter(null);
			if(MS.getTime()-harmtem >= harmtime){
				isharm = false;
			}
		}
	}
	private void paintDebug(Canvas g, Paint p) {
		p.setColor(Color.RED);
		p.setStyle(Paint.Style.STROKE);
		g.drawRect(x-getAggWidth()/2, y, x+getAggWidth()/2, y+getHeight()/2, p);
	}
}
