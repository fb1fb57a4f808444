/*
 * Checks the survival top three through Global and the survival page. The first test saves two
 * scores and destroys the activity through Robolectric's lifecycle. After relaunching, it reads
 * the page's on-screen texts and then goes to the Rules page and back. The second test submits a
 * sequence of scores. After each one, it compares the getters and the saved preference keys with
 * the expected ranking.
 */
package com.fenlatec.chainreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The survival page's top three scores: kept in order by Global.updateSurvivalScore,
 * saved in the preferences, shown as "N levels" or "-" after a restart, next to the Rules page.
 */
@RunWith(RobolectricTestRunner.class)
public class SurvivalScoresTest {

	@Test
	public void survivalPageShowsTheSavedTopThreeAndOpensTheRules() {
		GameDriver d = new GameDriver();
		Global.getInstance().updateSurvivalScore(7);
		Global.getInstance().updateSurvivalScore(12);
		// Pause, stop and destroy end the first launch, so the next driver has to load the scores
		// from storage.
		d.controller.pause().stop().destroy();

		d = new GameDriver();
		final Global g = Global.getInstance();
		SurvivalTest.toSurvivalPage(d);
		// 12 ranks above 7, and the empty third place shows "-".
		assertEquals(Arrays.asList("12 levels", "7 levels", "-"), SurvivalTest.shownTexts(GameDriver.scene()));

		SurvivalTest.tap(d, 270, 344);
		// The Rules page opens at row 0, column 0 and shows no survival texts.
		assertTrue(g.stageSurvivalHelpPage.mCurrRow == 0 && g.stageSurvivalHelpPage.mCurrCol == 0);
		assertEquals(Arrays.asList(), SurvivalTest.shownTexts(GameDriver.scene()));
		SurvivalTest.tap(d, 270, 792);
		assertTrue(g.stageSurvivalPage.mCurrRow == 0 && g.stageSurvivalPage.mCurrCol == 0);
		assertEquals(3, SurvivalTest.shownTexts(GameDriver.scene()).size());
	}

	@Test
	public void updateSurvivalScoreKeepsTheTopThreeInOrder() {
		final GameDriver d = new GameDriver();
		final Global g = Global.getInstance();
		// Each row holds a score and the expected first, second and third. For example, 20 after
		// 30 and 10 gives 30,20,10, and 30 after 50,30,20 keeps both 30s. Then 5 and 0 rank below
		// third place and change nothing.
		final int[][] steps = {
				{30, 30, 0, 0}, {10, 30, 10, 0}, {20, 30, 20, 10}, {50, 50, 30, 20},
				{30, 50, 30, 30}, {5, 50, 30, 30}, {0, 50, 30, 30}};
		final SharedPreferences prefs = d.activity.getSharedPreferences("com.fenlatec.chainreaction", 0);
		for (final int[] step : steps) {
			g.updateSurvivalScore(step[0]);
			final String expected = step[1] + "," + step[2] + "," + step[3];
			assertEquals("after " + step[0], expected, g.getSurvival1() + "," + g.getSurvival2() + "," + g.getSurvival3());
			// A default of -1 makes a missing key show up as a mismatch.
			assertEquals("saved after " + step[0], expected, prefs.getInt("mSurvivalScore1", -1) + ","
					+ prefs.getInt("mSurvivalScore2", -1) + "," + prefs.getInt("mSurvivalScore3", -1));
		}
	}
}
