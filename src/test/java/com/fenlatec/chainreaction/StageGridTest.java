/*
 * Checks the four stage grids that are built from saved preferences. Before launch, the test
 * writes lock and rating keys; then it opens each stage page and checks each tile. For every tile
 * it checks the position, the lock flag, the face (a number or the lock) and the star children. A
 * locked tile must ignore taps. The second test taps an unlocked level on each stage and checks
 * three things. The menu stays up for a moment, since the launch waits 500 ms of real time. After
 * that, the stage's own scene type is shown, at the tapped level.
 */
package com.fenlatec.chainreaction;

import static com.fenlatec.chainreaction.Menus.assertShown;
import static com.fenlatec.chainreaction.Menus.g;
import static com.fenlatec.chainreaction.Menus.open;
import static com.fenlatec.chainreaction.Menus.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four stage grids, and a tap on a level starting its stage's game. */
@RunWith(RobolectricTestRunner.class)
public class StageGridTest {

	/**
	 * Unlocked tiles use region m1 to m16 by their place in the grid, so every stage reuses the
	 * same sixteen faces.
	 */
	private static ITextureRegion face(final boolean pLocked, final int pNumber) {
		final ResourceManager rm = ResourceManager.getInstance();
		return pLocked ? rm.mLockedRegion : Menus.<ITextureRegion>field(rm, "m" + pNumber + "Region");
	}

	@Test
	public void gridsShowLockNumberFacesAndSavedStarsAndLockedTapsDoNothing() throws Exception {
		// saved progress: stage 1 all unlocked, levels 20, 36 and 64 too, some ratings
		final SharedPreferences.Editor saved = prefs().edit();
		// A false under "level<N>" means unlocked; levels 1 to 3 are never written and are open by
		// default.
		for (int level = 4; level <= 16; level++) {
			saved.putBoolean("level" + level, false);
		}
		saved.putBoolean("level20", false).putBoolean("level36", false).putBoolean("level64", false)
				.putInt("rating1", 1).putInt("rating18", 2).putInt("rating35", 3).putInt("rating64", 2).commit();
		// The driver starts only after the commit, so this launch reads the seeded values.
		final GameDriver d = new GameDriver();
		final Global g = g();
		final MenuPage[] stages = {g.stage1Page, g.stage2Page, g.stage3Page, g.stage4Page};
		open(d, g.menuPage, 1, g.stageSelectPage);
		for (int s = 0; s < 4; s++) {
			open(d, g.stageSelectPage, 1 + s, stages[s]);
			for (int i = 0; i < 16; i++) {
				// The level runs over the whole game, e.g. stage index 1 and tile 3 give 1*16 + 3
				// + 1 = 20.
				final int level = s * 16 + i + 1;
				final LevelSpriteWithAlpha tile = (LevelSpriteWithAlpha) g.getLevelSpriteMap(null).get(level - 1);
				// Stage 1 is fully open from the seeded keys, and later stages open their first
				// three tiles plus the seeded levels 20, 36 and 64.
				final boolean locked = i >= 3 && s > 0 && level != 20 && level != 36 && level != 64;
				final int stars = level == 1 ? 1 : level == 18 || level == 64 ? 2 : level == 35 ? 3 : 0;
				// The tiles sit on a 128 px grid: tile 5 is at x 26 + 128*1 = 154 and y 197 +
				// 128*1 = 325.
				assertEquals("x of level " + level, 26 + 128 * (i % 4), tile.getX(), 0);
				assertEquals("y of level " + level, 197 + 128 * (i / 4), tile.getY(), 0);
				assertEquals("lock of level " + level, locked, tile.locked);
				assertSame("face of level " + level, face(locked, i + 1),
						((Sprite) tile.getChildByIndex(0)).getTextureRegion());
				// The first child is the face, so the remaining children are the stars.
				assertEquals("stars of level " + level, stars, tile.getChildCount() - 1);
			}
			// Back returns to the stage select page, which the next open starts from.
			d.key(KeyEvent.KEYCODE_BACK);
		}
		// a tap on locked level 21 does nothing
		final MenuScene menu = Menus.menu();
		open(d, g.stageSelectPage, 2, g.stage2Page);
		final int levelToLoad = g.levelToLoad;
		// Index 20 is level 21, tile 4 of stage 2, which is still locked.
		d.tap(g.getLevelSpriteMap(null).get(20));
		// The wait is longer than the 500 ms launch delay, so a launch would have happened by now.
		d.waitReal(700);
		assertSame(menu, GameDriver.scene());
		assertShown(g.stage2Page);
		assertEquals(levelToLoad, g.levelToLoad);
		assertTrue(g.getPageFinished());
	}

	@Test
	public void unlockedLevelStartsItsStageSceneAtThatLevelAfterHalfASecond() throws Exception {
		final SceneManager.SceneType[] types = {SceneManager.SceneType.SCENE_GAME1,
				SceneManager.SceneType.SCENE_GAME2, SceneManager.SceneType.SCENE_GAME3,
				SceneManager.SceneType.SCENE_GAME4};
		for (int s = 0; s < 4; s++) {
			// Each stage gets a fresh launch and ends with close, so nothing carries over from the
			// previous stage.
			final GameDriver d = new GameDriver();
			final Global g = g();
			open(d, g.menuPage, 1, g.stageSelectPage);
			open(d, g.stageSelectPage, 1 + s, g.getStagePage(s + 1));
			final int level = s * 16 + 2 + (s % 2);	// levels 2, 19, 34 and 51
			final long tapped = System.currentTimeMillis();
			d.tap(g.getLevelSpriteMap(null).get(level - 1));
			// The delay is measured in real time, so the menu is required only if the tap itself
			// took under 400 ms.
			if (System.currentTimeMillis() - tapped < 400) {
				assertEquals(SceneManager.SceneType.SCENE_MENU, GameDriver.scene().getSceneType());
			}
			d.waitReal(600);
			assertEquals(types[s], GameDriver.scene().getSceneType());
			assertEquals(level, GameDriver.scene().mCurrentLevel);
			Menus.close(d);
		}
	}
}
