package com.fenlatec.chainreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Survival mode and its progress scene: played from the menu's survival page with taps,
 * keys and frames. Dots move at random, so before the one tap each level gathers the dots that
 * should react where the tap lands and freezes the others (GameDot's public active flag).
 */
@RunWith(RobolectricTestRunner.class)
public class SurvivalTest {

	static final ResourceManager RM = ResourceManager.getInstance();

	/** Menu Play, then the stage select's Survival button: the survival page. */
	static void toSurvivalPage(final GameDriver d) {
		d.tap(270, 225);
		d.run(1);
		d.tap(270, 640);
		d.run(1);
	}

	/** The survival page's Play, then its 500 ms (real time) launch delay. */
	static GameSceneStageSurvival play(final GameDriver d) throws InterruptedException {
		toSurvivalPage(d);
		d.tap(270, 200);
		d.run(0.5);
		d.waitReal(700);
		return (GameSceneStageSurvival) GameDriver.scene();
	}

	/** Dismisses the landed info board, lets pReacting dots meet the one tap, freezes the rest, and ends the level. */
	static void level(final GameDriver d, final GameSceneStageSurvival s, final int pReacting) throws InterruptedException {
		d.run(0.6);
		d.tap(270, 100);
		d.run(0.5);
		for (int i = 0; i < s.STARTING_NUMBER_OF_DOTS; i++) {
			final GameDot dot = s.getDotMap(s).get(i);
			if (i < pReacting)
				dot.setPosition(250, 130);
			else
				dot.active = false;
		}
		d.tap(270, 150);
		d.run(4);
		d.waitReal(700);
	}

	/** The texts of an entity tree that sit on screen. */
	static List<String> shownTexts(final Entity e) {
		final List<String> l = new ArrayList<String>();
		for (int i = 0; i < e.getChildCount(); i++) {
			final Entity c = (Entity) e.getChildByIndex(i);
			if (c instanceof Text && c.getSceneX() >= 0 && c.getSceneX() < 540 && c.getSceneY() >= 0 && c.getSceneY() < 960)
				l.add(((Text) c).getText().toString());
			l.addAll(shownTexts(c));
		}
		return l;
	}

	/** Taps a point, then lets 0.5 s of frames run. */
	static void tap(final GameDriver d, final float x, final float y) {
		d.tap(x, y);
		d.run(0.5);
	}

	static String hud() {
		return RM.mTextHUD2Left.getText() + "|" + RM.mTextHUD2CentreLeft.getText() + "|"
				+ RM.mTextHUD2CentreRight.getText() + "|" + RM.mTextHUD2Right.getText();
	}

	@Test
	public void playStartsLevelOneWithFiveLivesAndThreeStarsGiveALife() throws InterruptedException {
		final GameDriver d = new GameDriver();
		final GameSceneStageSurvival s = play(d);
		assertEquals(SceneManager.SceneType.SCENE_GAME_SURVIVAL, SceneManager.getInstance().mCurrentSceneType);
		assertEquals(1, s.mCurrentLevel);
		assertSame(RM.mHUD2, RM.mCamera.getHUD());
		assertTrue(RM.mHUD2.isVisible());
		assertEquals(s.TARGET_DOTS + "|Level 1|5 lives|0", hud());

		level(d, s, s.STARTING_NUMBER_OF_DOTS);
		assertEquals(3, s.mLevelRating);
		assertEquals("1", s.mLevelsCompletedText.getText());
		assertEquals("6", s.mLivesRemainingText.getText());

		tap(d, 400, 480);
		final GameSceneStageSurvival next = (GameSceneStageSurvival) GameDriver.scene();
		assertEquals(2, next.mCurrentLevel);
		assertEquals(next.TARGET_DOTS + "|Level 2|6 lives|0", hud());
	}

	@Test
	public void progressSceneContinuesToTheSameGameAndQuitSavesTheScore() throws InterruptedException {
		final GameDriver d = new GameDriver();
		final GameSceneStageSurvival s = play(d);
		level(d, s, s.TARGET_DOTS);
		assertEquals(1, s.mLevelRating);

		tap(d, 100, 480);
		assertTrue(GameDriver.scene() instanceof SurvivalQuitScene);
		assertFalse(RM.mHUD2.isVisible());
		tap(d, 270, 632);
		assertSame(s, GameDriver.scene());
		assertTrue(RM.mHUD2.isVisible());

		tap(d, 400, 480);
		d.run(0.6);
		tap(d, 270, 100);
		d.key(KeyEvent.KEYCODE_BACK);
		tap(d, 100, 480);
		assertTrue(GameDriver.scene() instanceof SurvivalQuitScene);
		assertEquals(5, Global.getInstance().mSurvivalLivesRemaining);
		tap(d, 270, 752);
		assertTrue(GameDriver.scene() instanceof MenuScene);
		assertEquals(1, Global.getInstance().getSurvival1());
		assertEquals(Arrays.asList("1 levels", "-", "-"), shownTexts(GameDriver.scene()));
	}

	@Test
	public void eachFailSpendsOneLifeUntilGameOverAndExitSavesTheScore() throws InterruptedException {
		final GameDriver d = new GameDriver();
		final Global g = Global.getInstance();
		final GameSceneStageSurvival first = play(d);
		level(d, first, first.TARGET_DOTS);
		tap(d, 400, 480);

		final GameSceneStageSurvival s = (GameSceneStageSurvival) GameDriver.scene();
		level(d, s, 0);
		assertEquals(4, g.mSurvivalLivesRemaining);
		assertEquals("4 lives", RM.mTextHUD2CentreRight.getText());
		// the fail panel's left half leads to the progress scene and spends no second life
		tap(d, 100, 480);
		assertTrue(GameDriver.scene() instanceof SurvivalQuitScene);
		assertEquals(4, g.mSurvivalLivesRemaining);
		tap(d, 270, 632);
		assertSame(s, GameDriver.scene());

		for (int lives = 3; lives >= 0; lives--) {
			tap(d, 400, 480);
			final GameSceneStageSurvival retry = (GameSceneStageSurvival) GameDriver.scene();
			assertEquals(2, retry.mCurrentLevel);
			level(d, retry, 0);
			assertEquals(lives, g.mSurvivalLivesRemaining);
		}
		assertTrue(GameDriver.scene() instanceof SurvivalQuitScene);
		assertEquals(Arrays.asList("1 levels"), shownTexts(GameDriver.scene()));
		tap(d, 270, 752);
		assertTrue(GameDriver.scene() instanceof MenuScene);
		assertEquals(1, g.getSurvival1());
		assertEquals(Arrays.asList("1 levels", "-", "-"), shownTexts(GameDriver.scene()));
	}

	@Test
	public void targetStaysWithinTheLevelsShareOfTheDots() {
		new GameDriver();
		final Global g = Global.getInstance();
		for (final int level : new int[] {9, 10, 19, 20}) {
			final int extra = level < 10 ? 0 : level < 20 ? 10 : 20;
			g.levelToLoad = level;
			for (int i = 0; i < 60; i++) {
				final GameSceneStageSurvival s = new GameSceneStageSurvival();
				final int n = s.STARTING_NUMBER_OF_DOTS;
				assertTrue("dots " + n, n >= 20 && n <= 40);
				final int lo = (int) ((float) (20 + n / 2 + extra) / 100 * n);
				final int hi = (int) ((float) (40 + n / 2 + extra) / 100 * n);
				assertTrue("level " + level + ": " + s.TARGET_DOTS + " of " + n, s.TARGET_DOTS >= lo && s.TARGET_DOTS <= hi && s.TARGET_DOTS < n);
			}
		}
	}
}
