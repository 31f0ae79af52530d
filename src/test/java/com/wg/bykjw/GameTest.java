/*
 * Drives the whole game through Host under Robolectric: each test seeds saved data, starts the
 * activity, picks a level through the menus, then sends touches and advances 40 ms frames until a
 * condition holds. Play state is checked on the Gaming page, its fields and the MS codes. Most
 * tests clear the field and place monsters by hand, so waves do not interfere.
 */
package com.wg.bykjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final Host host = new Host();

	/** Level 3 of map 1 (no tutorial, no activation check), with the given shop items. */
	private Gaming play(String items) {
		// gamedata[1] = 2 opens level index 2; playLevel(2) then taps column 2 of row 0, at (390,
		// 150).
		Host.saved("0,2,0,500,0,0,0", items);
		host.start();
		return host.playLevel(2);
	}

	/** Clears the field and puts one monster of the given type at x 240, walking once it has landed. */
	private Agg monster(Gaming g, int type) {
		return monster(g, type, 140);
	}

	private Agg monster(Gaming g, int type, int y) {
		g.agg.clear();
		Agg a = new Agg(240, y, type, 0);
		g.agg.add(a);
		// waitFor fails the test if the monster has not reached status 2 within 1000 frames.
		host.waitFor(() -> a.getStatus() == 2);
		return a;
	}

	/** Kills every monster as a lead hit would, wave after wave, until the success screen shows. */
	private void clearWaves(Gaming g) {
		// Each pass sets the life of every monster whose status is below 8, then runs a frame, so
		// later waves are caught on later passes until MS.Game reaches 6.
		host.waitFor(() -> {
			for (Agg a : g.agg) {
				if (a.getStatus() < 8) {
					a.setLife(1000, false);
				}
			}
			return MS.Game == 6;
		});
	}

	@Test
	public void introThenTutorialStepsOnFirstLevel() {
		host.start();
		Gaming g = host.playLevel(0);
		assertEquals(1, MS.Game);
		// Four tutorial steps are queued, and each completed step removes the head of the list.
		assertEquals(Arrays.asList(0, 1, 2, 3), g.teach);
		host.waitFor(() -> g.showtip);
		host.shootAt(240, 100, 1); // step 0: pull and let go
		assertEquals(Arrays.asList(1, 2, 3), g.teach);
		host.waitFor(() -> g.showtip);
		host.shootAt(240, 100, 1); // step 1: a short hold is not charged
		assertEquals(Arrays.asList(1, 2, 3), g.teach);
		// 80 frames hold the pull for 3.2 s at 40 ms a frame.
		host.shootAt(240, 100, 80); // held until charged
		assertEquals(Arrays.asList(2, 3), g.teach);
		host.shootAt(240, 100, 1); // step 2: the splitting lead; the tip returns as it flies
		host.waitFor(() -> g.showtip);
		int flying = g.hitlead.size();
		host.tap(240, 300);
		// Tapping while the lead flies adds two more leads to hitlead.
		assertEquals(flying + 2, g.hitlead.size());
		assertEquals(Arrays.asList(3), g.teach);
		host.waitFor(() -> g.showtip);
		host.drag(100, 60, 240, 400); // step 3: plant the tutorial's tree
		assertEquals(1, g.tree.size());
		assertEquals(3, MS.Game);
	}

	@Test
	public void pullFiresAndNextLeadHopsIn() {
		Gaming g = play("0,0,0,0,0,0,0");
		host.shootAt(240, 100, 1);
		assertNull(g.gun.lead);
		assertEquals(1, g.sendcount);
		assertEquals(1, g.hitlead.size());
		host.waitFor(() -> g.gun.lead != null);
		// a pull under 20 px fires nothing
		host.touch(MotionEvent.ACTION_DOWN, 240, 627);
		host.touch(MotionEvent.ACTION_MOVE, 240, 637);
		host.touch(MotionEvent.ACTION_UP, 0, 0);
		assertEquals(1, g.sendcount);
		assertNotNull(g.gun.lead);
	}

	@Test
	public void monstersOnLaterLevelsHaveMoreLife() {
		Gaming g = play("0,0,0,0,0,0,0");
		for (Agg a : g.agg) {
			// With level index 2, every monster's life ends in 60, whatever its type.
			assertEquals(2 * 30, a.getLife() % 100); // level index 2 adds 2*30 to each type's life
		}
	}

	@Test
	public void leadBouncesOffTheSideWall() {
		Gaming g = play("0,0,0,0,0,0,0");
		g.agg.clear();
		// The target is up-left of the pouch at (240,607), so the pull goes down-right and the
		// lead starts with negative x speed.
		host.shootAt(0, 450, 1);
		Lead lead = g.hitlead.get(0);
		assertTrue(lead.getSpeed().x < 0);
		host.waitFor(() -> lead.getSpeed().x > 0);
	}

	@Test
	public void hitsLowerLifeAndKillCounts() {
		Gaming g = play("0,0,0,0,0,0,0");
		Agg a = monster(g, 1);
		host.shootAt(240, a.getY(), 1);
		host.waitFor(() -> a.getLife() < 200);
		// A normal hit takes this monster from 200 down to 100.
		assertEquals(100, a.getLife());
		assertFalse(g.hiteff.isEmpty());
		host.shootAt(240, a.getY(), 1);
		host.waitFor(() -> g.killcount == 1);
		int drops = g.moneylist.size();
		monster(g, 3).setLife(1000, false); // types 3 to 5 always drop coins as they fade
		assertEquals(drops + 1, g.moneylist.size());
	}

	@Test
	public void chargedKillFliesShakesAndAddsStars() {
		Gaming g = play("0,0,0,0,0,0,0");
		Agg a = monster(g, 0);
		host.shootAt(240, a.getY(), 80);
		host.waitFor(() -> g.hitagg.contains(a));
		// The star list belongs to the GL view; the charged kill must add at least one star.
		host.waitFor(() -> !host.activity.view.star.isEmpty());
		// runrock is private and is read by reflection.
		assertTrue((boolean) Host.field(g, "runrock"));
	}

	@Test
	public void allWavesGoneShowsSuccessAndNextOpensTheLevel() {
		Gaming g = play("0,0,0,0,0,0,0");
		clearWaves(g);
		// Clearing level index 2 raises gamedata[1] to 3 in memory.
		assertEquals(3, DB.db.getGameData()[1]);
		host.frames(30);
		host.tap(430, 700);
		host.waitFor(() -> Paper.paper == g && MS.Game != 6);
		assertEquals(3, (int) Host.field(g, "gamelay"));
		// The saved "game" string starts with "0,3,0," only if saveDB ran with the newly opened
		// level.
		assertTrue(host.activity.getSharedPreferences("db", 0).getString("game", "").startsWith("0,3,0,"));
	}

	@Test
	public void lastLevelOfAMapOpensTheNextMap() {
		// Level index 8 is the last cell of the 3x3 level grid; playLevel(8) taps (390, 550).
		Host.saved("0,8,0,500,0,0,0", "0,0,0,0,0,0,0");
		host.start();
		Gaming g = host.playLevel(8);
		clearWaves(g);
		host.frames(30);
		host.tap(445, 35); // Menu
		host.waitFor(() -> Paper.paper == host.activity.gamemenucanvas);
		// Finishing the last level moves gamedata[2] to the next map and resets the level to 0.
		assertEquals(1, DB.db.getGameData()[2]);
		assertEquals(0, DB.db.getGameData()[1]);
		assertEquals(3, MS.Menu2); // back on the level pick
	}

	@Test
	public void lastLevelOfTheLastMapHasNoNext() {
		// Map index 2 with level 8: after Next, the success code 6 stays and the level stays at 8.
		Host.saved("0,8,2,500,0,0,0", "0,0,0,0,0,0,0");
		host.start();
		Gaming g = host.playLevel(8);
		clearWaves(g);
		host.frames(30);
		host.tap(430, 700);
		host.frames(30);
		assertEquals(6, MS.Game);
		assertEquals(8, DB.db.getGameData()[1]);
	}

	@Test
	public void monstersAtTheFenceEndInFailureWithRetryAndMenu() {
		Gaming g = play("0,0,0,0,0,0,0");
		// Placed at y 530, the monster reaches the fence at once and drains life.
		Agg a = monster(g, 0, 530);
		host.waitFor(() -> g.life < 100);
		assertEquals(4, a.getStatus());
		g.setIsHarm(true, g.life);
		assertEquals(5, MS.Game);
		host.frames(30);
		host.tap(75, 700); // Retry
		host.waitFor(() -> Paper.paper == g && (MS.Game == 2 || MS.Game == 3));
		// Retry restarts the level with life back at 100.
		assertEquals(100, g.life);
		g.setIsHarm(true, g.life);
		host.frames(30);
		host.tap(405, 700); // Menu
		host.waitFor(() -> Paper.paper == host.activity.gamemenucanvas);
	}

	@Test
	public void plantedTreeShootsAndItsCountFalls() {
		// Two of slot 0 are stocked; planting one leaves tools[0][3] at 1.
		Gaming g = play("2,0,0,0,0,0,0");
		g.agg.clear();
		host.drag(100, 60, 240, 450);
		assertEquals(1, g.tree.size());
		assertEquals(1, g.tools[0][3]);
		host.waitFor(() -> !g.treebullet.isEmpty());
		// Dropped at y 200, the second tree is not planted and the count stays at one.
		host.drag(100, 60, 240, 200); // outside the planting area
		assertEquals(1, g.tree.size());
	}

	@Test
	public void iceShotFreezesAMonster() {
		// One of slot 2 is stocked, dragged from (290, 60) onto the monster.
		Gaming g = play("0,0,1,0,0,0,0");
		Agg a = monster(g, 0);
		host.drag(290, 60, 240, 540);
		host.waitFor(() -> !a.isCango());
	}

	@Test
	public void monsterAttacksTheTreeInItsWay() {
		// One of slot 3 is stocked; it is dragged from (385, 60) into the monster's path.
		Gaming g = play("0,0,0,1,0,0,0");
		Agg a = monster(g, 0, 380);
		host.drag(385, 60, 240, 450);
		Tree t = g.tree.get(0);
		host.waitFor(() -> t.getLife() < 30);
		assertEquals(3, a.getStatus());
	}

	@Test
	public void shooterMonsterHitsATree() {
		Gaming g = play("0,0,0,1,0,0,0");
		Agg a = monster(g, 3);
		host.drag(385, 60, 240, 540);
		Tree t = g.tree.get(0);
		a.setAction(2);
		host.waitFor(() -> !g.aggbullet.isEmpty());
		host.waitFor(() -> t.getLife() < 30);
		assertEquals(2, a.getStatus());
	}

	@Test
	public void pauseButtonAndBackKeyOpenThePanelAndResumeReturns() {
		Gaming g = play("0,0,0,0,0,0,0");
		// The pause button sits at (450, 770), and the press sets MS.Game to 4 at once.
		host.tap(450, 770);
		assertEquals(4, MS.Game);
		host.frames(30);
		host.tap(240, 570); // Resume
		host.waitFor(() -> MS.Game == 3);
		// The back key is sent with a null event, and play goes back to code 4.
		host.activity.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(4, MS.Game);
	}

	@Test
	public void pausePanelRestartAndMenuAskFirst() {
		Gaming g = play("0,0,0,0,0,0,0");
		g.pauseGame();
		host.frames(30);
		host.tap(130, 685);
		// The restart asks first, and confirm presses the dialog's positive button; play passes
		// through code 2 before returning to 3.
		host.confirm();
		host.waitFor(() -> Paper.paper == g && MS.Game == 2);
		host.waitFor(() -> MS.Game == 3);
		g.pauseGame();
		host.frames(30);
		host.tap(350, 685);
		host.confirm();
		host.waitFor(() -> Paper.paper == host.activity.gamemenucanvas);
	}

	@Test
	public void soundButtonInPlayToggles() {
		play("0,0,0,0,0,0,0");
		// The sound button in play sits at (445, 700), and each tap flips MS.isbgsound.
		host.tap(445, 700);
		assertFalse(MS.isbgsound);
		host.tap(445, 700);
		assertTrue(MS.isbgsound);
	}

	@Test
	public void shopFromPlayAndBackKeepsTheField() {
		Gaming g = play("0,0,0,0,0,0,0");
		Agg a = monster(g, 1);
		host.tap(30, 770);
		host.waitFor(() -> Paper.paper == host.activity.shop);
		host.tap(45, 755);
		host.waitFor(() -> Paper.paper == g);
		// The monster placed before opening the shop is still on the field after coming back.
		assertTrue(g.agg.contains(a));
		assertEquals(3, MS.Game);
	}

	@Test
	public void leavingTheAppPausesAndStopsMusicComingBackRestartsIt() {
		play("0,0,0,0,0,0,0");
		// Pausing the activity pauses play (code 4) and sets the music status to DIS; resuming
		// brings it back to LOAD.
		host.controller.pause();
		assertEquals(4, MS.Game);
		assertEquals(Player.DIS, (int) Host.field(Player.muaup, "muauStatus"));
		host.controller.resume();
		host.waitFor(() -> (int) Host.field(Player.muaup, "muauStatus") == Player.LOAD);
	}
}
