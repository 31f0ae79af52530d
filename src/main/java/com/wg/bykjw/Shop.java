/*
 * Runs the shop screen: it loads its images and reads coins, diamonds and item counts from DB,
 * then draws a rotating backdrop and seven item slots and lets the player pick and buy items. run,
 * paint and keyAction each switch on MS.Shop, and only the default branch does shop work;
 * loadingData sets MS.Shop to -1 so that branch is taken. A touch is stored by keyShop and
 * hit-tested only when the touch ends. The buy button sends a Message to the activity's buy or
 * moneybuy handler, and the back button sets oldstatus so that run leaves for the screen given by
 * MS.oldStatus once the effect finishes. disingData saves the balances and frees the images.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Message;

import java.util.ArrayList;

public class Shop extends Paper
{
		/**
		 * Image ids loaded as PNGs by loadingImage and freed by disingData; every Pic.P.getBitmap
		 * id used in paintShop is in this list.
		 */
		private int[] png = {23,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,41,43,44,45,46,47,48,803};
		private int[] jpg = {1};
		private ArrayList<Integer> pngimage = new ArrayList<Integer>();
		private ArrayList<Integer> jpgimage = new ArrayList<Integer>();
		
		private int menurotate;//转圈
		private int menurotatesp = 3;//速度
		/**
		 * Each row is one item slot; its row index is the item index into GameData.price,
		 * GameData.info and toolsinfo.
		 */
		private int[][] shopinfo = {{96,471,70,70,31},{190,471,70,70,32},{286,471,70,70,33},{382,471,70,70,34},
															{96,620,70,70,35},{190,620,70,70,37},{286,620,70,70,38}};//x,y,w,h,image
		private Point temp;
		/**
		 * -1 means no item is selected; the highlight, price panel and buy action all check for
		 * this.
		 */
		public int selectindex;
		private int showlight;
		private long showtem;
		private int showtime = 500;
		
		/**
		 * Per-frame x offsets that swing the arrow image 0..5..0 pixels, stepped by temindex1.
		 */
		private int[] temxy1 = {0,0,1,1,2,2,3,3,4,4,5,5,4,4,3,3,2,2,1,1};
		/**
		 * Per-frame upward offsets that bob the selected item, stepped by temindex2.
		 */
		private int[] temxy2 = {0,1,2,3,4,5,4,3,2,1};
		private int temindex1;
		private int temindex2;
  public Shop(){
  	
  }
  /**
   * Records the first point of a touch and ignores later points until release (p == null). On
   * release it tests that point against a 70x70 box centred on each slot, e.g. slot 0 spans x
   * 61..131 and y 436..506. It selects the first slot that matches and plays a click, and temp is
   * cleared in both cases.
   */
  private void keyShop(Point p){
  	if(p != null){
  		if(temp == null){
				temp = p;
  		}
  	}else{
			if(temp != null){
				for(int i=0;i<shopinfo.length;i++){
		  		if(Eff.eff.intersectRectWithRect(temp.x, temp.y, 1, 1,
		  				shopinfo[i][0]-shopinfo[1][2]/2, shopinfo[i][1]-shopinfo[1][3]/2, shopinfo[1][2], shopinfo[1][3])){
		  			Player.muaup.aupStart(Player.AU_0);
		  			selectindex = i;
		  			temp = null;
		  			return;
		  		}
		  	}
				temp = null;
			}
  	}
  }
  @Override
  public void keyAction(){
		// Input is ignored while MS.isshoufei is set or an Eff transition is still running.
		if (!MS.isshoufei && !Eff.eff.getEff()) {
			switch (MS.Shop) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
          break;
				case 4:
					switch (MS.Pause) {
						default:
							break;
					}
					break;
				default:
				  Button.button.tb_s.setTBData(45,755,90,90);
				  // The back button sets oldstatus to 0 and starts the transition effect; run
				  // later acts on it. The break skips the item and buy handling for this frame.
				  if(Button.button.tb_s.isPressed(mPoint)){
				  	oldstatus = 0;
				  	Eff.eff.initEff(true, 23, 45, 745);
				  	Player.muaup.aupStart(Player.AU_0);
				  	break;
				  }
					keyShop(mPoint.get(0));
					Button.button.tb_l.setTBData(344,298,120,60);
					if(Button.button.tb_l.isPressed(mPoint)){
						if(selectindex != -1){
							int type = selectindex;
							// Column 1 of the price row chooses the currency: 0 means coins
							// (money) and any other value means diamonds. Column 0 is the cost.
							if(GameData.price[selectindex][1] == 0){
								// When the balance is short, moneybuy gets selectindex+1 and the
								// break leaves the switch. Otherwise buy gets selectindex.
								if(money < GameData.price[selectindex][0]){
									Message msg = new Message();
									msg.what = selectindex+1;
									WGActivity.activity.moneybuy.sendMessage(msg);
									Player.muaup.aupStart(Player.AU_0);
									break;
								}
								Message msg = new Message();
								msg.what = selectindex;
								WGActivity.activity.buy.sendMessage(msg);
								Player.muaup.aupStart(Player.AU_0);
							}else{
								if(diamond < GameData.price[selectindex][0]){
									Message msg = new Message();
									msg.what = selectindex+1;
									WGActivity.activity.moneybuy.sendMessage(msg);
									Player.muaup.aupStart(Player.AU_0);
									break;
								}
								Message msg = new Message();
								msg.what = selectindex;
								WGActivity.activity.buy.sendMessage(msg);
								Player.muaup.aupStart(Player.AU_0);
							}
						}
					}
					break;
			}
		}
	}
	private void paintDebug(Canvas g,Paint p) {
		switch (MS.Shop) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
        break;
			case 4:
				switch (MS.Pause) {
					default:
						break;
				}
				break;
			default:
				Button.button.tb_d.paintDebug(g, p);
				Button.button.tb_l.paintDebug(g, p);
				break;
		}
}
	@Override
	public void run() {
		if (!MS.isshoufei) {
			if (!Eff.eff.getEff()) {
				// oldstatus 0 is set by the back button. Because this code runs only after the
				// effect ends, the screen changes after the transition has played, and setting it
				// to -1 makes the change happen once.
				switch (oldstatus) {
					case 0:
						oldstatus =-1;
						switch (MS.oldStatus) {
							case 2:
								// The current screen is drawn into the effect canvas before
								// control passes to the menu (oldStatus 2) or the game (oldStatus
								// 3). Any other value only clears oldstatus.
								Eff.eff.paintImage(Eff.eff.canvas,
										Eff.eff.paint, MS.screen, 0, 0, 5);
								MS.oldStatus = 4;
								WGActivity.activity.loadingcanvas.start = true;
								WGActivity.activity.showMenu();
								break;
							case 3:
								Eff.eff.paintImage(Eff.eff.canvas,
										Eff.eff.paint, MS.screen, 0, 0, 5);
								MS.oldStatus = 4;
								WGActivity.activity.loadingcanvas.start = true;
								WGActivity.activity.showGaming();
								break;
						}
						break;
				}
			}
			switch (MS.Shop) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
					
					break;
				case 4:
					switch (MS.Pause) {
						default:
							break;
					}
					break;
				default:
					runShop();
					break;
			}
		}
	}
	@Override
	public void paint(Canvas g, Paint p) {
		// While MS.isshoufei is set, only the effect bitmap is drawn and the shop is not drawn.
		if (MS.isshoufei) {
			Eff.eff.paintImage(g, p, Eff.eff.bitmap, 0,
					0, 5);
		} else {
			switch (MS.Shop) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:

					break;
				case 4:
					switch (MS.Pause) {
						default:
							break;
					}
					break;
				default:
					paintShop(g,p);
					break;
			}
			Eff.eff.paintEff(g, p);
			paintDebug(g, p);
			Eff.eff.paintStringEff(g, p);
		}
	}
	private void runShop(){
		// Spins the backdrop 3 degrees per frame and wraps it into 0..359, e.g. 358 + 3 = 361
		// becomes 1.
		menurotate += menurotatesp;
		if(menurotate >= 360) menurotate-=360;
		
		if(selectindex != -1){
			temindex1++;
			temindex2++;
			if(temindex1 >= temxy1.length) temindex1 = 0;
			if(temindex2 >= temxy2.length) temindex2 = 0;
			// showlight steps once every 500 ms through 0..3.
			if(MS.getTime()-showtem >= showtime){
	  		showtem = MS.getTime();
	  		showlight++;
	  		if(showlight >= 4){
	  			showlight = 0;
	  		}
	  	}
		}
	}
	private void paintShop(Canvas g,Paint p){
		Eff.eff.paintBg(g,p);
		RectF rect1 = new RectF(-100,-100,580,800);
		p.setColor(Color.GRAY);
		p.setAlpha(50);
		// Ten gray wedges 15 degrees wide, spaced 36 degrees apart and offset by menurotate, so
		// the fan turns as runShop advances it.
		for(int i=0;i<10;i++){
  		g.drawArc(rect1,0+menurotate+i*36, 15, true, p);
		}
		p.setAlpha(255);
		
		Eff.eff.paintImage(g, p,Pic.P.getBitmap(41), 131, 202, 0);
		Eff.eff.paintImage(g, p,Pic.P.getBitmap(30), w_fixed/2, 559, 0);
		if(selectindex != -1){
			Eff.eff.paintImageRotate(g, p, Pic.P.getBitmap(46), menurotate, 80, 85,
				shopinfo[selectindex][0], shopinfo[selectindex][1]);
		}
		for(int i=0;i<shopinfo.length;i++){
			int tem = 0;
			if(selectindex == i){
				tem = temxy2[temindex2];
			}
			Eff.eff.paintImage(g, p, Pic.P.getBitmap(shopinfo[i][4]), shopinfo[i][0],shopinfo[i][1]-tem, 0);
		}
		
		Eff.eff.paintImage(g, p,Pic.P.getBitmap(29), 128, 300, 0);
		if(selectindex != -1){
			Eff.eff.paintImage(g, p, Pic.P.getBitmap(45), 344, 298, 0);
			Eff.eff.paintImage(g, p, Pic.P.getBitmap(43), 362+temxy1[temindex1], 338, 0);
			// The 1.5x scale about (128,290) enlarges only the item count; restore removes it
			// before the later images are drawn.
			g.save();
			g.scale(1.5f, 1.5f, 128, 290);
			Eff.eff.paintNumber(g, p, Pic.P.getBitmap(27), toolsinfo[selectindex], 0, 128, 290, 0);
			g.scale(1.0f, 1.0f, 128, 290);
			g.restore();
			Eff.eff.paintImage(g, p, Pic.P.getBitmap(48), 337, 158, 0);
			Eff.eff.paintString(g, p, GameData.info[selectindex], 252, 65, 185, 183, Color.BLACK, false, 0);
		}
		Eff.eff.paintImage(g, p,Pic.P.getBitmap(23), 45, 750, 0);
		Eff.eff.paintImage(g, p,Pic.P.getBitmap(47), 270, 740, 0);
	}
	/**
	 * -1 (set by loadingData) matches none of the numbered cases, so every dispatcher takes its
	 * default shop branch.
	 */
	private void setGame(int show) {// 设置状态
		MS.Shop = show;
		switch (show) {
			default:
				break;
		}
	}
	public int money;
	public int diamond;
	public int[] toolsinfo;
	private int oldstatus;
	/**
	 * loadingData must run before run or paint, because it fills toolsinfo and the balances and
	 * loads every bitmap paintShop uses.
	 */
	public void loadingData() {
		loadingImage();
		
		setGame(-1);
		money = DB.db.getGameData()[3];
		diamond = DB.db.getGameData()[4];
		toolsinfo = DB.db.getOtherData();
		selectindex = -1;
		oldstatus = -1;
	}
	/**
	 * Writes coins to game-data slot 3, diamonds to slot 4 and the item counts, then saves the
	 * database. loadingData reads from the same slots.
	 */
	private void save(){
		DB.db.setGameData(3, money);
		DB.db.setGameData(4, diamond);
		DB.db.setOtherData(toolsinfo);
		
		DB.db.saveDB();
	}
	/**
	 * Saves before freeing images; the lists are cleared so that a later loadingImage does not add
	 * the same ids twice.
	 */
	public void disingData() {
		save();
		Pic.P.disImage(pngimage, jpgimage);
		pngimage.clear();
		jpgimage.clear();
	}

	private void loadingImage() {
		for (int i = 0; i < png.length; i++) {
			pngimage.add(png[i]);
		}
		for (int i = 0; i < jpg.length; i++) {
			jpgimage.add(jpg[i]);
		}
		Pic.P.loadImage(pngimage, jpgimage);
	}
}
