/*
 * Covers the paused panel for stage scenes built on StageTestBase. A level is paused by the Back
 * key, by the Menu key or by the activity's own pause and resume. While the panel is up, dots and
 * bursts must not move, and its right half (405, 480) resumes play. Its left half (135, 480)
 * returns to the menu. The second test loops over every stage type and checks when a pause is
 * refused: while the info board is up, while the game is already paused, and once an end panel is
 * showing.
 */
package com.fenlatec.chainreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paused panel: from the Back and Menu keys and from the activity being paused. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest extends StageTestBase {

	/**
	 * Runs Robolectric's lifecycle pause and resume, then 0.5 s of frames so the panel can slide
	 * in.
	 */
	void pauseActivity() {
		d.controller.pause();
		d.controller.resume();
		d.run(0.5);
	}

	@Test
	public void pausingFreezesPlayUntilResumeOrMenu() throws InterruptedException {
		final GameScene scene = openLevel(1, 0);
		final Sprite pausedPanel = panel(scene, mRes.mGamePausedRegion);
		dismissInfo();
		// This tap sets off a burst, so there is something whose growth the pause must freeze.
		d.tap(270, 480);
		d.run(0.2);

		d.key(KeyEvent.KEYCODE_BACK);
		assertTrue(scene.paused);
		assertTrue(onScreen(pausedPanel));
		// Back pauses the level; it does not finish the activity.
		assertFalse(d.activity.isFinishing());
		final GameDot dot = dotInside(scene, 0);
		final float x = dot.getX();
		final float y = dot.getY();
		final Burst burst = scene.getBurstList(scene).get(0);
		final float scale = burst.getScaleX();
		// 3.5 s is longer than a burst lives unpaused (in Stage1PlayTest it is gone about 3.2 s
		// after the tap).
		d.run(3.5);
		assertEquals(x, dot.getX(), 0f);
		assertEquals(y, dot.getY(), 0f);
		assertEquals(scale, burst.getScaleX(), 0f);
		assertTrue(scene.getBurstList(scene).contains(burst));

		d.tap(405, 480);
		d.run(0.5);
		assertFalse(scene.paused);
		// A y of 960 or more puts the panel below the bottom of the 960 px high screen.
		assertTrue(pausedPanel.getY() >= 960);
		assertTrue(dot.getX() != x || dot.getY() != y);

		pauseActivity();
		assertTrue(scene.paused);
		assertTrue(onScreen(pausedPanel));
		d.tap(405, 480);
		d.run(0.5);
		assertFalse(scene.paused);

		d.key(KeyEvent.KEYCODE_MENU);
		assertTrue(scene.paused);
		d.tap(135, 480);
		d.run(0.5);
		assertTrue(GameDriver.scene() instanceof MenuScene);
		// The menu is back at the stage grid, where level 1's tile sits at y 197.
		assertEquals(197f, Global.getInstance().getLevelSpriteMap(null).get(0).getY(), 0.5f);
	}

	/** In every stage: no pause over the info board or an end panel, and none on top of one. */
	@Test
	public void pauseOnlyDuringLivePlay() throws InterruptedException {
		d = new GameDriver();
		for (final SceneManager.SceneType type : EndPanelsTest.TYPES) {
			// Enum compareTo gives the ordinal distance from SCENE_GAME1, so the level is 1 for
			// that type and 16 more for each place after it, e.g. 17 for the next type.
			final GameScene scene = rebuild(type, 1 + 16 * type.compareTo(SceneManager.SceneType.SCENE_GAME1));
			// The info board is still up, so neither Back nor the activity pause may pause the
			// level or close the activity.
			d.key(KeyEvent.KEYCODE_BACK);
			pauseActivity();
			assertFalse(type + " info board", scene.paused);
			assertFalse(d.activity.isFinishing());

			dismissInfo();
			pauseActivity();
			assertTrue(type + " activity paused", scene.paused);
			assertTrue(onScreen(panel(scene, mRes.mGamePausedRegion)));
			d.key(KeyEvent.KEYCODE_BACK);
			// A second Back while paused leaves the panel where it is.
			assertTrue(onScreen(panel(scene, mRes.mGamePausedRegion)));
			d.tap(405, 480);
			d.run(0.5);
			assertFalse(scene.paused);
			d.key(KeyEvent.KEYCODE_MENU);
			assertTrue(type + " menu key", scene.paused);
			d.tap(405, 480);
			d.run(0.5);

			// The end panel comes in, after which neither the Menu key nor an activity pause may
			// pause the level.
			endWith(scene, 0);
			d.key(KeyEvent.KEYCODE_MENU);
			pauseActivity();
			assertFalse(type + " end panel", scene.paused);
		}
	}
}
