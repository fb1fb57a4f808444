/*
 * Ends levels through the test base and checks where a tap on each end panel leads. The right tap
 * goes to the next level on success or a fresh copy of the same level on failure. The left tap
 * goes to the menu, with the stage's level grid in place. Every tap is followed by half a second
 * of frames so the scene change can finish before the next check. The first test walks stage 1's
 * first two levels. The second repeats, for each stage, from its second-last level to its last,
 * where success returns to the grid.
 */
package com.fenlatec.chainreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The success and fail panels: right half next level or retry, left half the menu on the
 * stage's grid.
 */
@RunWith(RobolectricTestRunner.class)
public class EndPanelsTest extends StageTestBase {

	/**
	 * Stage n uses TYPES[n - 1], so the loop below can rebuild and check a scene of the right
	 * stage.
	 */
	static final SceneManager.SceneType[] TYPES = {SceneManager.SceneType.SCENE_GAME1,
			SceneManager.SceneType.SCENE_GAME2, SceneManager.SceneType.SCENE_GAME3,
			SceneManager.SceneType.SCENE_GAME4};

	void tapRight() {
		// 405 is the middle of the right half of the 540-wide camera (270 + 135), and 480 is half
		// of 960.
		d.tap(405, 480);
		d.run(0.5);
	}

	void tapLeft() {
		// 135 is the middle of the left half, at the same height as the right tap.
		d.tap(135, 480);
		d.run(0.5);
	}

	/** The menu is back with the first tile of the stage's grid in its place on screen. */
	void assertOnGrid(final int pStage) {
		assertTrue(GameDriver.scene() instanceof MenuScene);
		// Tiles are keyed by 0-based level index, 16 per stage, so stage 3's first tile is key 32.
		final Sprite tile = Global.getInstance().getLevelSpriteMap(null).get((pStage - 1) * 16);
		// Within half a pixel of its home, the tile shows that the grid page sits on screen and is
		// not mid-slide.
		assertEquals(26f, tile.getX(), 0.5f);
		assertEquals(197f, tile.getY(), 0.5f);
	}

	@Test
	public void successGoesOnOrLeavesAndFailRetries() throws InterruptedException {
		GameScene scene = openLevel(1, 0);
		endWith(scene, 9);
		assertTrue(onScreen(panel(scene, mRes.mGameLevelSuccessRegion)));
		tapRight();
		final GameScene next = (GameScene) GameDriver.scene();
		assertTrue(next instanceof GameSceneStage1);
		assertEquals(2, next.mCurrentLevel);

		endWith(next, 0);
		assertTrue(onScreen(panel(next, mRes.mGameLevelFailRegion)));
		tapRight();
		scene = (GameScene) GameDriver.scene();
		// A retry builds a new scene object but keeps its level, here 2.
		assertNotSame(next, scene);
		assertTrue(scene instanceof GameSceneStage1);
		assertEquals(2, scene.mCurrentLevel);

		endWith(scene, 9);
		tapLeft();
		assertOnGrid(1);
	}

	/** Every stage: retry keeps the stage, menu shows its grid, its last level leads back there. */
	@Test
	public void eachStageKeepsToItsOwnLevelsAndGrid() throws InterruptedException {
		d = new GameDriver();
		for (int stage = 1; stage <= 4; stage++) {
			// For stage 3, last is 48, so the scene is rebuilt at level 47 and then should move on
			// to 48.
			final int last = stage * 16;
			GameScene scene = rebuild(TYPES[stage - 1], last - 1);
			endWith(scene, 0);
			tapRight();
			scene = (GameScene) GameDriver.scene();
			assertEquals(TYPES[stage - 1], scene.getSceneType());
			assertEquals(last - 1, scene.mCurrentLevel);

			endWith(scene, scene.STARTING_NUMBER_OF_DOTS);
			tapRight();
			scene = (GameScene) GameDriver.scene();
			assertEquals(TYPES[stage - 1], scene.getSceneType());
			assertEquals(last, scene.mCurrentLevel);

			endWith(scene, 0);
			tapLeft();
			assertOnGrid(stage);

			scene = rebuild(TYPES[stage - 1], last);
			// The HUD counts within the stage, so for stage 3 the global level 48 shows as 48 - 32
			// = 16.
			assertEquals("Level 16", mRes.mTextHUDCentre.getText().toString());
			endWith(scene, scene.STARTING_NUMBER_OF_DOTS);
			tapRight();
			assertOnGrid(stage);
		}
	}
}
