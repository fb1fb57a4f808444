/*
 * Plays the first level of stages 2, 3 and 4 from their grids and checks each stage's own rule. In
 * stage 2 the test waits for the black dot to drift inside the field and taps it. Its black burst
 * outlives the usual burst, and when it goes the level fails with a rating of 0. Stage 3 moves the
 * other dots away so that only a black dot reacts, which raises the population and shows a red
 * "-1". Stage 4 allows two taps; a third adds nothing, and the level ends once both bursts are
 * gone.
 */
package com.fenlatec.chainreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stages 2-4 played from their grids: the black dot of stage 2, the black dots of stage 3 and
 * the two taps of stage 4.
 */
@RunWith(RobolectricTestRunner.class)
public class StageVariantsTest extends StageTestBase {

	/** Stage 2: once its black dot reacts, the level fails when the black burst expires. */
	@Test
	public void stage2FailsWhenTheBlackBurstExpires() throws InterruptedException {
		final GameScene scene = openLevel(2, 0);
		assertTrue(scene instanceof GameSceneStage2);
		// Tile 0 of stage 2 is level 17 overall, while the HUD numbers it 1 within its stage.
		assertEquals(17, scene.mCurrentLevel);
		assertEquals("Make 5 out of 30 dots react", mRes.mTextInfo.getText().toString());
		assertEquals("without making the black dot react.", mRes.mTextInfo2.getText().toString());
		assertEquals("Level 1", mRes.mTextHUDCentre.getText().toString());
		dismissInfo();

		// Key 0 holds the black dot, and dotInside scans from key 0, so the loop below ends once
		// the black dot qualifies.
		final GameDot black = scene.getDotMap(scene).get(0);
		assertTrue(black.theBlackDot);
		while (dotInside(scene, 0) != black) {
			d.run(FRAME);
		}
		tapAt(black);
		Burst blackBurst = null;
		// Runs frame by frame until the tap's black burst appears in the burst list.
		while (blackBurst == null) {
			d.run(FRAME);
			for (final Burst burst : scene.getBurstList(scene)) {
				if (burst instanceof BlackBurstStage2) {
					blackBurst = burst;
				}
			}
		}
		// The time when the black burst was first seen, used for its lifetime below.
		final long born = SystemClock.uptimeMillis();
		assertFalse(black.active);
		assertTrue(blackBurst.getTextureRegion() == mRes.mGameBlackBurstRegion);

		// 2.5 s on, the burst is still listed and shrinking, and the level has not ended.
		d.run(2.5);
		assertTrue("the black burst lives 2 s, then shrinks", scene.getBurstList(scene).contains(blackBurst));
		assertTrue(blackBurst.getScaleX() < 1f);
		assertFalse(ended(scene));
		while (scene.getBurstList(scene).contains(blackBurst)) {
			d.run(FRAME);
		}
		// The black burst lasted at least 3.1 s from when it was first seen.
		assertTrue(SystemClock.uptimeMillis() - born >= 3100);
		assertTrue("the level fails as the black burst goes", ended(scene));
		d.run(0.5);
		assertTrue(onScreen(panel(scene, mRes.mGameLevelFailRegion)));
		assertFalse(onScreen(panel(scene, mRes.mGameLevelSuccessRegion)));
		// The fail saves a rating of 0 for level 17.
		assertEquals(0, (int) Global.getInstance().getLevelRatingMap(null).get(17));
	}

	/** Stage 3: a quarter of the dots are black, and a black dot that reacts adds a dot. */
	@Test
	public void stage3BlackDotAddsToThePopulation() throws InterruptedException {
		final GameScene scene = openLevel(3, 0);
		assertTrue(scene instanceof GameSceneStage3);
		assertEquals(33, scene.mCurrentLevel);
		assertEquals("Make 3 more coloured dots", mRes.mTextInfo.getText().toString());
		assertEquals("react than black dots.", mRes.mTextInfo2.getText().toString());
		// Only keys 0 to 6, seven of the 30 dots, use the black region.
		for (int i = 0; i < 30; i++) {
			assertEquals(i < 7, scene.getDotMap(scene).get(i).getTextureRegion() == mRes.mGameBlackDotRegion);
		}
		dismissInfo();

		// The black dot alone near the tap: the others are moved at least 200 px away.
		scene.getDotMap(scene).get(0).setPosition(250, 460);
		// Each dot whose centre is within 200 px of y 480 is moved to y 100 or 800, on its own
		// side.
		for (int i = 1; i < 30; i++) {
			final GameDot dot = scene.getDotMap(scene).get(i);
			if (Math.abs(dot.getCentreY() - 480) < 200) {
				dot.setPosition(dot.getX(), dot.getCentreY() < 480 ? 100 : 800);
			}
		}
		d.tap(270, 480);
		d.run(FRAME);
		final GameDot black = scene.getDotMap(scene).get(0);
		assertFalse(black.active);
		// The reacting black dot adds one: 30 + 1 = 31.
		assertEquals(31, scene.dotPopulation);
		assertEquals("-1", mRes.mTextHUDRight.getText().toString());
		assertEquals(Color.RED, mRes.mTextHUDRight.getColor());
		final Burst burst = burstAt(scene, black.getCentreX(), black.getCentreY());
		assertTrue(burst.getTextureRegion() == mRes.mGameBlackBurstRegion);
	}

	/** Stage 4: two taps set two bursts, a third sets none, and then the level ends. */
	@Test
	public void stage4GivesTwoTaps() throws InterruptedException {
		final GameScene scene = openLevel(4, 0);
		assertTrue(scene instanceof GameSceneStage4);
		assertEquals(49, scene.mCurrentLevel);
		assertEquals("Make 8 out of 30 dots react.", mRes.mTextInfo.getText().toString());
		assertEquals("You can touch the screen twice.", mRes.mTextInfo2.getText().toString());
		dismissInfo();

		// The three taps run with no frame between them, so only the taps themselves can make
		// bursts.
		d.tap(100, 200);
		d.tap(440, 760);
		d.tap(270, 480);
		assertNotNull(burstAt(scene, 100, 200));
		assertNotNull(burstAt(scene, 440, 760));
		assertNull(burstAt(scene, 270, 480));
		// Exactly the two tapped bursts exist; the third tap made none.
		assertEquals(2, scene.getBurstList(scene).size());
		while (!scene.getBurstList(scene).isEmpty()) {
			d.run(0.25);
		}
		// A single frame after the last burst goes is enough for the level to end.
		d.run(FRAME);
		assertTrue(ended(scene));
	}
}
