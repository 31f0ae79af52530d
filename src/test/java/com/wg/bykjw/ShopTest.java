package com.wg.bykjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private final Host host = new Host();

	private Shop openShop(String game, String items) {
		Host.saved(game, items);
		host.start();
		host.tap(240, 500);
		host.frames(60);
		host.tap(415, 745);
		host.waitFor(() -> Paper.paper == host.activity.shop);
		return host.activity.shop;
	}

	/** Selects the item in the top row at x, then presses Buy. */
	private void pressBuy(int x) {
		host.tap(x, 471);
		host.tap(344, 298);
	}

	private String dialogMessage() {
		host.frames(1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(d).getMessage().toString();
	}

	private String saved(String key) {
		return host.activity.getSharedPreferences("db", 0).getString(key, "");
	}

	@Test
	public void tappingAnItemSelectsItAndShowsItsPanel() {
		Shop shop = openShop("0,0,0,500,0,0,0", "0,4,0,0,0,0,0");
		assertEquals(-1, shop.selectindex);
		host.tap(190, 471);
		host.frames(2);
		assertEquals(1, shop.selectindex);
		int pixel = MS.screen.getPixel(250, 245); // the light yellow text panel
		assertTrue(Color.red(pixel) > 240 && Color.blue(pixel) > 200 && Color.blue(pixel) < 240);
	}

	@Test
	public void buyingWithEnoughGoldTakesThePriceAndAddsTheItemSavedOnBack() {
		Shop shop = openShop("0,0,0,500,0,0,0", "0,0,0,0,0,0,0");
		pressBuy(96);
		assertEquals("购买宝物需要好多钱，确定购买吗？", dialogMessage());
		host.confirm();
		assertEquals(500 - GameData.price[0][0], shop.money);
		assertEquals(1, shop.toolsinfo[0]);
		assertTrue(saved("other").startsWith("1,"));
		host.tap(45, 755);
		host.waitFor(() -> Paper.paper == host.activity.gamemenucanvas);
		assertTrue(saved("game").startsWith("0,0,0,400,"));
	}

	@Test
	public void aHeldPressOnBuySendsOneDialog() {
		openShop("0,0,0,500,0,0,0", "0,0,0,0,0,0,0");
		host.tap(96, 471);
		host.touch(MotionEvent.ACTION_DOWN, 344, 298);
		host.touch(MotionEvent.ACTION_MOVE, 346, 300);
		host.touch(MotionEvent.ACTION_MOVE, 348, 302);
		host.touch(MotionEvent.ACTION_UP, 348, 302);
		host.frames(2);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void tooLittleGoldAsksForMoneyAndTheUnpaidOrderAddsNothing() {
		Shop shop = openShop("0,0,0,50,0,0,0", "0,0,0,0,0,0,0");
		pressBuy(96);
		assertEquals("购买蘑菇射手需要1元，确定购买吗？", dialogMessage());
		host.confirm();
		assertEquals(0, shop.toolsinfo[0]);
		assertEquals(50, shop.money);
	}

	@Test
	public void aPaidOrderAddsTheItemAndSavesIt() {
		Shop shop = openShop("0,0,0,0,0,0,0", "0,0,0,0,0,0,0");
		pressBuy(286);
		Purchase.setPaid(true);
		host.confirm();
		assertEquals(1, shop.toolsinfo[2]);
		assertTrue(saved("other").startsWith("0,0,1,"));
	}

	@Test
	public void secondLevelWithoutActivationAsksAndRefusalReturnsToMenu() {
		Host.saved("0,1,0,500,0,0,0", "0,0,0,0,0,0,0");
		host.start();
		host.playLevel(1);
		host.frames(2);
		assertEquals(4, MS.Game);
		assertEquals("激活正版游戏需要0.1元，是否激活？", dialogMessage());
		host.confirm();
		host.waitFor(() -> Paper.paper == host.activity.gamemenucanvas);
		assertEquals(0, DB.db.getGameData()[6]);
	}

	@Test
	public void paidActivationIsSavedAndPlayGoesOn() {
		Host.saved("0,1,0,500,0,0,0", "0,0,0,0,0,0,0");
		host.start();
		Gaming g = host.playLevel(1);
		host.frames(2);
		Purchase.setPaid(true);
		host.confirm();
		assertTrue(saved("game").endsWith(",1"));
		host.frames(30);
		host.tap(240, 570); // Resume
		host.frames(60);
		assertEquals(3, MS.Game);
		assertTrue(Paper.paper == g);
	}

	@Test
	public void buyOrdersThatStatusThroughBilling() {
		host.start();
		Purchase.setPaid(true);
		host.activity.Buy(0);
		host.frames(1);
		assertEquals(1, DB.db.getGameData()[6]);
	}

	@Test
	public void savedDataIsReadBackOnTheNextStart() {
		openShop("0,0,0,500,0,0,0", "0,0,0,0,0,0,0");
		pressBuy(382);
		host.confirm();
		host.tap(45, 755);
		host.waitFor(() -> Paper.paper == host.activity.gamemenucanvas);
		MS.isAlive = false; // the old process ends
		host.frames(2);
		host.start();
		assertEquals(1, DB.db.getOtherData()[3]);
		assertEquals(500 - GameData.price[3][0], DB.db.getGameData()[3]);
	}
}
