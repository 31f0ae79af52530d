/*
 * Hosts the game as one Activity that owns the screen views, the scene objects (loading, menu,
 * gaming, shop) and the in-app billing hooks. showMenu, showShop and showGaming switch scenes:
 * each saves the current scene id in MS.oldGMS, sets MS.GMS (2 menu, 3 gaming, 4 shop), shows the
 * loading screen and frees the old scene's data, then loads the new scene on a background thread
 * that clears MS.isLoading when it finishes. onStart starts the views once, onPause pauses play
 * and audio, and onResume restores music on a worker thread after the keyguard unlocks. Several
 * Handlers turn message codes into toasts, confirmation dialogs and billing orders.
 */
package com.wg.bykjw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import mm.purchasesdk.Purchase;

public class WGActivity extends Activity {
	/**
	 * Static self-reference set in the constructor so that dialogs and handlers can reach the
	 * activity; it points at the most recently created instance.
	 */
	public static WGActivity activity = null;

	public MySurfaceView view;

	public Loading loadingcanvas;

	public Menu gamemenucanvas;

	public Gaming gamecanvas;

	public Shop shop;

	// 购买道具
	public int buystatus;

	/**
	 * Stops waitUnlock from starting a second polling loop while one is still running; it is set
	 * before the loop starts and cleared when the loop exits.
	 */
	private boolean keyListening;

	public WGActivity() {
		activity = this;
	}

	/**
	 * Fixes the logical drawing size at 480x800 and allocates MS.screen as an RGB_565 bitmap of
	 * that size; showMainView calls this before GameView.cv.init and before the scenes are
	 * created.
	 */
	private void initTData() {

		MS.setResources(getResources());

		Paper.w_fixed = 480;
		Paper.h_fixed = 800;
		MS.screen = Bitmap.createBitmap(Paper.w_fixed, Paper.h_fixed,
				Bitmap.Config.RGB_565);

	}

	/**
	 * Creates each scene lazily, so a repeat call keeps the existing instances and their state.
	 */
	private void initData() {
		if (loadingcanvas == null)
			loadingcanvas = new Loading();
		if (gamemenucanvas == null)
			gamemenucanvas = new Menu();
		if (gamecanvas == null)
			gamecanvas = new Gaming();
		if (shop == null)
			shop = new Shop();
	}

	/**
	 * Frees the data of the scene being left, chosen by MS.oldGMS; ids outside 2–4 free nothing.
	 */
	private void disData() {
		switch (MS.oldGMS) {

		case 2:
			gamemenucanvas.disingData();
			break;
		case 3:
			gamecanvas.disingData();
			break;
		case 4:
			shop.disingData();
			break;

		}
	}

	/**
	 * Loads the data of the scene being entered, chosen by MS.GMS; it runs on the loadPage thread,
	 * not the UI thread.
	 */
	private void refData() {
		switch (MS.GMS) {

		case 2:
			gamemenucanvas.loadingData();
			break;
		case 3:
			gamecanvas.loadingData();
			break;
		case 4:
			shop.loadingData();
			break;

		}
	}

	// 加载界面
	public Runnable loadPage = new Runnable() {
		@Override
		public void run() {
			refData();
			// Cleared only after refData returns, so MS.isLoading stays true for the whole load.
			MS.isLoading = false;
		}
	};

	public void showMenu() {
		// Music track 0 plays for the menu and the shop, track 1 for gaming.
		Player.muaup.mupStart(0);
		MS.isLoading = true;
		// Order matters: oldGMS must capture the current scene before GMS changes, because disData
		// in showLoading reads oldGMS and refData on the loader thread reads GMS.
		MS.oldGMS = MS.GMS;
		MS.GMS = 2;
		showLoading();
		new Thread(loadPage).start();
	}

	public void showShop() {
		Player.muaup.mupStart(0);
		MS.isLoading = true;
		MS.oldGMS = MS.GMS;
		MS.GMS = 4;
		showLoading();
		new Thread(loadPage).start();
	}

	public void showGaming() {
		Player.muaup.mupStart(1);
		MS.isLoading = true;
		MS.oldGMS = MS.GMS;
		MS.GMS = 3;
		showLoading();
		new Thread(loadPage).start();
	}

	/**
	 * Runs on the caller's thread and frees the old scene before the loader thread starts, so the
	 * old and new scenes are not loaded at the same time.
	 */
	public void showLoading() {
		loadingcanvas.show();
		disData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new MySurfaceView(this);
		MS.isAlive = true;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before setContentView, which runs later in showMainView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GameView.cv = new GameView(this);
		GameView.cv.setFocusable(true);
		GameView.cv.setFocusableInTouchMode(true);
		getWindow().setBackgroundDrawable(null); // 清除窗口背景
		// Billing is set up here, before any order() call can happen.
		initSMS();// 计费
	}

	private void showViewCtrl() {
		showMainView();
	}

	/**
	 * Makes showMainView run once per activity instance, because onStart fires again each time the
	 * app returns from the background.
	 */
	private boolean isStarted = false;

	private void showMainView() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 1;
		params.gravity = Gravity.BOTTOM | Gravity.LEFT;

		// GameView.cv fills the window and view is layered on top of it, anchored bottom-left with
		// a 1-pixel top margin.
		setContentView(GameView.cv);
		addContentView(view, params);

		view.setVisibility(View.VISIBLE);
		isStarted = true;
		// 资源和屏幕缓冲初始化
		initTData();
		// 数据初始化
		GameView.cv.init();
		// 游戏数据加载
		initData();

		// The menu is the first scene; oldGMS takes the previous MS.GMS value, so disData frees
		// whatever scene that id names.
		showMenu();

	}

	@Override
	protected void onStart() {
		super.onStart();

		if (!isStarted) {
			showViewCtrl();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a thread; the keyListening flag makes extra threads return at once
		// while a loop is still polling.
		new Thread(waitUnlock).start();
	}

	public Runnable waitUnlock = new Runnable() {

		@Override
		public void run() {
			if (!keyListening) {
				keyListening = true;
				keyListen();
			}
		}
	};

	// 等待解锁后恢复背景音乐
	private void keyListen() {
		final KeyguardManager keyguardManager = (KeyguardManager) this
				.getSystemService(Context.KEYGUARD_SERVICE);
		// Polls until the lock screen is gone, then restores music once if background sound is on;
		// keyListening becomes false on exit so the next resume can poll again.
		while (keyListening) {
			if (keyguardManager.inKeyguardRestrictedInputMode()) {
				continue;

			}
			if (MS.isbgsound) {
				// Music data has to be reloaded because onPause released it with disMAData.
				Player.muaup.loadMAData();
				Player.muaup.mupStart();// 恢复游戏音乐
			}

			keyListening = false;
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a game in progress (GMS 3) is paused; the other scenes just lose their audio.
		if (gamecanvas != null && MS.GMS == 3)
			gamecanvas.pauseGame();

		Player.muaup.mupStop();// 停止背景音乐
		Player.muaup.aupStopAll();// 停止所有音效
		Player.muaup.disMAData();// 清除音乐数据
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		disApp();
	}

	/**
	 * Releases the audio, the screen bitmap and the view, then ends the process with
	 * System.exit(0).
	 */
	private void disApp() {

		MS.isAlive = false;
		Player.muaup.disMAData();

		MS.screen = null;
		GameView.cv.destroyDrawingCache();
		GameView.cv = null;
		System.exit(0);
		MS.oldGMS = -1;
		MS.GMS = -1;
	}

	public void exit() {
		finish();
	}

	/**
	 * Back is always consumed: it exits from the menu, pauses during play, and does nothing in
	 * other scenes such as the shop.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean value = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			switch (MS.GMS) {

			case 2:
				exit();
				break;
			case 3:
				gamecanvas.pauseGame();
				break;
			}
			value = true;
		} else {
			value = super.onKeyUp(keyCode, event);
		}
		return value;
	}

	/**
	 * Code 0 shows the not-enough-gold notice and code 1 the already-bought notice; any other code
	 * shows nothing.
	 */
	public Handler toast = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(WGActivity.activity, "金币不足",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(WGActivity.activity, "已经购买",
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 购买
	public Handler buy = new Handler() {
		// Codes 0–8 all show the same confirmation text. On confirm, the price of shop.selectindex
		// is charged in gold when GameData.price[i][1] is 0 and in diamonds otherwise, then the
		// item is granted according to tem. Example: selectindex 2 with price {300, 0} takes 300
		// from shop.money, and tem 2 adds one to toolsinfo[2].
		public void handleMessage(Message msg) {
			String info = "", title = "购买提示";
			final int tem = msg.what;
			switch (msg.what) {
			case 0:
				info = "购买宝物需要好多钱，确定购买吗？";
				break;
			case 1:
				info = "购买宝物需要好多钱，确定购买吗？";
				break;
			case 2:
				info = "购买宝物需要好多钱，确定购买吗？";
				break;
			case 3:
				info = "购买宝物需要好多钱，确定购买吗？";
				break;
			case 4:
				info = "购买宝物需要好多钱，确定购买吗？";
				break;
			case 5:
				info = "购买宝物需要好多钱，确定购买吗？";
				break;
			case 6:
				info = "购买宝物需要好多钱，确定购买吗？";
				break;
			case 7:
				info = "购买宝物需要好多钱，确定购买吗？";
				break;
			case 8:
				info = "购买宝物需要好多钱，确定购买吗？";
				break;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:

				new AlertDialog.Builder(WGActivity.activity)
						.setTitle(title)
						.setMessage(info)
						.setPositiveButton("购买",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// 确定是使用金币还是钻石购买
										if (GameData.price[shop.selectindex][1] == 0)
											shop.money -= GameData.price[shop.selectindex][0];
										else
											shop.diamond -= GameData.price[shop.selectindex][0];

										switch (tem) {
										case 0:
											shop.toolsinfo[shop.selectindex]++;
											break;
										case 1:
										case 2:
										case 3:
											shop.toolsinfo[shop.selectindex]++;
											break;
										case 4:
											shop.toolsinfo[shop.selectindex]++;
											break;
										// Codes 5 and 8 credit currency instead of an item:
										// GameData.buynum[0] diamonds go to DB slot 4, and
										// buynum[1] gold goes to DB slot 3.
										case 5: // 钻石
											DB.db.setGameData(4,
													GameData.buynum[0]);
											shop.diamond += GameData.buynum[0];
											break;
										case 6:
											shop.toolsinfo[shop.selectindex]++;
											break;
										case 7:
											shop.toolsinfo[shop.selectindex]++;
											break;
										case 8: // 金币
											DB.db.setGameData(3,
													GameData.buynum[1]);
											shop.money += GameData.buynum[1];
											break;
										}
										// Saves after every confirmed purchase so that the charge
										// and the grant are stored together.
										DB.db.saveDB();
										// 购买成功音乐
										Player.muaup.aupStart(Player.AU_2);
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();
				break;
			}

		}
	};

	// 确认提示
	public Handler tip = new Handler() {
		// Only codes 0 (restart) and 1 (back to menu) have text and actions; codes 2–6 show an
		// empty dialog whose confirm button does nothing.
		public void handleMessage(Message msg) {
			String info = "", title = "确认提示";
			final int tem = msg.what;
			switch (msg.what) {
			case 0: // 重新开始
				info = "是否重新开始游戏？";
				break;
			case 1: // 返回主菜单
				info = "是否返回主菜单？";
				break;

			}
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: // 重新开始
			case 1: // 返回主菜单
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				new AlertDialog.Builder(WGActivity.activity)
						.setTitle(title)
						.setMessage(info)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										switch (tem) {
										// Paints effect 5 onto MS.screen as a transition and sets
										// loadingcanvas.start; then the gaming scene is reloaded
										// through showGaming.
										case 0:
											// 重新来过
											Eff.eff
													.paintImage(
															Eff.eff.canvas,
															Eff.eff.paint,
															MS.screen, 0,
															0,
															5);
											MS.oldStatus = 3;
											loadingcanvas.start = true;
											showGaming();
											break;
										case 1:
											// 返回主菜单
											Eff.eff
													.paintImage(
															Eff.eff.canvas,
															Eff.eff.paint,
															MS.screen, 0,
															0,
															5);
											MS.oldStatus = 3;
											loadingcanvas.start = true;
											showMenu();
											break;

										}

									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();
				break;
			}

		}
	};

	private int buyindex;

	/**
	 * Ignores the message content and orders the paycode chosen by buystatus, which Buy sets
	 * before it sends the message.
	 */
	public Handler buygold = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			order(code[buystatus]);
		}
	};

	/**
	 * Paycodes indexed by the buy code; there are 11 entries, so indices 0–10 are valid.
	 */
	private String[] code = { "PAYCODE_PLACEHOLDER_01", "PAYCODE_PLACEHOLDER_02",
			"PAYCODE_PLACEHOLDER_03", "PAYCODE_PLACEHOLDER_04", "PAYCODE_PLACEHOLDER_05",
			"PAYCODE_PLACEHOLDER_06", "PAYCODE_PLACEHOLDER_07", "PAYCODE_PLACEHOLDER_08",
			"PAYCODE_PLACEHOLDER_09", "PAYCODE_PLACEHOLDER_10", "PAYCODE_PLACEHOLDER_11" };

	private IAPListener mListener;
	private final String APPID = "YOUR_APP_ID";
	private final String APPKEY = "YOUR_APP_KEY";
	/**
	 * Preference key that readPaycode looks up in the "data" preferences.
	 */
	private final String PAYCODE = "Paycode";
	public Purchase purchase;

	// 计费购买确认
	public Handler moneybuy = new Handler() {
		// Shows a priced confirmation for codes 0–8 and stores the code in buystatus;
		// order(code[tem]) is called only when the buy button is pressed, so cancelling sends no
		// billing request.
		public void handleMessage(Message msg) {
			String info = "", title = "购买提示";
			final int tem = msg.what;
			buystatus = tem;
			switch (msg.what) {
			case 0:
				info = "激活正版游戏需要0.1元，是否激活？";
				break;
			case 1:
				info = "购买蘑菇射手需要1元，确定购买吗？";
				break;
			case 2:
				info = "购买三重射手需要2元，确定购买吗？";
				break;
			case 3:
				info = "购买寒冰射手需要4元，确定购买吗？";
				break;
			case 4:
				info = "购买高坚果需要5元，确定购买吗？";
				break;
			case 5:
				info = "购买满级栅栏需要6元，确定购买吗？";
				break;
			case 6:
				info = "购买黄金火龙炮需要8元，确定购买吗？";
				break;
			case 7:
				info = "购买水晶加农炮需要10元，确定购买吗？";
				break;
			case 8:
				info = "购买蘑菇射手需要2毛，确定购买吗？";
				break;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				new AlertDialog.Builder(WGActivity.activity)
						.setTitle(title)
						.setMessage(info)
						.setPositiveButton("购买",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										order(code[tem]);
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();
				break;
			}
		}
	};

	/**
	 * Stores status for buygold, which reads buystatus when the message arrives; the message's
	 * what value is not used.
	 */
	public void Buy(int status) {
		buystatus = status;
		switch (status) {
		case 0:
		case 8: {
			Message mess = new Message();
			mess.what = 0;
			buygold.sendMessage(mess);
			break;
		}
		default: {
			Message mess = new Message();
			mess.what = 0;
			buygold.sendMessage(mess);
			break;
		}
		}
	}

	/**
	 * Returns dfCode when no paycode is stored under the key.
	 */
	private String readPaycode(String dfCode) { // 读取paycode
		SharedPreferences settings = getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String paycode = settings.getString(PAYCODE, dfCode);
		return paycode;
	}

	/**
	 * IAPHandler and IAPListener receive the SDK callbacks. setAppInfo and init sit in separate
	 * try blocks, so a failure in setAppInfo is only logged and init still runs.
	 */
	private void initSMS() { // 初始化SDK信息
		IAPHandler iapHandler = new IAPHandler(activity);
		mListener = new IAPListener(activity, iapHandler);
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.init(activity, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failure to start the order is only printed; results arrive through mListener.
	 */
	public void order(String paycode) { // 计费
		try {
			purchase.order(activity, paycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Handler handle = new Handler() {

		// Code 0 shows about, 1 help and 2 the gift; codes 3–6 show an empty dialog. Closing the
		// gift dialog calls setGame(3), gives 10 of each of the first four tools and plants a 3x5
		// grid of Tree objects.
		public void handleMessage(Message msg) {
			String info = "", title = "提示", buttontxt = "返回";

			final int tem = msg.what;
			switch (msg.what) {
			case 0: // 关于
				title = "游戏关于";
				info = "游戏名称:农场水果弹弹堂\n版本：1.1";
				break;

			case 1: // 帮助
				title = "游戏帮助";
				info = "通过向后拉弹弓把主角们发射出去攻击前来侵犯的敌人，如若不想家园被霸占就要通过实力来抵挡敌军的入侵！";
				break;
			case 2: // 礼包
				title = "提示";
				info = "恭喜您获得神秘大礼包!";
				buttontxt = "确定";
				break;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: // 关于
			case 1: // 帮助
			case 2: // 礼包
			case 3:
			case 4:
			case 5:
			case 6:

				new AlertDialog.Builder(WGActivity.activity)
						.setTitle(title)
						.setMessage(info)
						.setNegativeButton(buttontxt,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										if (tem == 2) { // 发放礼包
											gamecanvas.setGame(3);
											for (int i = 0; i < 4; i++) {
												gamecanvas.toolsinfo1[i] = 10;// 每一樣工具10個
											}
											gamecanvas.initTools1();

											for (int n = 0; n < 3; n++) {
												for (int i = 0; i < 5; i++) {
													// Trees are placed at x = 50, 140, 230, 320, 410 and
													// y = 300, 390, 480; the third argument is 3 for the
													// top row and 1 for the bottom row.
													gamecanvas.tree.add(new Tree(
															i
																	* 90
																	+ 50,
															n
																	* 90
																	+ 300,
															3 - n));
												}
											}
										}
									}
								}).show();
				break;
			}

		}
	};
}
