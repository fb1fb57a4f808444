/*
 * Plays level 1 from its stage grid through StageTestBase. It checks the info board text and the
 * HUD, then sets the target to one dot so the level succeeds whatever the chain does. A single tap
 * on a dot sets off a burst that grows to full size. Each dot that reacts leaves a burst of its
 * own colour at its centre. Bursts live about 2 s and then shrink away. When the last burst is
 * gone, the level ends and shows the success panel and the rating. That rating is saved and
 * unlocks level 4 but not level 5, and the stars appear after a real-time wait.
 */
package com.fenlatec.chainreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stage 1 played from its grid: info board, one tap, the chain, the end and its rating. */
@RunWith(RobolectricTestRunner.class)
public class Stage1PlayTest extends StageTestBase {

	@Test
	public void oneTapSetsOffAChainThatEndsTheLevel() throws InterruptedException {
		final GameScene scene = openLevel(1, 0);
		assertTrue(scene instanceof GameSceneStage1);
		assertEquals(1, scene.mCurrentLevel);
		assertEquals("Make 5 out of 30 dots react.", mRes.mTextInfo.getText().toString());
		dismissInfo();
		// Dismissing the board clears infoLock, so the next tap reaches the field.
		assertFalse((Boolean) get(scene, "infoLock"));
		assertTrue(scene.getBurstList(scene).isEmpty());
		assertEquals("5", mRes.mTextHUDLeft.getText().toString());
		assertEquals("Level 1", mRes.mTextHUDCentre.getText().toString());
		assertEquals("0", mRes.mTextHUDRight.getText().toString());
		assertEquals(Color.BLACK, mRes.mTextHUDRight.getColor());

		// One reacted dot is then enough: how far the chain runs is left to chance.
		scene.TARGET_DOTS = 1;
		// The dot is picked well inside the field so that a tap at its centre cannot land off the
		// field.
		final GameDot dot = dotInside(scene, 0);
		// The centre is read before the tap, because the dot keeps moving and its burst is placed
		// at the tap point.
		final float x = dot.getCentreX();
		final float y = dot.getCentreY();
		tapAt(dot);
		final Burst first = burstAt(scene, x, y);
		assertNotNull(first);
		// A second tap in a corner must not add a burst: the level allows one tap.
		d.tap(40, 930);
		assertNull("the one tap is spent", burstAt(scene, 40, 930));
		d.run(FRAME);
		assertEquals("it grows from 0.3788", 0.4f, first.getScaleX(), 0.03f);

		d.run(1);
		// After about a second the first burst has reached full scale, exactly 1.
		assertEquals(1f, first.getScaleX(), 0f);
		// Maps each dot colour to its burst region, so every reacted dot's burst can be checked
		// for a matching colour.
		final Map<ITextureRegion, ITextureRegion> colours = new HashMap<ITextureRegion, ITextureRegion>();
		colours.put(mRes.mGameBlueDotRegion, mRes.mGameBlueBurstRegion);
		colours.put(mRes.mGameGreenDotRegion, mRes.mGameGreenBurstRegion);
		colours.put(mRes.mGamePinkDotRegion, mRes.mGamePinkBurstRegion);
		colours.put(mRes.mGamePurpleDotRegion, mRes.mGamePurpleBurstRegion);
		colours.put(mRes.mGameOrangeDotRegion, mRes.mGameOrangeBurstRegion);
		int reacted = 0;
		for (final GameDot each : scene.getDotMap(scene).values()) {
			if (!each.active) {
				reacted++;
				final Burst own = burstAt(scene, each.getCentreX(), each.getCentreY());
				assertNotNull("a reacted dot bursts where it was", own);
				assertTrue(own.getTextureRegion() == colours.get(each.getTextureRegion()));
			}
		}
		assertFalse(dot.active);
		// One burst from the tap plus one per reacted dot; none has expired yet, so the counts
		// match.
		assertEquals(reacted + 1, scene.getBurstList(scene).size());
		// dotPopulation counts down from 30 by one for each reacted dot.
		assertEquals(30 - reacted, scene.dotPopulation);

		d.run(1.5);
		assertTrue("alive 2 s, then shrinking", scene.getBurstList(scene).contains(first));
		assertTrue(first.getScaleX() < 1f);
		d.run(0.7);
		assertFalse(scene.getBurstList(scene).contains(first));

		// Polls in 0.25 s steps, and the level may not end while any burst is still alive.
		while (!scene.getBurstList(scene).isEmpty()) {
			assertFalse(ended(scene));
			d.run(0.25);
		}
		// The extra half second lets the end check run and the panel slide in.
		d.run(0.5);
		assertTrue(ended(scene));
		final Sprite success = panel(scene, mRes.mGameLevelSuccessRegion);
		assertTrue(onScreen(success));
		// The right HUD ends up showing how many dots reacted.
		assertEquals(Integer.toString(30 - scene.dotPopulation), mRes.mTextHUDRight.getText().toString());
		final int rating = (Integer) get(scene, "mLevelRating");
		assertTrue(rating >= 1 && rating <= 3);
		assertEquals(rating, (int) Global.getInstance().getLevelRatingMap(null).get(1));
		assertFalse("first locked level of the stage unlocked", Global.getInstance().getLevelLockedStatusMap(null).get(4));
		assertTrue(Global.getInstance().getLevelLockedStatusMap(null).get(5));
		// The stars are added on a real-time delay, so frames alone do not bring them in.
		d.waitReal(700);
		assertEquals("one big star a rating point", rating, success.getChildCount());
	}
}
