/*
 * Runs a group of coins made from a value. run advances every coin, drops finished ones, and steps
 * status through three stages. Status 0 waits for the first coin to reach status 2, status 1 holds
 * for delay, and status 2 sets coins to status 3 one at a time, playing sound AU_10 on entry. When
 * no coins remain, canmove turns true, and paint draws the coins still held.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 金币组
 *
 */
public class Money {
	private ArrayList<Coin> coin = new ArrayList<Coin>();
	private int status;
	private int index;
	private long temtime;
	private int delay = 1000;
	private boolean canmove;

	public Money(int x, int y, int value) {
		// One coin per whole 10 of value: a value of 35 gives 3 coins, and a value under 10 gives
		// none.
		int coinnum = value / 10;
		for(int a = 0; a < coinnum; a ++) {
		    this.coin.add(new Coin(x, y, a, coinnum, 20));
		}
		this.status = 0;
		this.index = 0;
	}

	public void run() {
		for(int a = 0; a < this.coin.size(); a ++) {
			this.coin.get(a).run();
			if(this.coin.get(a).isCanmove()) {
				this.coin.remove(a);
				a --;
			}
		}
		switch(this.status) {
		case 0:
			if(this.coin.size() > 0) {
				if(this.coin.get(0).getStatus() >= 2) {
					this.setStatus(1);
				}
			}
			break;
		case 1:
			if(MS.getTime() - this.temtime >= this.delay) {
				this.setStatus(2);
				// temtime is not reset here, so the 30-unit check in status 2 already passes on
				// the next run: coin 0 is released now, coin 1 at once on the next run, then one
				// more every 30 units.
				this.delay = 30;
				this.coin.get(0).setStatus(3);
			}
			break;
		case 2:
			if(MS.getTime() - this.temtime >= this.delay) {
				this.temtime = MS.getTime();
				this.index ++;
				if(this.index >= this.coin.size()) {
					this.index = this.coin.size() - 1;
				}
				if(this.index >= 0) {
				    if(this.coin.get(this.index).getStatus() < 3) {
					    this.coin.get(this.index).setStatus(3);
				    }
				}
			}
			for(int a = 0; a < this.coin.size(); a ++) {
				if(this.coin.get(a).isCanmove()) {
					this.coin.remove(a);
					a --;
					// Each removal shifts later coins down one place, so index is lowered with it.
					this.index --;
				}
			}
			if(this.coin.size() <= 0) {
				this.setCanmove(true);
			}
			break;
		default:
			break;
		}
	}

	public void paint(Canvas canvas, Paint paint) {
		for(int a = 0; a < this.coin.size(); a ++) {
			this.coin.get(a).paint(canvas, paint);
		}
	}

	/**
	 * 
	 * @return 返回状态
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 
	 * @param status
	 *            设置状态
	 */
	public void setStatus(int status) {
		this.status = status;
		switch (this.status) {
		case 1:
			this.temtime = MS.getTime();
			break;
		case 2:
			Player.muaup.aupStart(Player.AU_10);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取播放坐标
	 * 
	 * @return index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * 设置播放坐标
	 * 
	 * @param index
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * 获取coin
	 * 
	 * @return coin
	 */
	public ArrayList<Coin> getCoin() {
		return coin;
	}

	/**
	 * 设置coin
	 * 
	 * @param coin
	 */
	public void setCoin(ArrayList<Coin> coin) {
		this.coin = coin;
	}

	/**
	 * 获取可否移动
	 * 
	 * @return canmove
	 */
	public boolean isCanmove() {
		return canmove;
	}

	/**
	 * 设置可否移动
	 * 
	 * @param canmove
	 */
	public void setCanmove(boolean canmove) {
		this.canmove = canmove;
	}
}
