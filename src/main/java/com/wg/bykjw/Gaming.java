/*
 * Runs one level of the game on a canvas, driven by the shared state value MS.Game: 1 shows
 * teaching tips over a live board, 2 plays a zoom transition, 3 is normal play, 4 is the pause
 * panel, 5 is the loss screen and 6 is the win screen. Each frame the host calls run() to step the
 * state, paint() to draw it and keyAction() to read touches from mPoint. During play the lists
 * lead, hitlead, agg, hitagg, tree, treebullet, aggbullet, moneylist and hiteff are stepped,
 * tested against each other and drawn in depth order. loadingData() must run before the level
 * starts, because it loads bitmaps whose sizes initData() reads. disingData() saves progress and
 * frees those bitmaps.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Message;

import java.util.ArrayList;

public class Gaming extends Paper {
	/**
	 * Image ids loaded through Pic.P for every level; loadingImage() adds the background layers
	 * and, on the first level only, the teach images.
	 */
	private int[] png = new int[] { 7, 13, 14, 25, 26, 27, 35, 37, 38, 44, 80,
			81, 82, 83, 84, 85, 86, 90, 91, 92, 93, 95, 96, 99, 101, 102, 110,
			111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123,
			124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 150, 151, 152,
			153, 154, 155, 156, 157, 158, 160, 161, 162, 163, 164, 165, 171,
			172, 173, 174, 181, 182, 183, 184, 191, 192, 193, 194, 201, 202,
			203, 204, 211, 212, 213, 214, 221, 222, 223, 224, 225, 250, 251,
			252, 253, 254, 255, 256, 257, 260, 261, 262, 265, 266, 270, 271,
			272, 273, 280, 281, 282, 285, 300, 301, 302, 303, 304, 310, 311,
			312, 313, 314, 315, 330, 331, 800, 803 };
	private int[] jpg = new int[] {};
	/**
	 * Id lists passed to Pic.P.loadImage and later to Pic.P.disImage, so the bitmaps freed are the
	 * same ones that were loaded.
	 */
	private ArrayList<Integer> pngimage = new ArrayList<Integer>();
	private ArrayList<Integer> jpgimage = new ArrayList<Integer>();
	/**
	 * Highest level reached on the current background; initSuc() raises it and writes it to game
	 * data slot 1.
	 */
	public int gametotallay;
	public Gun gun;
	private int whichbg;
	private int gamelay;
	public int killcount;
	public int sendcount;
	private int diamond;
	/**
	 * Stored item counts from DB.db.getOtherData(), indexed by tool type for slots 0 to 3; slots
	 * 4, 5 and 6 also set lifelevel and gunlay.
	 */
	public int[] toolsinfo;
	/**
	 * Bonus per tool slot, added on top of the stored counts; save() subtracts it again, so the
	 * bonus is never written back.
	 */
	public int[] toolsinfo1 = new int[4];
	/**
	 * Queue of tip steps; the head, from 0 to 3, picks which tip is drawn and which input is
	 * accepted while MS.Game is 1, and each finished step removes it.
	 */
	public ArrayList<Integer> teach = new ArrayList<Integer>();
	/**
	 * Milliseconds after setShowTip(false) before the next tip is shown again.
	 */
	private int showdelay = 2000;
	public boolean showtip;
	private long showtem;
	private long temtime;
	/**
	 * Three bitmap ids that runTran() zooms in and out one after another before play starts.
	 */
	private int[] tranimage = new int[] { 163, 164, 165 };
	private int tranindex;
	private int tranwidth;
	private int tranheight;
	private int tranzoomw;
	private int tranzoomh;
	private int tranzoomsw;
	private int tranzoomspeed = 20;
	private int tranaddtime = 500;
	/**
	 * Zero means the current image has not yet reached full size; after that it holds the time the
	 * full-size hold began.
	 */
	private long tranaddtem;
	/**
	 * Phase of the transition: 0 grows the image, 1 shrinks it.
	 */
	private int status;
	private int width302;
	private Point otherp;
	private long addtemtime;
	private boolean ispassall;
	private ArrayList<Point> point = new ArrayList<Point>();
	private int addtime = 200;

	public int getTotallife() {
		return totallife;
	}

	public void setTotallife(int totallife) {
		this.totallife = totallife;
	}

	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		// Subtracts the amount rather than assigning it: with life 100, setLife(30) leaves 70.
		// Reaching zero or below flags iseff and switches to the loss state.
		this.life -= life;
		if (this.life <= 0) {
			iseff = true;
			setGame(5);
		}
	}

	private int totallife;
	public int life;
	public boolean iseff;
	/**
	 * Resets the per-level counters shown on the win and loss screens.
	 */
	private void init() {
		getmoney = 0;
		getdiamond = 0;
		killcount = 0;
		sendcount = 0;
	}

	private int teachstatus;
	private Point leadp;
	/**
	 * Arms on press and acts on release. The first press point is kept in leadp. On release, if no
	 * tree is being dragged and that first press landed inside GameData.keyarea, the first flying
	 * lead of type 1 that has not split yet is split. The split keeps the original and adds two
	 * new leads 30 degrees to either side.
	 */
	private void keyLead(Point p) {
		if (p != null) {
			if(leadp==null){
				leadp=p;
			}
		} else {
			if(leadp!=null){
				// keyarea is stored as left, top, right, bottom, so its width and height are found
				// by subtracting.
				if(!temtree&&Eff.eff.intersectRectWithRect(leadp.x, leadp.y, 1, 1, GameData.keyarea[0], GameData.keyarea[1], GameData.keyarea[2]-GameData.keyarea[0], GameData.keyarea[3]-GameData.keyarea[1])){
					Lead temlead;
					for (int i = 0; i < hitlead.size(); i++) {
						temlead = hitlead.get(i);
						if (temlead.getType() == 1&&!temlead.isHaschild()) {
							// Marks the parent so it cannot split a second time; both children are
							// marked too, so a split never cascades.
							temlead.setHaschild(true);
						    int angle=temlead.getA();
						    // The children keep the parent's speed, taken as move length times
						    // rate.
						    int speed=temlead.getMovelength()*temlead.rate;
						   Lead lead1=new Lead(temlead.getX(), temlead.getY(), temlead.getLay(), 1, 0);
						   lead1.setHaschild(true);
						    int angle1=angle-30;
						    // A direction of exactly 0 or 180 is avoided: from 30 degrees, 30
						    // minus 30 gives 0, which becomes 10.
						    if(angle1==0){
						    	angle1=10;
						    }
						    boolean isskill=temlead.isIskill();
						    lead1.setMovelength(speed, angle1,1);
						    lead1.setStatus(4);
						    lead1.setIskill(isskill);
						    hitlead.add(lead1);
						     Lead lead2=new Lead(temlead.getX(), temlead.getY(), temlead.getLay(), 1, 0);
						     lead2.setHaschild(true);
						    int angle2=angle+30;
						    if(angle2==180){
						    	angle2=170;
						    }
						    lead2.setMovelength(speed, angle2,1);
						    lead2.setStatus(4);
						    lead2.setIskill(isskill);
						    hitlead.add(lead2);
						    leadp=null;
						    // In the tip state a successful split finishes the current tip step
						    // and restarts its delay.
						    if(MS.Game==1){
						    	WGActivity.activity.gamecanvas.teach.remove(0);
								WGActivity.activity.gamecanvas.setShowTip(false);
						    }
							// Only one lead is split per release.
							return;
						}
					}

				}
				leadp=null;
			}
		}
	}

	/**
	 * Hides or shows the tip and restarts the delay timer, so a hidden tip comes back showdelay
	 * milliseconds later.
	 */
	public void setShowTip(boolean show) {
		this.showtip = show;
		showtem = MS.getTime();
		teachy = 0;
	}

	@Override
	public void keyAction() {
		// Touches are ignored while the isshoufei overlay is showing or while an Eff button
		// animation is still playing. Button presses only set oldstatus; run() acts on it once the
		// animation ends.
		if (!MS.isshoufei && !Eff.eff.getEff()) {
			switch (MS.Game) {
			case 1:
				// Touches reach the board only while a tip is shown, or during tip step 2, where
				// the player must be able to split a lead before the tip appears.
				if (showtip||teach.get(0)==2) {
					if(teach.get(0)==2){
					keyLead(mPoint.get(0));
					}
					if(teach.get(0)==3){
					keyTree(mPoint.get(0));
				    }
					gun.keyGun(mPoint.get(0));
				}
				break;
			case 5:
				// The buttons only respond once the fade-in of the loss screen has finished, which
				// sets errstatus to 1.
				if (errstatus >= 1) {
					Button.button.tb_l.setTBData(75, 700, 90, 90);
					if (Button.button.tb_l.isPressed(mPoint)) {
						oldstatus = 0;
						Eff.eff.initEff(true, 82, 75, 700);
						Player.muaup.aupStart(Player.AU_0);
					}
					Button.button.tb_r.setTBData(405, 700, 90, 90);
					if (Button.button.tb_r.isPressed(mPoint)) {
						oldstatus = 1;
						Eff.eff.initEff(true, 83, 405, 700);
						Player.muaup.aupStart(Player.AU_0);
					}
				}
				break;
			case 4:
				// Pause values 0 to 3 are handled elsewhere; the panel here takes touches only
				// once it has slid fully into place, when pausestatus is 1.
				switch (MS.Pause) {
				case 0:
				case 1:
				case 2:
				case 3:
					break;
				default:
					if (pausestatus == 1) {
						Button.button.tb_u.setTBData(w_fixed / 2, 570, 70, 70);
						if (Button.button.tb_u.isPressed(mPoint)) {
							// Starts the slide back out; runPause() returns to play when it ends.
							pausestatus = 2;
							Eff.eff.initEff(true, 81, w_fixed / 2,
									570);
							Player.muaup.aupStart(Player.AU_0);
						}
						Button.button.tb_l.setTBData(130, 685, 90, 90);
						if (Button.button.tb_l.isPressed(mPoint)) {
							// The two pause buttons are handed to the activity's tip handler as
							// message 0 or 1, and not handled here.
							Message msg = new Message();
							msg.what = 0;
							WGActivity.activity.tip
									.sendMessage(msg);
							Eff.eff.initEff(true, 82, 130, 685);
							Player.muaup.aupStart(Player.AU_0);
						}
						Button.button.tb_r.setTBData(350, 685, 90, 90);
						if (Button.button.tb_r.isPressed(mPoint)) {
							Message msg = new Message();
							msg.what = 1;
							WGActivity.activity.tip
									.sendMessage(msg);
							Eff.eff.initEff(true, 83, 350, 685);
							Player.muaup.aupStart(Player.AU_0);
						}
					}
					break;
				}
				break;
			case 6:
				Button.button.tb_l.setTBData(430, 700, 90, 90);
				// The next-level button is disabled once ispassall is set, matching paintSuc(),
				// which then also hides its image.
				if (Button.button.tb_l.isPressed(mPoint)&&!ispassall) {
					oldstatus = 0;
					Eff.eff.initEff(true, 101, 430, 700);
					Player.muaup.aupStart(Player.AU_0);
				}
				Button.button.tb_r.setTBData(445, 35, 90, 90);
				if (Button.button.tb_r.isPressed(mPoint)) {
					oldstatus = 1;
					Eff.eff.initEff(true, 800, 445, 35);
					Player.muaup.aupStart(Player.AU_0);
				}
				break;
			case 3:
				// Board input is read first; the side buttons below are ignored while the gun is
				// in status 1 or while a tree is being dragged.
				keyLead(mPoint.get(0));
				keyTree(mPoint.get(0));
				gun.keyGun(mPoint.get(0));
				Button.button.tbsr.setTBData(450, 770, 70, 70);
				if (Button.button.tbsr.isPressed(mPoint)
						&& gun.getGunstatus() != 1&&!temtree) {
					oldstatus = 0;
					Eff.eff.initEff(true, 300, 450, 770);
					Player.muaup.aupStart(Player.AU_0);
				}
				Button.button.tbsl.setTBData(30, 770, 70, 70);
				if (Button.button.tbsl.isPressed(mPoint)
						&& gun.getGunstatus() != 1&&!temtree) {
					oldstatus = 1;
					Eff.eff.initEff(true, 304, 30, 770);
					Player.muaup.aupStart(Player.AU_0);
				}
				Button.button.tb_u.setTBData(445, 700, 70, 70);
				if (Button.button.tb_u.isPressed(mPoint)
						&& gun.getGunstatus() != 1&&!temtree&&gun.getGunstatus()==0) {
					if (MS.isbgsound) {
						Eff.eff.initEff(true, 14, 445, 700);
						MS.isbgsound = false;
						Player.muaup.mupStop();
						Player.muaup.aupStopAll();
						Player.muaup.disMAData();
					} else {
						Eff.eff.initEff(true, 13, 445, 700);
						MS.isbgsound = true;
						Player.muaup.loadMAData();
						Player.muaup.mupStart();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Outlines every tool slot in red during play; nothing in this class calls it.
	 */
	private void paintDebug(Canvas canvas, Paint p) {
		switch (MS.Game) {
		case 3:
			for (int i = 0; i < tools.length; i++) {
				p.setColor(Color.RED);
				p.setStyle(Paint.Style.STROKE);
				canvas.drawRect(tools[i][0] - toolswidth / 2, tools[i][1]
						- toolsheight / 2, tools[i][0] + toolswidth / 2,
						tools[i][1] + toolsheight / 2, p);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		// Steps the current state once per frame; nothing moves while the isshoufei overlay is up.
		if (!MS.isshoufei) {
			switch (MS.Game) {
			case 1:
				runLead();
				gun.run();
				runMoney();
				runMoneyList();
				if (showtip) {
					if (teach.size() > 0) {
						// Each tip step animates its pointer differently. Step 0 runs teachy from
						// 0 to 100 and wraps. Step 1 stops at 100. Step 2 swings between -5 and 5
						// one unit per frame. Step 3 walks teachline five points at a time.
						switch (teach.get(0)) {
						case 0:
							teachy += 5;
							if (teachy >= 100) {
								teachy = 0;
							}
							break;
						case 1:
							teachy += 5;
							if (teachy >= 100) {
								teachy = 100;
							}
							break;
						case 2:
							if (teachstatus == 0) {
								teachy += 1;
								if (teachy >= 5) {
									teachstatus = 1;
								}
							} else {
								teachy -= 1;
								if (teachy <= -5) {
									teachstatus = 0;
								}
							}
							break;
						case 3:
							teachindex += 5;
							if (teachindex >= teachline.length) {
								teachindex = 0;
							}
							teachx = teachline[teachindex][0];
							teachy = teachline[teachindex][1];
							break;
						}
					}
				} else {
					// While the tip is hidden, the board keeps simulating until showdelay has
					// passed. Step 2 is the exception: it waits until a splittable type 1 lead has
					// flown above y 550, so that the split tip appears while the lead can still be
					// split.
					if(MS.getTime() - showtem >= showdelay&&teach.get(0)!=2){
					showtip = true;
					}else{
						if(teach.get(0)==2){
							for (int i = 0; i < hitlead.size(); i++) {
								Lead temlead = hitlead.get(i);
								if (temlead.getType() == 1&&!temlead.isHaschild()&&temlead.getY()<550) {
									showtip=true;
								}
							}
						}
				      // Stepping order matters: movement first, then collisions, so every test
				      // uses this frame's positions.
				      runHitLead();
				      runRock();
				      runTree();
				      runAgg();
					  runHitAgg();
					  checkCol();
					  checkBulAgg();
					  checkBulLead();
					  runAggBullet();
					  runTreeBullet();
					  checkAggTree();
					}
				}
				break;
			case 6:
				runSuc();
				break;
			case 5:
				runErr();
				break;
			case 2:
				runTran();
				break;
			case 4:
				switch (MS.Pause) {
				case 0:
				case 1:
				case 2:
				case 3:
					break;
				default:
					runPause();
					break;
				}
				break;
			case 3:
				// On the second level, if the stored buy flag is 0, play is paused and the
				// activity is asked to show its purchase prompt. Pausing moves MS.Game to 4, so
				// the prompt is sent once per entry into play.
				if (hasbuy == 0 && gamelay == 1) {
					pauseGame();
					Message msg = new Message();
					msg.what = 0;
					WGActivity.activity.moneybuy.sendMessage(msg);
				} else {
					// Pending button choices run only after their press animation finishes: 0
					// opens the pause panel and 1 freezes the screen into the effect canvas and
					// opens the shop. oldstatus returns to -1 so each choice fires once.
					if (!Eff.eff.getEff()) {
						switch (oldstatus) {
						case 0:
							setGame(4);
							oldstatus=-1;
							return;
						case 1:
							Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint, MS.screen,
									0, 0, 5);
							MS.oldStatus = 3;
							WGActivity.activity.loadingcanvas.start = true;
							WGActivity.activity.showShop();
							oldstatus=-1;
							return;
						default:
							break;
						}
					}
					gun.run();
					runLead();
					runHitLead();
					runRock();
					runTree();
					runAgg();
					runHitAgg();
					checkCol();
					runMoney();
					runMoneyList();
					checkBulAgg();
					checkBulLead();
					runAggBullet();
					runTreeBullet();
					checkAggTree();
					// Two seconds after delaytime, each tool slot gets 10 bonus uses. Fifteen
					// trees are also planted in three rows of five. Their x runs from 50 to 410 in
					// steps of 90, their y is 350, 440 or 530, and their types are 3, 2 and 1 from
					// top to bottom.
					if (canaddtools
							&& MS.getTime() - delaytime >= 2 * 1000) {
						canaddtools = false;
						for (int i = 0; i < 4; i++) {
							toolsinfo1[i] = 10;
						}
						initTools1();
						for (int i = 0; i < 3; i++) {
							for (int t = 0; t < 5; t++) {
								tree.add(new Tree(50 + t * 90,
										350 + i * 90, 3-i));
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void paint(Canvas canvas, Paint p) {
		// Under the isshoufei overlay only the frozen effect bitmap is drawn; otherwise the state
		// is drawn and the shared effects go on top.
		if (MS.isshoufei) {
			Eff.eff.paintImage(canvas, p, Eff.eff.bitmap, 0,
					0, 5);
		} else {
			switch (MS.Game) {
			case 1:
				paintBgTip(canvas, p);
				break;
			case 6:
				paintSuc(canvas, p);
				break;
			case 5:
				paintErr(canvas, p);
				break;
			case 2:
				paintTran(canvas, p);
				break;
			case 4:
				switch (MS.Pause) {
				case 0:
				case 1:
				case 2:
				case 3:
					break;
				default:
					paintPause(canvas, p);
					break;
				}
				break;
			case 3:
				paintBg(canvas, p);
				break;
			default:
				break;
			}
			Eff.eff.paintEff(canvas, p);
			Eff.eff.paintStringEff(canvas, p);
		}
	}

	/**
	 * Renders the level's first frame into the effect canvas so that paintTran() can zoom images
	 * over it; the tools, leads, gun and life values must already be set. The zoom target is twice
	 * the first image's width.
	 */
	private void initTran() {
		paintBg(Eff.eff.canvas, Eff.eff.paint);
		tranindex = 0;
		tranwidth = Pic.P.getBitmap(tranimage[tranindex])
				.getWidth();
		tranheight = Pic.P.getBitmap(tranimage[tranindex])
				.getHeight();
		tranzoomsw = tranwidth * 2;
		status = 0;
		tranaddtem = 0;
	}

	/**
	 * Zooms each transition image up by tranzoomspeed per frame, holds it at full size for
	 * tranaddtime, then shrinks it back to zero. The first frame passes the timer test because
	 * tranaddtem is 0. With an image 100 wide, it grows to 200 in 10 frames, waits 500 ms, then
	 * shrinks in 10 frames.
	 */
	private void runTran() {
		switch (status) {
		case 0:
			if (MS.getTime() - tranaddtem >= tranaddtime) {
				tranzoomw += tranzoomspeed;
				if (tranzoomw >= tranzoomsw) {
					tranzoomw = tranzoomsw;
					if (tranaddtem == 0) {
						tranaddtem = MS.getTime();
					} else {
						status = 1;
					}
				}
				// Height follows width in the bitmap's own proportions: 200 wide for a 100 by 50
				// image gives 100.
				tranzoomh = tranzoomw * tranheight / tranwidth;
			}
			break;
		case 1:
			tranzoomw -= tranzoomspeed;
			if (tranzoomw <= 0) {
				tranzoomw = 0;
				status = 0;
				tranindex++;
				tranaddtem = 0;
				if (tranindex >= tranimage.length) {
					// After the last image the first level goes to the tip state, with tip steps 0
					// to 3 queued and a pointer path from tool slot 0 to the screen centre; every
					// other level goes straight to play.
					if(whichbg==0&&gamelay==0){
						setShowTip(false);
						setGame(1);
						teachy=0;
						teachline=Eff.eff.getLine(tools[0][0], tools[0][1], w_fixed/2, h_fixed/2);
						teachindex=0;
						for(int i=0;i<4;i++){
							teach.add(i);
						}
					}else{
					    setGame(3);
					}
				}
			}
			tranzoomh = tranzoomw * tranheight / tranwidth;
			break;
		}
	}

	private void paintTran(Canvas canvas, Paint p) {
		Eff.eff.paintImage(canvas, p, Eff.eff.bitmap,
				w_fixed / 2, h_fixed / 2, 0);
		Eff.eff.paintImageZoom(canvas, p, Pic.P
				.getBitmap(tranimage[tranindex]), w_fixed / 2, h_fixed / 2,
				tranzoomw, tranzoomh);
	}
	private Point temp;
	private int toolindex;
	/**
	 * Each row is one tool slot: x, y, tool type and remaining count.
	 */
	public int[][] tools = new int[4][4];
	private final int toolswidth=80;
	private final int toolsheight=90;
	/**
	 * Planting area as x, y, width and height.
	 */
	private int[] treearea=GameData.toolsarea;
	/**
	 * Drag and drop planting. A press inside a slot that still has uses picks it and starts the
	 * drag, setting temtree. Moves update the drop point. On release inside treearea a Tree of the
	 * slot's type is planted and one use is spent; a release anywhere else cancels the drag.
	 */
	private void keyTree(Point p) {
		if (p != null) {
			if (temp == null) {
				for (int i = 0; i < tools.length; i++) {
					// Slots are 95 apart but 80 wide, so a press can match at most one slot.
					if (Eff.eff
							.intersectRectWithRect(p.x, p.y, 1, 1, tools[i][0]
									- toolswidth / 2,
									tools[i][1] - toolsheight / 2, toolswidth, toolsheight)) {
					    if(tools[i][3]>0){
					    	toolindex=i;
					        temp = p;
					        temtree=true;
					    }
					}
				}
			} else {
				temp = p;
			}
		} else {
			if (temp != null) {
				if(Eff.eff.intersectRectWithRect(temp.x, temp.y, 1, 1, treearea[0], treearea[1], treearea[2], treearea[3])){
					tree.add(new Tree(temp.x, temp.y,tools[toolindex][2]));
					tools[toolindex][3]--;
					// Planting finishes the last tip step and starts normal play.
					if(MS.Game==1){
						WGActivity.activity.gamecanvas.teach.remove(0);
						WGActivity.activity.gamecanvas.setShowTip(false);
						setGame(3);
					}
				}
				temp = null;
				temtree = false;
			}
		}
	}

	/**
	 * Empties every object list so that a new level starts with no leftovers.
	 */
	private void disList() {
		lead.clear();
		hitlead.clear();
		agg.clear();
		hitagg.clear();
		hiteff.clear();
		treebullet.clear();
		moneylist.clear();
		tree.clear();
		aggbullet.clear();
	}
	public ArrayList<Bullet> aggbullet = new ArrayList<Bullet>();

	private void runAggBullet() {
		// isCanmove() returning true marks a bullet as finished; stepping i back keeps the next
		// element from being skipped after the removal.
		for (int i = 0; i < aggbullet.size(); i++) {
			aggbullet.get(i).run();
			if (aggbullet.get(i).isCanmove()) {
				aggbullet.remove(i);
				i--;
			}
		}
	}

	private void paintAggBullet(Canvas canvas, Paint p) {
		for (int i = 0; i < aggbullet.size(); i++) {
			aggbullet.get(i).paint(canvas, p);
		}
	}

	public ArrayList<Bullet> treebullet = new ArrayList<Bullet>();

	private void runTreeBullet() {
		for (int i = 0; i < treebullet.size(); i++) {
			treebullet.get(i).run();
			if (treebullet.get(i).isCanmove()) {
				treebullet.remove(i);
				i--;
			}
		}
	}

	private void paintTreeBullet(Canvas canvas, Paint p) {
		for (int i = 0; i < treebullet.size(); i++) {
			treebullet.get(i).paint(canvas, p);
		}
	}

	public ArrayList<Tree> tree = new ArrayList<Tree>();

	/**
	 * A tree that finishes also releases every agg holding it: their tree link is cleared and
	 * their status set to 2.
	 */
	private void runTree() {
		int i, t;
		for (i = 0; i < tree.size(); i++) {
			tree.get(i).run();
			if (tree.get(i).isCanmove()) {
				for (t = 0; t < agg.size(); t++) {
					if (agg.get(t).getTree() == tree.get(i)) {
						agg.get(t).setTree(null);
						agg.get(t).setStatus(2);
					}
				}
				tree.remove(i);
				i--;
			}
		}
	}

	private void paintTree(Canvas canvas, Paint p) {
		for (int i = 0; i < tree.size(); i++) {
			tree.get(i).paint(canvas, p, temx, temy);
		}
	}

	public ArrayList<HitEff> hiteff = new ArrayList<HitEff>();

	/**
	 * Finished hit effects are removed while being drawn, so these effects need no separate step
	 * in run().
	 */
	private void paintHitEff(Canvas canvas, Paint p) {
		for (int i = 0; i < hiteff.size(); i++) {
			hiteff.get(i).paint(canvas, p);
			if (hiteff.get(i).isCanmove()) {
				hiteff.remove(i);
				i--;
			}
		}
	}

	private void runMoney() {
		// Moves the displayed amount toward money by 10 per frame; it can overshoot, going from 95
		// to 105 for a target of 100.
		if (temmoney < money) {
			temmoney += 10;
		}
	}

	public ArrayList<Money> moneylist = new ArrayList<Money>();

	private void runMoneyList() {
		for (int i = 0; i < moneylist.size(); i++) {
			moneylist.get(i).run();
		}
	}

	private void paintMoneyList(Canvas canvas, Paint p) {
		for (int i = 0; i < moneylist.size(); i++) {
			moneylist.get(i).paint(canvas, p);
		}
	}

	private boolean isharm;
	private long harmtem;
	private int harmtime = 300;

	/**
	 * Damage is applied on every hit while the loss state has not been flagged, but the red flash
	 * and the hit sound only restart when no flash is running. A second hit within 300 ms costs
	 * life silently.
	 */
	public void setIsHarm(boolean h, int harm) {
		if (h && !iseff) {
			setLife(harm);
		}
		if (!isharm) {
			isharm = h;
			if (isharm) {
				Player.muaup.aupStart(Player.AU_18);
				harmtem = MS.getTime();
			}
		}
	}

	public int lifelevel;

	/**
	 * Draws the same scene as paintBg() and then adds the current tip picture and its pointer.
	 */
	private void paintBgTip(Canvas canvas, Paint p) {
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(GameData.bgimage[whichbg][0]), temx + 0, temy + 0,
				5);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(7), w_fixed / 2, h_fixed, 2);
		paintHitEff(canvas, p);
		// Aggs and trees are merged and sorted by depth, so that objects lower on screen are drawn
		// over the ones behind them.
		ArrayList<Father> tem = new ArrayList<Father>();
		sort(tem);
		paintAgg(canvas, p, tem);
		tem.clear();
		paintAggBullet(canvas, p);
		paintTreeBullet(canvas, p);
		if (isharm) {
			// ColorMatrix adds 50 to the red channel of the foreground layer while the hit flash
			// runs.
			ColorMatrix cm = new ColorMatrix();
			cm
					.set(new float[] { 1, 0, 0, 0, 50, 0, 1, 0, 0, 0, 0, 0, 1,
							0, 0, 0, 0, 0, 1, 0 });
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			p.setColorFilter(filter);
			p.setColor(Color.WHITE);
		}
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(GameData.bgimage[whichbg][1]), w_fixed / 2 + temx, temy
				+ 575, 0);
		if (isharm) {
			p.setColorFilter(null);
			// The flash is switched off here, during drawing, after harmtime milliseconds.
			if (MS.getTime() - harmtem >= harmtime) {
				isharm = false;
			}
		}
		paintLead(canvas, p);
		gun.paint(canvas, p, temx, temy);
		paintHitLead(canvas, p);
		paintHitAgg(canvas, p);
		paintMoneyList(canvas, p);
		for (int i = 0; i < tools.length; i++) {
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(256), tools[i][0], tools[i][1],
					0);
			// A slot with uses shows its tree image and count; an empty slot shows a different
			// marker, drawn 12 pixels higher.
			if(tools[i][3]>0){
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(treeimage[tools[i][2]]), tools[i][0], tools[i][1],
					2);
			Eff.eff.paintNumber(canvas, p, Pic.P
				.getBitmap(44), tools[i][3], 0, tools[i][0], tools[i][1],
				0);
			}else{
				Eff.eff.paintImage(canvas, p, Pic.P
						.getBitmap(257), tools[i][0], tools[i][1]-12,
						0);
			}
		}
		// While dragging, the tree is drawn at twice its size under the finger, with a green
		// square when the drop point is inside the planting area.
		if(temtree&&temp!=null){
			if(Eff.eff.intersectRectWithRect(temp.x, temp.y, 1, 1, treearea[0], treearea[1], treearea[2], treearea[3])){
			 p.setColor(Color.GREEN);
		     p.setStyle(Paint.Style.FILL);
		     p.setAlpha(100);
		     RectF area=new RectF(temp.x - 50, temp.y - 50, temp.x + 50,
		    		 temp.y + 50);
		     canvas.drawRoundRect(area, 10, 10, p);
		     p.setAlpha(255);
			}
			Eff.eff.paintImageZoom(canvas, p, Pic.P.getBitmap(treeimage[tools[toolindex][2]]), 
					temp.x, temp.y, 2.0F, 2.0F);
		}
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(300), 450, 770, 0);
		if (MS.isbgsound) {
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(14), 445, 700, 0);
		} else {
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(13), 445, 700, 0);
		}
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(304), 30, 770, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(303), w_fixed / 2 + 40, 770, 0);
		canvas.save();
		// The clip's left edge moves right as life drops. With width302 200 and totallife 200,
		// losing 50 life moves it 50 pixels, so a quarter of the bar disappears; bitmap 301 is
		// drawn on that same edge.
		canvas.clipRect(w_fixed / 2 - width302 / 2+(totallife-life) * width302 / totallife + 40, 700,
				w_fixed / 2 + width302 / 2 + 40, h_fixed);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(302), w_fixed / 2 + 40, 770, 0);
		canvas.restore();
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(301), w_fixed / 2 - width302 / 2
				+(totallife-life) * width302 / totallife + 40, 770, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(330), 105, 770, 0);
		// Background and level are shown counting from 1.
		Eff.eff.paintNumber(canvas, p, Pic.P
				.getBitmap(331), (whichbg+1), 0, 85, 770, 4);
		Eff.eff.paintNumber(canvas, p, Pic.P
				.getBitmap(331), (gamelay+1), 0, 125, 770, 3);
		if(showtip&&teach.size()>0){
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(teach.get(0)+321), w_fixed/2, h_fixed/2, 0);
		switch(teach.get(0)){
		case 0:
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(320), w_fixed/2, teachy+630, 5);
			break;
		case 1:
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(320), w_fixed/2, teachy+630, 5);
		   break;
		case 2:
			 p.setColor(Color.GREEN);
		     p.setStyle(Paint.Style.FILL);
		     p.setAlpha(100);
			canvas.drawRect(GameData.keyarea[0], GameData.keyarea[1], GameData.keyarea[2], GameData.keyarea[3], p);
			 p.setAlpha(255);
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(320), w_fixed/2, h_fixed/2+teachy, 5);
			break;
		case 3:
			 p.setColor(Color.YELLOW);
		     p.setStyle(Paint.Style.FILL);
		     p.setAlpha(100);
			canvas.drawRect(treearea[0], treearea[1], treearea[0]+treearea[2], treearea[1]+treearea[3], p);
			p.setAlpha(255);
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(320), teachx, teachy, 5);
			break;
		}
		}
	}

	/**
	 * Draws one frame of play, back to front: the background, the hit effects, aggs and trees in
	 * depth order, the bullets, the foreground layer (red while flashing), the leads, the gun, the
	 * objects that were hit, the money and finally the HUD.
	 */
	private void paintBg(Canvas canvas, Paint p) {
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(GameData.bgimage[whichbg][0]), temx + 0, temy + 0,
				5);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(7), w_fixed / 2, h_fixed, 2);
		paintHitEff(canvas, p);
		ArrayList<Father> tem = new ArrayList<Father>();
		sort(tem);
		paintAgg(canvas, p, tem);
		tem.clear();
		paintAggBullet(canvas, p);
		paintTreeBullet(canvas, p);
		if (isharm) {
			ColorMatrix cm = new ColorMatrix();
			cm
					.set(new float[] { 1, 0, 0, 0, 50, 0, 1, 0, 0, 0, 0, 0, 1,
							0, 0, 0, 0, 0, 1, 0 });
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			p.setColorFilter(filter);
			p.setColor(Color.WHITE);
		}
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(GameData.bgimage[whichbg][1]), w_fixed / 2 + temx, temy
				+ 575, 0);
		if (isharm) {
			p.setColorFilter(null);
			if (MS.getTime() - harmtem >= harmtime) {
				isharm = false;
			}
		}
		paintLead(canvas, p);
		gun.paint(canvas, p, temx, temy);
		paintHitLead(canvas, p);
		paintHitAgg(canvas, p);
		paintMoneyList(canvas, p);
		for (int i = 0; i < tools.length; i++) {
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(256), tools[i][0], tools[i][1],
					0);
			if(tools[i][3]>0){
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(treeimage[tools[i][2]]), tools[i][0], tools[i][1],
					2);
			Eff.eff.paintNumber(canvas, p, Pic.P
				.getBitmap(44), tools[i][3], 0, tools[i][0], tools[i][1],
				0);
			}else{
				Eff.eff.paintImage(canvas, p, Pic.P
						.getBitmap(257), tools[i][0], tools[i][1]-12,
						0);
			}
		}
		if(temtree&&temp!=null){
			if(Eff.eff.intersectRectWithRect(temp.x, temp.y, 1, 1, treearea[0], treearea[1], treearea[2], treearea[3])){
			 p.setColor(Color.GREEN);
		     p.setStyle(Paint.Style.FILL);
		     p.setAlpha(100);
		     RectF area=new RectF(temp.x - 50, temp.y - 50, temp.x + 50,
		    		 temp.y + 50);
		     canvas.drawRoundRect(area, 10, 10, p);
		     p.setAlpha(255);
			}
			Eff.eff.paintImageZoom(canvas, p, Pic.P.getBitmap(treeimage[tools[toolindex][2]]), 
					temp.x, temp.y, 2.0F, 2.0F);
		}
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(300), 450, 770, 0);
		if (MS.isbgsound) {
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(14), 445, 700, 0);
		} else {
			Eff.eff.paintImage(canvas, p, Pic.P
					.getBitmap(13), 445, 700, 0);
		}
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(304), 30, 770, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(303), w_fixed / 2 + 40, 770, 0);
		canvas.save();
		canvas.clipRect(w_fixed / 2 - width302 / 2+(totallife-life) * width302 / totallife + 40, 700,
				w_fixed / 2 + width302 / 2 + 40, h_fixed);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(302), w_fixed / 2 + 40, 770, 0);
		canvas.restore();
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(301), w_fixed / 2 - width302 / 2
				+(totallife-life) * width302 / totallife + 40, 770, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(330), 105, 770, 0);
		Eff.eff.paintNumber(canvas, p, Pic.P
				.getBitmap(331), (whichbg+1), 0, 85, 770, 4);
		Eff.eff.paintNumber(canvas, p, Pic.P
				.getBitmap(331), (gamelay+1), 0, 125, 770, 3);
	}

	/**
	 * Fills tem with every agg and tree in descending getSortY order, using bubble sort with swaps
	 * done by remove and insert. agg itself is also reordered the same way. Callers draw tem from
	 * the end, so the object with the smallest sort value is drawn first.
	 */
	private void sort(ArrayList<Father> tem) {
		int i, t;
		for (i = 0; i < agg.size(); i++) {
			tem.add(agg.get(i));
		}
		for (i = 0; i < tree.size(); i++) {
			tem.add(tree.get(i));
		}
		for (i = 0; i < tem.size() - 1; i++) {
			for (t = 0; t < tem.size() - i - 1; t++) {
				if (tem.get(t).getSortY() < tem.get(t + 1).getSortY()) {
					Father temagg = tem.get(t);
					Father temagg1 = tem.get(t + 1);
					tem.remove(t);
					tem.add(t, temagg1);
					tem.remove(t + 1);
					tem.add(t + 1, temagg);
				}
			}
		}
		for (i = 0; i < agg.size() - 1; i++) {
			for (t = 0; t < agg.size() - i - 1; t++) {
				if (agg.get(t).getSortY() < agg.get(t + 1).getSortY()) {
					Agg temagg = agg.get(t);
					Agg temagg1 = agg.get(t + 1);
					agg.remove(t);
					agg.add(t, temagg1);
					agg.remove(t + 1);
					agg.add(t + 1, temagg);
				}
			}
		}
	}

	public ArrayList<Agg> agg = new ArrayList<Agg>();
	public ArrayList<Agg> hitagg = new ArrayList<Agg>();
	private int addindex;

	/**
	 * Steps the aggs and drops finished ones. When none are left, the next wave listed in
	 * GameData.addinfo for this background and level is spawned. Once every wave is used up, and
	 * no hit aggs or hit effects are still playing, the level is won.
	 */
	private void runAgg() {
		int i;
		for (i = 0; i < agg.size(); i++) {
			agg.get(i).run();
			if (agg.get(i).isCanmove()) {
				agg.remove(i);
				i--;
			}
		}
		 if(agg.size()<=0){
		 if(addindex>=GameData.addinfo[whichbg][gamelay].length){
			 if(hitagg.size()<=0&&hiteff.size()<=0){
			 setGame(6);
			 }
		 }else{
		 addAgg(GameData.addinfo[whichbg][gamelay][addindex]);
		 addindex++;
		 }
		 }
	}

	private AddCreate addcreate;

	private void runHitAgg() {
		for (int i = 0; i < hitagg.size(); i++) {
			hitagg.get(i).run();
			if (hitagg.get(i).isCanmove()) {
				hitagg.remove(i);
				i--;
			}
		}
	}

	private void paintAgg(Canvas canvas, Paint p) {
		for (int i = agg.size() - 1; i >= 0; i--) {
			agg.get(i).paint(canvas, p, temx, temy);
		}
	}

	/**
	 * Walks the sorted list from the end, so the objects with the largest sort value are painted
	 * last and end up on top.
	 */
	private void paintAgg(Canvas canvas, Paint p, ArrayList<Father> tem) {
		for (int i = tem.size() - 1; i >= 0; i--) {
			tem.get(i).paint(canvas, p, temx, temy);
		}
	}

	/**
	 * Waves come from AddCreate, which initData() creates for the current level.
	 */
	private void addAgg(int index) {
		if (addcreate != null) {
			addcreate.createAgg(index);
		}
	}

	private void paintHitAgg(Canvas canvas, Paint p) {
		for (int i = 0; i < hitagg.size(); i++) {
			hitagg.get(i).paint(canvas, p, temx, temy);
		}
	}

	public int gunlay;
	public ArrayList<Lead> lead = new ArrayList<Lead>();
	public ArrayList<Lead> hitlead = new ArrayList<Lead>();
	public long addtem;
	public int adddelay = 1000;
	/**
	 * Delay before the next lead is readied, picked by gunlay: 1000, 500 or 100 ms.
	 */
	public int[] gunaddtime = { 1000, 500, 100, 0
			};
	/**
	 * The last lead in the list is the next to fire. It is moved to status 1 only when the gun
	 * holds no lead, the lead is still in status 0 and adddelay has passed since addtem. The other
	 * queued leads are then made fully transparent.
	 */
	private void runLead() {
		int i;
		for (i = 0; i < lead.size(); i++) {
			lead.get(i).run();
		}
		if (gun.lead==null&&lead.size() > 0
				&& lead.get(lead.size() - 1).getStatus() == 0
				&& MS.getTime() - addtem >= adddelay) {
			lead.get(lead.size() - 1).setStatus(1);
		    Player.muaup.aupStart(Player.AU_17);
		    for(int m=0;m<lead.size()-1;m++){
			   lead.get(m).setAlpha(0);
		    }
		}
	}

	private void runHitLead() {
		int i;
		for (i = 0; i < hitlead.size(); i++) {
			hitlead.get(i).run();
			if (hitlead.get(i).isCanmove()) {
				hitlead.remove(i);
				i--;
			}
		}
	}

	private void paintLead(Canvas canvas, Paint p) {
		for (int i = 0; i < lead.size(); i++) {
			// Leads from status 2 onward are not drawn from this list.
			if(lead.get(i).getStatus()<2){
			lead.get(i).paint(canvas, p, temx, temy);
			}
		}
	}

	private void paintHitLead(Canvas canvas, Paint p) {
		for (int i = 0; i < hitlead.size(); i++) {
			// Drawn with no offset, so these do not shake with the screen.
			hitlead.get(i).paint(canvas, p, 0, 0);
		}
	}

	/**
	 * Tests each flying lead against the aggs that can be hit, using rectangles centred on their
	 * positions. An agg of type 4 in action 2 and status 2 stops a lead of any type without
	 * damage. Types 0 and 1 hit a single agg. Type 2 also splashes every agg inside its blast
	 * rectangle. Type 3 passes through and keeps hitting. A killed agg moves to hitagg only if the
	 * lead has the kill flag.
	 */
	private void checkCol() {
		int i, t, m;
		Lead tem;
		Agg temagg;
		Agg temagg1;
		for (i = 0; i < hitlead.size(); i++) {
			tem = hitlead.get(i);
			for (t = 0; t < agg.size(); t++) {
				temagg = agg.get(t);
				if(temagg.canBeHit()&&Eff.eff.intersectRectWithRect(tem.getX()
						- tem.getColW() / 2.0F, tem.getY() - tem.getColH() / 2.0F, tem
						.getColW(), tem.getColH(), temagg.getX()
						- temagg.getColW() / 2.0F, temagg.getY()
						- temagg.getColH() / 2.0F, temagg.getColW(), temagg.getColH())) {
					if (tem.getType() == 0 || tem.getType() == 1) {
						if(temagg.getType()==4&&temagg.getAction()==2&&temagg.getStatus()==2){
							tem.setCanmove(true, 0);
							temagg.setRate(1.0F);
							Player.muaup.aupStart(Player.AU_4);
							break;
						}
						// The lead ends at the first agg it hits and hands its own speed to the
						// agg.
						tem.setCanmove(true, 1);
						temagg.setLife(tem.getHarm(), tem.isIskill());
						temagg.setSpeed(tem.getSpeed());
						if(temagg.getLife() <= 0&&tem.isIskill()) {
							hitagg.add(temagg);
							agg.remove(temagg);
						}
						break;
					} else if (tem.getType() == 2) {
						if(temagg.getType()==4&&temagg.getAction()==2&&temagg.getStatus()==2){
							tem.setCanmove(true, 0);
							temagg.setRate(1.0F);
							Player.muaup.aupStart(Player.AU_4);
							break;
						}
						// Knockback points from the lead to the agg: lineAngle1 gives the index
						// into the MathData cos and sin tables, and the result is scaled by the
						// lead's move length.
						int angle = Alg.alg.lineAngle1(tem.getX(), tem.getY(), temagg.getX(), temagg.getY());
						PointF speed = new PointF();
						speed.x = (float)MathData.cos[angle] * tem.getMovelength();
						speed.y = (float)MathData.sin[angle] * tem.getMovelength();
						temagg.setLife(tem.getHarm(), tem.isIskill());
						temagg.setSpeed(speed);
						if(temagg.getLife() <= 0&&tem.isIskill()) {
							hitagg.add(temagg);
							agg.remove(temagg);
						}
						for (m = 0; m < agg.size(); m++) {
							temagg1 = agg.get(m);
							if (Eff.eff.intersectRectWithRect(tem.getX()
									- tem.getBoomW() / 2.0F, tem.getY() - tem.getBoomH()
									/ 2.0F, tem.getBoomW(), tem.getBoomH(), temagg1
									.getX()
									- temagg1.getColW() / 2.0F, temagg1.getY()
									- temagg1.getColH() / 2.0F, temagg1.getColW(), temagg1.getColH())) {
								int angle1 = Alg.alg.lineAngle1(tem.getX(), tem.getY(),
										temagg1.getX(), temagg1.getY());
								PointF speed1 = new PointF();
								speed1.x = (float)MathData.cos[angle1]
										* tem.getMovelength();
								speed1.y = (float)MathData.sin[angle1]
										* tem.getMovelength();
								temagg1.setLife(tem.getHarm(), tem.isIskill());
								temagg1.setSpeed(speed1);
								if(temagg1.getLife() <= 0&&tem.isIskill()) {
									hitagg.add(temagg1);
									agg.remove(temagg1);
									// Stepping m back keeps the next agg from being skipped after
									// a removal.
									m--;
								}
							}
						}
						tem.setCanmove(true, 1);
						break;
					}else if(tem.getType() == 3){
						if(temagg.getType()==4&&temagg.getAction()==2&&temagg.getStatus()==2){
							tem.setCanmove(true, 0);
							temagg.setRate(1.0F);
							Player.muaup.aupStart(Player.AU_4);
							break;
						}
						int angle = Alg.alg.lineAngle1(tem.getX(), tem.getY(), temagg.getX(), temagg.getY());
						PointF speed = new PointF();
						speed.x = (float)MathData.cos[angle] * tem.getMovelength();
						speed.y = (float)MathData.sin[angle] * tem.getMovelength();
						temagg.setLife(tem.getHarm(), tem.isIskill());
						temagg.setSpeed(speed);
						if(temagg.getLife() <= 0&&tem.isIskill()) {
							hitagg.add(temagg);
							agg.remove(temagg);
							// Steps t back because the list has shrunk under the loop.
							t--;
						}
					}
				}
			}
		}
	}

	/**
	 * Tests tree bullets against aggs, using each agg's bullet box. Bullets that are not type 2
	 * deal damage without the kill flag. A type 2 bullet only acts on an agg whose cango flag is
	 * still set, clears that flag and skips any other agg. Status 1 marks a bullet as spent.
	 */
	private void checkBulAgg() {
		int i, t;
		Bullet tem;
		Agg temagg;
		for (i = 0; i < treebullet.size(); i++) {
			tem = treebullet.get(i);
			for (t = 0; t < agg.size(); t++) {
				temagg = agg.get(t);
				if(temagg.canBeHit()&&Eff.eff.intersectRectWithRect(tem.getX()
						- tem.getWidth() / 2.0F, tem.getY() - tem.getHeight()
						/ 2.0F, tem.getWidth(), tem.getHeight(), temagg.getX()
						- temagg.getBulletW() / 2.0F, temagg.getY()
						- temagg.getBulletH() / 2.0F, temagg.getBulletW(), temagg
						.getBulletH())) {
					if (tem.getType() != 2) {
						temagg.setLife(tem.getHarm(), false);
						tem.setStatus(1);
						break;
					} else {
						if (temagg.isCango()) {
							temagg.setCango(false);
							tem.setStatus(1);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Tests agg bullets against trees; only bullets still in status 0 can hit, and each hit passes
	 * 1 to the tree's setLife.
	 */
	private void checkBulLead() {
		int i, t;
		Bullet tem;
		Tree temtree;
		for (i = 0; i < aggbullet.size(); i++) {
			tem = aggbullet.get(i);
			if (tem.getStatus() == 0) {
				for (t = 0; t < tree.size(); t++) {
					temtree = tree.get(t);
					if (Eff.eff.intersectRectWithRect(tem.getX()
							- tem.getWidth() / 2.0F, tem.getY() - tem.getHeight()
							/ 2.0F, tem.getWidth(), tem.getHeight(), temtree.getX()
							- temtree.getWidth() / 2.0F, temtree.getY()
							- temtree.getHeight() / 2.0F, temtree.getWidth(),
							temtree.getHeight())) {
						temtree.setLife(1);
						tem.setStatus(1);
						break;
					}
				}
			}
		}
	}

	/**
	 * Lets an agg stop at a tree it has walked into. The tree must sort in front of the agg, and
	 * the tree's box starts at its y rather than being centred on it. The link is set only when
	 * the agg is not already in status 3, so an agg keeps the first tree it meets.
	 */
	private void checkAggTree() {
		int i, t;
		Tree temtree;
		Agg temagg;
		for (i = 0; i < tree.size(); i++) {
			temtree = tree.get(i);
			for (t = 0; t < agg.size(); t++) {
				temagg = agg.get(t);
				if(temagg.canBeHit()&&temtree.getSortY() - temagg.getSortY() > 0&&Eff.eff.intersectRectWithRect(temtree.getX()
						- temtree.getAggWidth() / 2.0F, temtree.getY(), temtree
						.getAggWidth(), temtree.getHeight(), temagg.getX()
						- temagg.getWidth() / 2.0F, temagg.getY()
						- temagg.getTreeHeight() / 2.0F, temagg.getWidth(), temagg
						.getTreeHeight())) {
					if (temagg.getStatus()!= 3) {
						temagg.setStatus(3);
						temagg.setTree(temtree);
					}
				}
			}
		}
	}

	private boolean runrock;
	/**
	 * Screen shake offsets added to the positions of the background, aggs, trees and gun.
	 */
	private int temx;
	private int temy;
	private long rocktem;
	private long rocktotaltem;
	private int rockdelay = 500;
	private int rocktime = 50;

	/**
	 * Type 0 stops the shake and zeroes the offsets; any other value starts a 500 ms shake.
	 */
	public void initRock(int type) {
		if (type == 0) {
			runrock = false;
			temx = 0;
			temy = 0;
		} else {
			rocktem = MS.getTime();
			rocktotaltem = MS.getTime();
			runrock = true;
		}
	}

	private void runRock() {
		if (runrock) {
			// Every rocktime milliseconds picks new random offsets; after rockdelay they go back
			// to 0.
			if (MS.getTime() - rocktotaltem >= rockdelay) {
				runrock = false;
				temx = 0;
				temy = 0;
			} else {
				if (MS.getTime() - rocktem >= rocktime) {
					rocktem = MS.getTime();
					temx = MS.getRandom(-2, 3);
					temy = MS.getRandom(-2, 3);
				}
			}
		}
	}

	private int pausey;
	private int pausestatus;
	private int pausesp = 10;
	private int pausestopy = 280;
	private int pausealpha;

	/**
	 * The first argument is the level and the second the background, which is the reverse of the
	 * order used when GameData arrays are indexed.
	 */
	public void setGameLay(int lay, int l) {
		gamelay = lay;
		whichbg = l;
	}

	public boolean getGameLay() {
		if (gamelay == 0 && whichbg == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Writes money and diamonds, then each slot's remaining uses minus its bonus (never below 0),
	 * stored by tool type. Unless MS.GMS is 4, one use is taken from other-data slot 4 and one
	 * from slot 6, or from slot 5 when slot 6 is empty. These are the slots loadingData() reads
	 * for lifelevel and gunlay.
	 */
	private void save() {
		DB.db.setGameData(3, money);
		DB.db.setGameData(4, diamond);
		for (int i = 0; i < tools.length; i++) {
			toolsinfo[tools[i][2]] = tools[i][3]-toolsinfo1[i] > 0 ? tools[i][3]-toolsinfo1[i] : 0;
		}
		if(MS.GMS != 4){
		if(toolsinfo[4]>0){
			toolsinfo[4]--;
		}
		if(toolsinfo[6]>0){
			toolsinfo[6]--;
		}else if(toolsinfo[5]>0){
			toolsinfo[5]--;
		}
		}
		DB.db.setOtherData(toolsinfo);
		// After initSuc() has raised the level to 9 or more on one of the first two backgrounds,
		// play moves to the next background at level 0. The stored highest background is raised
		// and the stored level is reset.
		if (gamelay >= 9&&whichbg<2) {
			whichbg += 1;
			gamelay = 0;
			if (DB.db.getGameData()[2] < whichbg) {
				DB.db.setGameData(2, whichbg);
			}
			DB.db.setGameData(1, 0);
		}
		DB.db.saveDB();
	}

	/**
	 * Starts the pause panel 280 pixels below its resting place, fully transparent.
	 */
	private void initPause() {
		pausey = pausestopy;
		pausestatus = 0;
		pausealpha = 0;
	}

	/**
	 * Slides the panel by pausesp per frame, with alpha following the distance travelled: at 140
	 * of 280 pixels the alpha is 127. Status 1 waits for a button. Status 2 slides back out and
	 * then resumes play, and -1 stops all movement.
	 */
	private void runPause() {
		switch (pausestatus) {
		case 0:
			pausey -= pausesp;
			pausealpha = ((pausestopy - pausey) * 255) / pausestopy;
			if (pausey <= 0) {
				pausey = 0;
				pausestatus = 1;
				pausealpha = 255;
			}
			break;
		case 1:
			break;
		case 2:
			pausey += pausesp;
			pausealpha = ((pausestopy - pausey) * 255) / pausestopy;
			if (pausey >= pausestopy) {
				pausey = pausestopy;
				pausestatus = -1;
				pausealpha = 0;
				setGame(3);
			}
			break;
		}
	}

	private void paintPause(Canvas canvas, Paint p) {
		Eff.eff.paintImage(canvas, p, Eff.eff.bitmap,
				w_fixed / 2, h_fixed / 2, 0);
		// The frozen frame that setGame(4) captured is drawn first and dimmed; the panels follow
		// pausey.
		Eff.eff.paintShabby(canvas, p);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(84), w_fixed / 2, pausey + 680, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(81), w_fixed / 2, pausey + 570, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(82), 130, pausey + 685, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(83), 350, pausey + 685, 0);
		p.setAlpha(pausealpha);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(85), 80, 260, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(86), 400, 260, 0);
		p.setAlpha(255);
	}

	private void initPoint() {
		temp=null;
		leadp=null;
	}
	public int hasbuy;
	/**
	 * Rebuilds a level from scratch. Bitmap sizes, the gun, the first wave and life (100 plus 100
	 * per lifelevel, so 300 at level 2) are set up first. The tool slots and leads come next, and
	 * the transition is started last. Tools sit at x 100, 195, 290 and 385.
	 */
	private void initData() {
		hasbuy = DB.db.getGameData()[6];
		for (int i = 0; i < toolsinfo1.length; i++) {
			toolsinfo1[i] = 0;
		}
		initPoint();
		init();
		ispassall=false;
		Eff.eff.initEff(false, 1, 0, 0);
		oldstatus = -1;
		sucwidth = Pic.P.getBitmap(92).getWidth();
		sucheight = Pic.P.getBitmap(92).getHeight();
		width302 = Pic.P.getBitmap(302).getWidth();
		adddelay = gunaddtime[gunlay];
		gun = new Gun(gunlay);
		disList();
		initRock(0);
		setIsHarm(false, 0);
		addcreate = new AddCreate(gamelay);
		// The opening wave is placed at y 140.
		addcreate.createAgg(1);
		for (int b = 0; b < agg.size(); b++) {
			agg.get(b).setY(140);
		}
		addindex = 0;
		lifelevel = DB.db.getOtherData()[4];
		life = 100 + lifelevel * 100;
		totallife=life;
		teach.clear();
		setGame(2);
		for(int i=0;i<tools.length;i++){
			tools[i][0]=100+i*95;
			tools[i][1]=60;
			tools[i][2]=i;
			tools[i][3]=toolsinfo[i];
		}
		// On the first level the front lead gets the value 1 where every other lead gets 0, and
		// tool slot 0 gets one extra use.
		if(whichbg==0&&gamelay==0){
		    for(int i=0;i<3;i++){
		    	if(i>0){
			       lead.add(new Lead(GameData.position[i][0], GameData.position[i][1], gamelay,0,i));
		    	}else{
				   lead.add(new Lead(GameData.position[i][0], GameData.position[i][1], gamelay,1,i));
		    	}
		    }
		    tools[0][3]+=1;
		}else{
			for(int i=0;i<3;i++){
			lead.add(new Lead(GameData.position[i][0], GameData.position[i][1], gamelay,0,i));
		}
		}
		// Must come after the tools, leads and life are set, because it renders a full game frame.
		initTran();
		temtree=false;
	}

	private void backData() {
	}

	/**
	 * After the button animation ends, choice 0 reloads the game screen and choice 1 returns to
	 * the menu with MS.oldStatus 4. Separately, the win picture pulses twice: it grows by 20 in
	 * width and 19 in height until it is 100 wider, then shrinks back.
	 */
	private void runSuc() {
		if (!Eff.eff.getEff()) {
			switch (oldstatus) {
			case 0:
				Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint, MS.screen,
						0, 0, 5);
				MS.oldStatus = 3;
				WGActivity.activity.loadingcanvas.start = true;
				WGActivity.activity.showGaming();
				oldstatus=-1;
				break;
			case 1:
				Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint, MS.screen,
						0, 0, 5);
				WGActivity.activity.loadingcanvas.start = true;
				MS.oldStatus = 4;
				WGActivity.activity.showMenu();
				oldstatus=-1;
				break;
			default:
				break;
			}
		}
		switch (sucstatus) {
		case 0:
			break;
		case 1:
			if (suczoomcount > 0) {
				switch (suczoomstatus) {
				case 0:
					suczoomw += suczoomsp;
					suczoomh += (suczoomsp - 1);
					if (suczoomw >= suczoommax) {
						suczoomstatus += 1;
					}
					break;
				case 1:
					suczoomw -= suczoomsp;
					suczoomh -= (suczoomsp - 1);
					if (suczoomw <= sucwidth) {
						suczoomstatus = 0;
						suczoomcount -= 1;
					}
					break;
				}
			}
			if (MS.getTime() - temtime >= sucdelay) {
				temtime = MS.getTime();
				sucindex++;
				if (sucindex >= 2) {
					sucindex = 0;
				}
			}
			break;
		}
	}

	private void paintSuc(Canvas canvas, Paint p) {
		Eff.eff.paintImage(canvas, p, Eff.eff.bitmap,
				w_fixed / 2, h_fixed / 2, 0);
		Eff.eff.paintShabby(canvas, p);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(90), w_fixed / 2 + 8, 400, 0);
		Eff.eff.paintImageZoom(canvas, p, Pic.P
				.getBitmap(92), w_fixed / 2, 115, suczoomw, suczoomh);
		if (!ispassall){
			Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(101), 430, 700, 0);
		}
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(800), 445, 35, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(99), 245, 300, 4);
		Eff.eff.paintNumber(canvas, p, Pic.P
				.getBitmap(95), sendcount, 0, 260, 300, 3);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(91), 245, 487, 4);
		Eff.eff.paintNumber(canvas, p, Pic.P
				.getBitmap(95), killcount, 0, 260, 487, 3);
	}

	private void initErr() {
		erralpha = 0;
		errstatus = 0;
		errindex = 0;
	}

	private int erralpha;
	private int erralphasp = 10;
	private int errstatus;
	private int errindex;
	private int errtime = 80;
	private long errtem;

	/**
	 * Both choices reload through the loading screen, with MS.oldStatus 3. errindex cycles from 0
	 * to 2 every errtime ms. Alpha rises by 10 per frame to 255, which takes 26 frames; errstatus
	 * 1 then lets keyAction() accept the buttons.
	 */
	private void runErr() {
		if (!Eff.eff.getEff()) {
			switch (oldstatus) {
			case 0:
				Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint, MS.screen,
						0, 0, 5);
				MS.oldStatus = 3;
				WGActivity.activity.loadingcanvas.start = true;
				WGActivity.activity.showGaming();
				oldstatus=-1;
				break;
			case 1:
				Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint, MS.screen,
						0, 0, 5);
				MS.oldStatus = 3;
				WGActivity.activity.loadingcanvas.start = true;
				WGActivity.activity.showMenu();
				oldstatus=-1;
				break;
			default:
				break;	
			}
		}
		if (MS.getTime() - errtem >= errtime) {
			errtem = MS.getTime();
			errindex++;
			if (errindex >= 3) {
				errindex = 0;
			}
		}
		switch (errstatus) {
		case 0:
			erralpha += erralphasp;
			if (erralpha >= 255) {
				erralpha = 255;
				errstatus += 1;
			}
			break;
		}
	}

	private void paintErr(Canvas canvas, Paint p) {
		Eff.eff.paintImage(canvas, p, Eff.eff.bitmap,
				w_fixed / 2, h_fixed / 2, 0);
		Eff.eff.paintShabby(canvas, p);
		// Everything above the dimmed backdrop fades in together through the paint's alpha, which
		// is then reset to 255.
		p.setAlpha(erralpha);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(90), w_fixed / 2 + 8, 400, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(93), w_fixed / 2, 115, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(82), 75, 700, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(83), 405, 700, 0);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(99), 245, 300, 4);
		Eff.eff
				.paintNumber(canvas, p, Pic.P.getBitmap(95),
						sendcount, 0, 260, 300, 3);
		Eff.eff.paintImage(canvas, p, Pic.P
				.getBitmap(91), 245, 487, 4);
		Eff.eff.paintNumber(canvas, p, Pic.P
				.getBitmap(95), killcount, 0, 260, 487, 3);
		p.setAlpha(255);
	}

	private int sucdelay;
	public int getmoney;
	public int getdiamond;
	private int sucstatus;
	private int sucindex;
	private int sucwidth;
	private int sucheight;
	private int suczoomw;
	private int suczoomh;
	private int suczoommax;
	private int suczoomcount;
	private int suczoomstatus;
	private int suczoomsp = 20;

	/**
	 * Counts the level as won. Once the level times (whichbg + 1) reaches 27, everything is
	 * passed: on the third background, level 9 gives 27. Otherwise a new best level is recorded.
	 * It then sets up two pulses of the win picture, starting from its natural size.
	 */
	private void initSuc() {
		gamelay += 1;
		if (gamelay * (whichbg+1) >= 27) {
			ispassall = true;
		} else {
			if (gamelay > gametotallay) {
				gametotallay = gamelay;
				DB.db.setGameData(1, gamelay);
			}
		}
		point.clear();
		setSucStatus(1);
		sucdelay = 80;
		suczoomcount = 2;
		suczoomstatus = 0;
		suczoomw = sucwidth;
		suczoomh = sucheight;
		suczoommax = sucwidth + 100;
	}

	private void setSucStatus(int status) {
		sucstatus = status;
		if (sucstatus == 1) {
			sucindex = 0;
		} else {
			sucindex = 2;
		}
	}

	/**
	 * For the pause, loss and win states the current screen is first copied into the effect
	 * canvas, so that those screens can draw it as a frozen backdrop. MS.Game is assigned last, so
	 * the init methods still see the old state.
	 */
	public void setGame(int game) {
		switch (game) {
		case 4:
			Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint, MS.screen,
					w_fixed / 2, h_fixed / 2, 0);
			setPause(MS.Pause_);
			initPause();
			break;
		case 5:
			Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint, MS.screen,
					0, 0, 5);
			initErr();
			Player.muaup.aupStart(Player.AU_9);
			break;
		case 6:
			Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint, MS.screen,
					0, 0, 5);
			initSuc();
			Player.muaup.aupStart(Player.AU_8);
			break;
		default:
			break;
		}
		MS.Game = game;
	}

	private void setPause(int pause) {
		MS.Pause = pause;
	}

	/**
	 * Only normal play can be paused.
	 */
	public void pauseGame() {
		if (MS.Game == 3) {
			setGame(4);
		}
	}

	private int[] treeimage = new int[] { 270, 271, 272, 273 };
	private long delaytime;
	private boolean temtree;
    /**
     * Prepares the class before each level start. gunlay is 2 when other-data slot 6 has uses,
     * else 1 when slot 5 has, else 0. Images are loaded before anything reads their sizes. When
     * MS.oldStatus is 4 the level in progress is kept: only the gun's lay and the tool counts are
     * refreshed. In every other case the level is rebuilt.
     */
    public void loadingData() {
		iseff = false;
		gunlay = 0;
		if (DB.db.getOtherData()[6] > 0) {
			gunlay = 2;
		} else if (DB.db.getOtherData()[5] > 0) {
			gunlay = 1;
		}
		loadingImage();
		money = DB.db.getGameData()[3];
		temmoney = money;
		diamond = DB.db.getGameData()[4];
		toolsinfo = DB.db.getOtherData();
		if (MS.oldStatus == 4) {
			backData();
			gun.setGunlay(gunlay);
			initTools();
		} else {
			initData();
		}
		// The tip pointer starts on tool slot 0.
		teachx=tools[0][0];
		teachy=tools[0][1];
    }

    /**
     * Adds the bonus to each slot's current count and keeps what was already there.
     */
    public void initTools1() {
    	for(int i=0;i<tools.length;i++){
			tools[i][0]=100+i*95;
			tools[i][1]=60;
			tools[i][2]=i;
			tools[i][3]=tools[i][3]+toolsinfo1[i];
		}
	}
    
    /**
     * Replaces each slot's count with the stored uses plus the bonus.
     */
    public void initTools() {
    	for(int i=0;i<tools.length;i++){
			tools[i][0]=100+i*95;
			tools[i][1]=60;
			tools[i][2]=i;
			tools[i][3]=toolsinfo[i]+toolsinfo1[i];
		}
	}

	public int money;
	private int temmoney;
	private int oldstatus;

	/**
	 * Saves before the images are freed, then clears the id lists so the next loadingImage()
	 * starts empty.
	 */
	public void disingData() {
		save();
		Pic.P.disImage(pngimage, jpgimage);
		pngimage.clear();
		jpgimage.clear();
	}
	
	private int[][] teachline;
	private int teachx;
	private int teachy;
	private int teachindex;
	private boolean canaddtools;
	private int[] teachimage = new int[]{320,321,322,323,324};
	/**
	 * Collects the ids to load: the fixed png list, the teach images on the first level only, and
	 * this background's two layers, layer 1 as png and layer 0 as jpg.
	 */
	private void loadingImage() {
		int i, t;
		for (i = 0; i < png.length; i++) {
			pngimage.add(png[i]);
		}
		if(gamelay == 0 && whichbg==0){
		for(int j=0;j<teachimage.length;j++){
			pngimage.add(teachimage[j]);
		}
		}
		pngimage.add(GameData.bgimage[whichbg][1]);
		for (t = 0; t < jpg.length; t++) {
			jpgimage.add(jpg[t]);
		}
		jpgimage.add(GameData.bgimage[whichbg][0]);
		Pic.P.loadImage(pngimage, jpgimage);
	}
}
