package com.fenlatec.chainreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the end of a level, in each stage's own copy of them. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest extends StageTestBase {

	/**
	 * Each stage's first level (30 dots): below target fails; then 1 star from the target, 2 from
	 * target + 2, 3 from target + 4; the best rating is kept; only the first completion unlocks,
	 * and it unlocks the first locked level of the stage.
	 */
	@Test
	public void ratingsAreKeptAtTheirBestAndTheFirstWinUnlocks() throws InterruptedException {
		d = new GameDriver();
		final Global global = Global.getInstance();
		final int[] over = {-1, 2, 1, 4, 3, 0};
		final int[] stars = {0, 2, 1, 3, 2, 1};
		final int[] kept = {0, 2, 2, 3, 3, 3};
		for (int stage = 1; stage <= 4; stage++) {
			final int level = (stage - 1) * 16 + 1;
			for (int i = 0; i < over.length; i++) {
				final GameScene scene = rebuild(EndPanelsTest.TYPES[stage - 1], level);
				endWith(scene, scene.TARGET_DOTS + over[i]);
				final String at = "stage " + stage + ", target + " + over[i];
				assertEquals(at, stars[i], (int) (Integer) get(scene, "mLevelRating"));
				assertEquals(at, stars[i] > 0, onScreen(panel(scene, mRes.mGameLevelSuccessRegion)));
				assertEquals(at, stars[i] == 0, onScreen(panel(scene, mRes.mGameLevelFailRegion)));
				assertEquals(at, kept[i], (int) global.getLevelRatingMap(null).get(level));
				assertEquals(at, i == 0, global.getLevelLockedStatusMap(null).get(level + 3));
				assertTrue(at, global.getLevelLockedStatusMap(null).get(level + 4));
			}
		}
	}

	/** The end waits for stage 4's second tap; stage 2 fails once its black dot has reacted. */
	@Test
	public void endCheckWaitsForTapsAndMindsTheBlackDot() throws InterruptedException {
		d = new GameDriver();
		GameScene scene = rebuild(SceneManager.SceneType.SCENE_GAME4, 49);
		dismissInfo();
		scene.dotPopulation = 0;
		call(scene, "setClicks", 1, 0);
		d.run(1);
		assertFalse(ended(scene));
		call(scene, "setClicks", 2, 0);
		d.run(0.5);
		assertTrue(ended(scene));
		assertEquals(3, (int) (Integer) get(scene, "mLevelRating"));

		scene = rebuild(SceneManager.SceneType.SCENE_GAME2, 17);
		scene.getDotMap(scene).get(0).active = false;
		endWith(scene, 29);
		assertTrue(ended(scene));
		assertTrue(onScreen(panel(scene, mRes.mGameLevelFailRegion)));
		assertEquals(0, (int) Global.getInstance().getLevelRatingMap(null).get(17));
	}
}
