/*
 * Runs the game's main menu screen, which the host drives through keyAction, run and paint: run
 * advances the animation each tick, and paint draws from the same fields. MS.Menu2 chooses what is
 * shown. A value of 3 shows the level grid; otherwise, when MS.MenuSel is outside 0–6, the menu is
 * shown, where menustatus 0 is the title screen and 1 is a horizontally scrolled map picker. A
 * button press only starts an Eff effect and records a pending action in oldstatus; runMenu or
 * runLay carries it out once Eff.eff.getEff() reports that the effect has finished, and key input
 * is ignored until then. loadingData must run before painting so the bitmap ids in png and jpg are
 * loaded, and disingData releases them.
 */
package com.wg.bykjw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Message;

import java.util.ArrayList;

public class Menu extends Paper{
	private int selectlay;
	/**
	 * Map index used by the level grid for its background, its lock rules and the level it starts;
	 * it is set only from a tap in keyMap on a map whose index is at most getGameData()[2].
	 */
	private int selectmap;
	/**
	 * True while a title/map-picker transition is running; every main-menu button check requires
	 * it to be false, so presses made mid-animation are ignored.
	 */
	private boolean runmenu;
	/**
	 * Pending action applied after the current effect ends. In the menu, 0 means go to the title,
	 * 1 the map picker, 2 the shop and 3 the level grid; in the level grid, 0 means back. -1 means
	 * nothing is pending.
	 */
	private int oldstatus;
	/**
	 * 0 is the title screen and 1 is the map picker; paintMenu and runMenu branch on it.
	 */
	private int menustatus;
	/**
	 * Transition phase: 0 fades out, 1 slides menuy, 2 fades in. initMenu sets it to 2 when there
	 * is no animation, which is the settled state that paint and input expect.
	 */
	private int menustatus1;
	private int menualphasp=20;
	/**
	 * Horizontal slide distance, in pixels, between the two menu pages. At menusp=20 the slide
	 * takes 480/20 = 24 ticks.
	 */
	private int menustopy=480;
	private int menualpha;
	/**
	 * Horizontal shift applied to everything in paintMenu. It is 0 on the title page and menustopy
	 * on the map page, so adding +menustopy to map positions cancels it when the map page is
	 * settled.
	 */
	private int menuy;
	private int menusp=20;
	private int menurotate;
	private int menurotatesp=4;
	private boolean runmap;
	private int mapindex;
	/**
	 * Distance between neighbouring maps in the picker; initMenu sets it to w_fixed, so one map
	 * fills each screen width.
	 */
	private int mapinte;
	private int mapalpha;
	/**
	 * Scroll offset of the map strip; when settled it equals mapindex*mapinte, which centres map
	 * mapindex on the screen.
	 */
	private int maptemx;
	private int mapsp=30;
	/**
	 * Bitmap ids of the three maps, in map order; keyMap limits mapindex to 0..2 to match this
	 * length.
	 */
	private int[]mapimage={18,19,20};
	private ArrayList<LayBg>laybg=new ArrayList<LayBg>();
	private final int starinte=25;
	private int[]png={5,10,11		,12,13,14
	,15,16,17,18,19,20,21,22,23,24,60,61,62,63,67,801,802,804};
	/**
	 * Bitmap 64 is the background for map 0; paintLay draws selectmap+64, and loadingImage adds 65
	 * and 66 only after progress passes map 0.
	 */
	private int[]jpg={1,64};
	private ArrayList<Integer> pngimage=new ArrayList<Integer>();
	private ArrayList<Integer> jpgimage=new ArrayList<Integer>();
	/**
	 * temp holds the latest touch point of the current gesture and tem holds the point where it
	 * began; null temp means no gesture is in progress.
	 */
	private Point temp;
	private Point tem;
	public boolean isshow;
	@Override
	public void keyAction() {
		// Input is dropped while an effect plays, because the action it records in oldstatus is
		// applied only after the effect ends.
		if(MS.isshoufei||Eff.eff.getEff()){
			return;
		}
		switch(MS.Menu2){
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			// Back button on the level grid: it sets oldstatus to 0, and runLay returns to the
			// menu after the effect.
			Button.button.tb_l.setTBData(45, 755, 90, 90);
			if(Button.button.tb_l.isPressed(mPoint)){
				oldstatus=0;
				Eff.eff.initEff(true, 23, 45, 755);
				Player.muaup.aupStart(Player.AU_0);
				break;
			}
			// The shop opens at once here, capturing the current screen into Eff's canvas first,
			// whereas the menu's shop button defers the same steps to runMenu.
			Button.button.tbsr.setTBData(415, 745, 120, 100);
			if(Button.button.tbsr.isPressed(mPoint)){
				Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint,MS.screen,0,0,
						5);
				MS.oldStatus=2;
				WGActivity.activity.loadingcanvas.start=true;
				WGActivity.activity.showShop();
				Player.muaup.aupStart(Player.AU_0);
				break;
			}
			// Any touch not on the two buttons goes to level picking. The first entry of mPoint is
			// passed as is, and a null point is taken as the touch being released.
			keyLay(mPoint.get(0));
			break;
		default:
			switch(MS.MenuSel){
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				break;
			default:
				switch(menustatus){
				case 0:
					Button.button.tbsl.setTBData(35, 680, 60, 60);
					// The buttons are tested in order, and the first hit breaks out, so one touch
					// triggers at most one button. The two left buttons send what=0 or what=1 to
					// the activity's handler.
					if(Button.button.tbsl.isPressed(mPoint)&&!runmenu){
						Eff.eff.initEff(true, 15, 35, 680);
						Message mess=new Message();
						mess.what=0;
						WGActivity.activity.handle.sendMessage(mess);
						Player.muaup.aupStart(Player.AU_0);
						break;
					}
					Button.button.tb_l.setTBData(35, 765, 60, 60);
					if(Button.button.tb_l.isPressed(mPoint)&&!runmenu){
						Eff.eff.initEff(true, 16, 35, 765);
						Message mess=new Message();
						mess.what=1;
						WGActivity.activity.handle.sendMessage(mess);
						Player.muaup.aupStart(Player.AU_0);
						break;
					}
					Button.button.tb_r.setTBData(445, 680, 60, 60);
					// This hit ends the button checks without doing anything else, so the touch
					// cannot fall through to the start button.
					if(Button.button.tb_r.isPressed(mPoint)&&!runmenu){
						break;
					}
					Button.button.tbsr.setTBData(445, 765, 60, 60);
					// Toggles background sound. Turning it off stops playback and releases the
					// audio data; turning it on reloads the data before starting.
					if(Button.button.tbsr.isPressed(mPoint)&&!runmenu){
						if(MS.isbgsound){
							Eff.eff.initEff(true, 14, 445, 765);
							MS.isbgsound=false;
							Player.muaup.mupStop();
							Player.muaup.aupStopAll();
							Player.muaup.disMAData();
						}else{
							Eff.eff.initEff(true, 13, 445, 765);
							MS.isbgsound=true;
							Player.muaup.loadMAData();
							Player.muaup.mupStart();
						}
						break;
					}
					// Large centre start button; its effect is followed by initMenu(1, true),
					// which slides to the map picker.
					Button.button.tb_s.setTBData(w_fixed/2, 500, 240, 220);
					if(Button.button.tb_s.isPressed(mPoint)&&!runmenu){
						oldstatus=1;
						Eff.eff.initEff(true, 12, w_fixed/2, 500);
						Player.muaup.aupStart(Player.AU_0);
						break;
					}
					break;
				case 1:
					Button.button.tbsr.setTBData(415, 745, 120, 100);
					if(Button.button.tbsr.isPressed(mPoint)&&!runmenu){
						oldstatus=2;
						Eff.eff.initEff(true, 22, 415, 745);
						Player.muaup.aupStart(Player.AU_0);
						break;
					}
					Button.button.tb_l.setTBData(45, 745, 90, 90);
					if(Button.button.tb_l.isPressed(mPoint)&&!runmenu){
						oldstatus=0;
						Eff.eff.initEff(true, 23, 45, 745);
						Player.muaup.aupStart(Player.AU_0);
						break;
					}
					// Touches not on the shop or back button scroll or pick a map.
					keyMap(mPoint.get(0));
					break;
				default:
					break;
				}
				break;
			}
			break;
		}
	}
	// A tap on an unlocked map selects it; a horizontal drag scrolls between maps.
	private void keyMap(Point p){
		if(p!=null){
			if(temp==null){
				temp=p;
				tem=p;
				runmap=false;
			}else{
				// Moves the strip opposite to the finger: a drag of +40 px lowers maptemx by 40.
				maptemx-=(p.x-temp.x);
				temp=p;
			}
		}else{
			if(temp!=null){
				// A total movement under 50 px on x counts as a tap. Its release point is tested
				// against each unlocked map's 300x200 box, which spans y 300–500 and has its x
				// centred on the map's drawn position.
				if(temp.x-tem.x<50&&tem.x-temp.x<50){
					for(int i=0;i<mapimage.length;i++){
						if(DB.db.getGameData()[2]>=i&&Eff.eff.
								intersectRectWithRect(temp.x, temp.y, 1, 1, 
								w_fixed/2-maptemx+mapinte*i-150, 300, 
								300, 200)){
							oldstatus=3;
							selectmap=i;
							Eff.eff.initEff(true, mapimage[i], w_fixed/2-maptemx+mapinte*i, 400);
							runmap=true;
							temp=null;
							Player.muaup.aupStart(Player.AU_0);
							return;
						}
					}
				}
				// On release after a drag, moving at least half a map width changes the page by
				// one. With mapinte=480, a drag of +240 goes back one map and -240 goes forward
				// one, clamped to 0..2. runmap then lets runMenu ease maptemx to the new page.
				if(temp.x-tem.x>=mapinte/2){
					if(mapindex>0){
						mapindex--;
					}
				}else if(temp.x-tem.x<=-mapinte/2){
					if(mapindex<2){
						mapindex++;
					}
				}
				runmap=true;
				temp=null;
			}
		}
	}
	// Starts the tapped level once the touch is released, if that level is unlocked.
	private void keyLay(Point p){
		if(p!=null){
			if(temp==null){
				temp=p;
			}
		}else{
			if(temp!=null){
				// A level is open if it is at or before the reached level getGameData()[1] on the
				// current map, or if it is on any earlier map. The hit box is centred on the LayBg
				// position.
				for(int i=0;i<laybg.size();i++){
					LayBg temlay=laybg.get(i);
					if((DB.db.getGameData()[1]>=i&&DB.db.getGameData()[2]==selectmap)||
							DB.db.getGameData()[2]>selectmap){
						if(Eff.eff.intersectRectWithRect(temp.x, temp.y, 1, 1, 
								temlay.getX()-temlay.getMaxw()/2, temlay.getY()-temlay.getMaxh()/2, 
								temlay.getMaxw(), temlay.getMaxh())){
							Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint,MS.screen,0,0,
									5);
							MS.oldStatus=2;
							WGActivity.activity.loadingcanvas.start=true;
							// Passes the level index and map to the game screen, together with the
							// reached level count, before switching to it.
							WGActivity.activity.gamecanvas.setGameLay(i, selectmap);
							WGActivity.activity.gamecanvas.gametotallay=DB.db.getGameData()[1];
							WGActivity.activity.showGaming();
							temp=null;
							Player.muaup.aupStart(Player.AU_0);
							return;
						}
					}
				}
				// A release that misses every open level just ends the gesture.
				temp=null;
			}
		}
	}
	private void paintDebug(Canvas g,Paint p){
		switch(MS.Menu2){
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		default:
			switch(MS.MenuSel){
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				break;
			default:
				Button.button.tbsl.paintDebug(g, p);
				Button.button.tb_l.paintDebug(g, p);
				Button.button.tbsr.paintDebug(g, p);
				Button.button.tb_r.paintDebug(g, p);
				Button.button.tb_s.paintDebug(g, p);
				break;
			}
			break;
		}
	}
	
	@Override
	public void run(){
		if(MS.isshoufei){
			return;
		}
		switch(MS.Menu2){
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			runLay();
			break;
		default:
			switch(MS.MenuSel){
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				break;
			default:
				runMenu();
				break;
			}
			break;
		}
	}
	
	@Override
	public void paint(Canvas g,Paint p){
		if(MS.isshoufei){
			// While MS.isshoufei is set, only Eff's full-screen bitmap is drawn and run and
			// keyAction do nothing.
			Eff.eff.paintImage(g, p, Eff.eff.bitmap,0,0,5);
		}else{
			switch(MS.Menu2){
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				paintLay(g, p);
				break;
			default:
				switch(MS.MenuSel){
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					break;
				default:
					paintMenu(g, p);
					break;
				}
				break;
			}
			// Effects are drawn last so they overlay the menu or the level grid.
			Eff.eff.paintEff(g, p);
			Eff.eff.paintStringEff(g, p);
		}
	}
	
	private void initMenu(int status,boolean isrun){
		menustatus=status;
		runmenu=isrun;
		// Without animation, the page jumps straight to its settled state, phase 2, with menuy at
		// its end value. With animation, it starts at phase 0 with menuy at the opposite end.
		if(!runmenu){
			oldstatus=-1;
			menustatus1=2;
			switch(menustatus){
			case 0:
				menualpha=255;
				menuy=0;
				break;
			case 1:
				menualpha=255;
				menuy=menustopy;
				mapinte=w_fixed;
				mapalpha=255;
				mapindex=DB.db.getGameData()[2];
				// Opens the picker on map getGameData()[2]; for example, with a value of 1 and a
				// width of 480, maptemx is 480.
				maptemx=mapinte*mapindex;
				break;
			default:
				break;
			}
		}else{
			menustatus1=0;
			switch(menustatus){
			case 0:
				menualpha=255;
				menuy=menustopy;
				break;
			case 1:
				menualpha=255;
				menuy=0;
				mapinte=w_fixed;
				mapalpha=255;
				mapindex=DB.db.getGameData()[2];
				maptemx=mapinte*mapindex;
				break;
			default:
				break;
			}
		}
	}
	private void runMenu(){
		// Applies the pending action only after the button effect has finished, then resets it to
		// -1 so it runs once.
		if(!Eff.eff.getEff()){
			switch(oldstatus){
			case 0:
				initMenu(0, true);
				oldstatus=-1;
				break;
			case 1:
				initMenu(1, true);
				oldstatus=-1;
				break;
			case 2:
				Eff.eff.paintImage(Eff.eff.canvas, Eff.eff.paint,MS.screen,0,0,
						5);
				MS.oldStatus=2;
				WGActivity.activity.loadingcanvas.start=true;
				WGActivity.activity.showShop();
				oldstatus=-1;
				break;
			case 3:
				oldstatus=-1;
				// setMenu2(3) rebuilds the 3x3 level list before the level grid is shown.
				setMenu2(3);
				break;
			}
		}
		if(runmenu){
			switch(menustatus){
			case 0:
				switch(menustatus1){
				case 0:
					// Each phase steps by 20 and clamps. A fade from 255 reaches 0 after 13 ticks,
					// and the last phase clears runmenu at 255.
					menualpha-=menualphasp;
					if(menualpha<=0){
						menualpha=0;
						menustatus1++;
					}
					break;
				case 1:
					menuy-=menusp;
					if(menuy<=0){
						menuy=0;
						menustatus1++;
					}
					break;
				case 2:
					menualpha+=menualphasp;
					if(menualpha>=255){
						menualpha=255;
						runmenu=false;
					}
					break;
				default:
					break;
				}
				break;
			case 1:
				switch(menustatus1){
				case 0:
					menualpha-=menualphasp;
					if(menualpha<=0){
						menualpha=0;
						menustatus1++;
					}
					break;
				case 1:
					menuy+=menusp;
					if(menuy>=menustopy){
						menuy=menustopy;
						menustatus1++;
					}
					break;
				case 2:
					menualpha+=menualphasp;
					if(menualpha>=255){
						menualpha=255;
						runmenu=false;
					}
					break;
				default:
					break;
				}
				break;
			}
		}
		// The ray rotation runs only while menustatus is 0, turning 4 degrees per tick and
		// wrapping below 360.
		if(menustatus==0){
			menurotate+=menurotatesp;
			if(menurotate>=360){
				menurotate-=360;
			}
		}
		// Eases the strip toward mapindex*mapinte at 30 px per tick and snaps exactly onto the
		// target, so the equality test stops movement.
		if(runmap&&menustatus==1){
			if(maptemx<mapindex*mapinte){
				maptemx+=mapsp;
				if(maptemx>=mapindex*mapinte){
					maptemx=mapindex*mapinte;
				}
			}else if(maptemx>mapindex*mapinte){
				maptemx-=mapsp;
				if(maptemx<=mapindex*mapinte){
					maptemx=mapindex*mapinte;
				}
			}
		}
	}
	private void paintMenu(Canvas g,Paint p){
		// The background is drawn twice, one screen width apart, and both copies shift left with
		// menuy. The dark overlay at alpha 150 covers only the second copy.
		Eff.eff.paintImage(g, p, 
				Pic.P.getBitmap(1), 0-menuy, h_fixed/2, 
				3);
		Eff.eff.paintImage(g, p, 
				Pic.P.getBitmap(1), w_fixed-menuy, h_fixed/2, 
				3);
		g.save();
		p.setColor(-16777216);
		p.setAlpha(150);
		g.drawRect(w_fixed-menuy, 0, w_fixed+800-menuy, 800, p);
		p.setAlpha(255);
		g.restore();
		switch(menustatus){
		case 0:
			switch(menustatus1){
			case 0:
				break;
			case 1:
				break;
			case 2:
				p.setStyle(Paint.Style.FILL);
				p.setColor(-1);
				// Ten 15-degree wedges spaced 36 degrees apart, with alpha menualpha/5, at most
				// 51. They are drawn only while the title is fully shown or fading out.
				int tem=menualpha/5;
				p.setAlpha(tem);
				RectF rect=new RectF(-320,-80,800,800);
				for(int i=0;i<10;i++){
					g.drawArc(rect, menurotate+0+i*36, 15, true, p);
				}
				p.setAlpha(255);
				break;
			}
			break;
		case 1:
			switch(menustatus1){
			case 0:
				p.setStyle(Paint.Style.FILL);
				p.setColor(-1);
				int tem=menualpha/5;
				p.setAlpha(tem);
				RectF rect=new RectF(-320,-80,800,800);
				for(int i=0;i<10;i++){
					g.drawArc(rect, menurotate+0+i*36, 15, true, p);
				}
				p.setAlpha(255);
				break;
			case 1:
				break;
			case 2:
				break;
			}
			break;
		default:
			break;
		}
		switch(menustatus){
		case 0:
			switch(menustatus1){
			case 0:
				p.setAlpha(menualpha);
				for(int i=0;i<mapimage.length;i++){
					Eff.eff.paintImage(g, p, 
							Pic.P.getBitmap(mapimage[i]), w_fixed/2-maptemx+mapinte*i-menuy+menustopy, 
							400, 0);
					// Maps above getGameData()[2] get bitmap 24 drawn over them.
					if(DB.db.getGameData()[2]<i){
						Eff.eff.paintImage(g, p, 
								Pic.P.getBitmap(24), w_fixed/2-maptemx+mapinte*i-menuy+menustopy, 
								400, 0);
					}
					if(mapindex==i){
						// Page dots sit at offsets -30, 0 and +30 from the centre, and the current
						// page uses bitmap 21.
						Eff.eff.paintImage(g, p, 
								Pic.P.getBitmap(21), w_fixed/2-30+i*30-menuy+menustopy, 
								715, 0);
					}else{
						Eff.eff.paintImage(g, p, 
								Pic.P.getBitmap(5), w_fixed/2-30+i*30-menuy+menustopy, 
								715, 0);
					}
				}
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(22), 415-menuy+menustopy, 745, 0);
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(23), 45-menuy+menustopy, 745, 0);
				p.setAlpha(255);
				break;
			case 1:
				break;
			case 2:
				p.setAlpha(menualpha);
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(16), 35-menuy, 765, 
						0);
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(15), 35-menuy, 680, 
						0);
				if(MS.isbgsound){
					Eff.eff.paintImage(g, p, 
							Pic.P.getBitmap(14), 445-menuy, 765, 
							0);
				}else{
					Eff.eff.paintImage(g, p, 
							Pic.P.getBitmap(13), 445-menuy, 765, 
							0);
				}
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(10), w_fixed/2-menuy, 145, 
						0);
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(11), w_fixed/2-menuy, h_fixed/2, 
						0);
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(12), w_fixed/2-menuy, 500, 
						0);
				p.setAlpha(255);
				break;
			}
			break;
		case 1:
			switch(menustatus1){
			case 0:
				p.setAlpha(menualpha);
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(16), 35-menuy, 765, 
						0);
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(15), 35-menuy, 680, 
						0);
				if(MS.isbgsound){
					Eff.eff.paintImage(g, p, 
							Pic.P.getBitmap(14), 445-menuy, 765, 
							0);
				}else{
					Eff.eff.paintImage(g, p, 
							Pic.P.getBitmap(13), 445-menuy, 765, 
							0);
				}
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(10), w_fixed/2-menuy, 145, 
						0);
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(11), w_fixed/2-menuy, h_fixed/2, 
						0);
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(12), w_fixed/2-menuy, 500, 
						0);
				p.setAlpha(255);
				break;
			case 1:
				break;
			case 2:
				p.setAlpha(menualpha);
				for(int i=0;i<mapimage.length;i++){
					Eff.eff.paintImage(g, p, 
							Pic.P.getBitmap(mapimage[i]), w_fixed/2-maptemx+mapinte*i-menuy+menustopy, 
							400, 0);
					if(DB.db.getGameData()[2]<i){
						Eff.eff.paintImage(g, p, 
								Pic.P.getBitmap(24), w_fixed/2-maptemx+mapinte*i-menuy+menustopy, 
								400, 0);
					}
					if(mapindex==i){
						Eff.eff.paintImage(g, p, 
								Pic.P.getBitmap(21), w_fixed/2-30+i*30-menuy+menustopy, 
								715, 0);
					}else{
						Eff.eff.paintImage(g, p, 
								Pic.P.getBitmap(5), w_fixed/2-30+i*30-menuy+menustopy, 
								715, 0);
					}
				}
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(22), 415-menuy+menustopy, 745, 0);
				Eff.eff.paintImage(g, p, 
						Pic.P.getBitmap(23), 45-menuy+menustopy, 745, 0);
				p.setAlpha(255);
				break;
			}
			break;
		}
	}
	
	/**
	 * Setting Menu2 to 3 also rebuilds the level grid; any other value just switches the screen.
	 */
	private void setMenu2(int status){
		MS.Menu2=status;
		switch(MS.Menu2){
		case 3:
			initLay();
			break;
		default:
			break;
		}
	}
	
	private void initLay(){
		laybg.clear();
		// A 3x3 grid: x = i%3*150+90 gives 90, 240, 390, and y = i/3*200+150 gives 150, 350, 550.
		// For example, i=5 is at (390, 350).
		for(int i=0;i<9;i++){
			laybg.add(new LayBg(i%3*150+90,i/3*200+150));
		}
	}
	private void runLay(){
		// A pending back action returns to the menu with its menustatus unchanged.
		if(!Eff.eff.getEff()){
			switch(oldstatus){
			case 0:
				setMenu2(-1);
				oldstatus=-1;
				break;
			}
		}
		for(int i=0;i<laybg.size();i++){
			laybg.get(i).run();
		}
	}
	private void paintLay(Canvas g,Paint p){
		Eff.eff.paintImage(g, p, 
				Pic.P.getBitmap(selectmap+64), 0, 0, 
				5);
		for(int i=0;i<laybg.size();i++){
			// On the current map, levels past getGameData()[1] are painted with -1 instead of
			// their number.
			if(selectmap==DB.db.getGameData()[2]&&DB.db.getGameData()[1]<i){
				laybg.get(i).paint(g, p,-1);
			}else{
				laybg.get(i).paint(g, p,i+1);
			}
			for(int t=0;t<3;t++){
				// Three marks sit 40 px below each level, at x offsets -25, 0 and +25. The reached
				// level on the current map uses bitmap 63, and earlier levels, or every level of
				// an earlier map, use 62. Locked levels get none.
				if(selectmap==DB.db.getGameData()[2]&&DB.db.getGameData()[1]==i){
					Eff.eff.paintImage(g, p, 
							Pic.P.getBitmap(63), i%3*150+90-25+t*25, i/3*200+190, 
							0);
				}else if(selectmap==DB.db.getGameData()[2]&&DB.db.getGameData()[1]>i){
					Eff.eff.paintImage(g, p, 
							Pic.P.getBitmap(62), i%3*150+90-25+t*25, i/3*200+190, 
							0);
				}else if(selectmap<DB.db.getGameData()[2]){
					Eff.eff.paintImage(g, p, 
							Pic.P.getBitmap(62), i%3*150+90-25+t*25, i/3*200+190, 
							0);
				}
			}
		}
		Eff.eff.paintImage(g, p, 
				Pic.P.getBitmap(23), 45, 755, 
				0);
		Eff.eff.paintImage(g, p, 
				Pic.P.getBitmap(22), 415-menuy+menustopy, 745, 
				0);
	}
	
	private void setMenuShow(int menu){
		MS.MenuSh=menu;
		switch(MS.MenuSh){
		default:
			break;
		}
	}
	
	private void setMenuSel(int menu){
		MS.MenuSel=menu;
		switch(MS.MenuSel){
		default:
			break;
		}
	}
	
	public void loadingData(){
		isshow=false;
		loadingImage();
		// Menu state is reset unless MS.oldStatus is 4, so coming back in that case keeps the
		// current page.
		if(MS.oldStatus!=4){
			initData();
		}
	}
	
	private void initData(){
		initMenu(0, false);
		MS.getRandom(2, 6);
		setMenu2(-1);
		// -1 is outside 0–6, so it selects the default branches that show the menu.
		setMenuSel(-1);
		Eff.eff.initEff(false, 0, 0, 0);
	}
	
	public void disingData(){
		// The id lists are cleared after release because loadingImage appends to them; without
		// this, every reload would add duplicate ids.
		Pic.P.disImage(pngimage, jpgimage);
		pngimage.clear();
		jpgimage.clear();
	}
	
	private void loadingImage(){
		for(int i=0;i<png.length;i++){
			pngimage.add(png[i]);
		}
		for(int j=0;j<jpg.length;j++){
			jpgimage.add(jpg[j]);
		}
		// The extra map backgrounds are loaded only once getGameData()[2] is above 0, since
		// selectmap can only reach maps up to that value.
		if(DB.db.getGameData()[2]!=0){
			jpgimage.add(65);
			jpgimage.add(66);
		}
		Pic.P.loadImage(pngimage,jpgimage);
	}
}
