package com.fenlatec.chainreaction;

import static com.fenlatec.chainreaction.Menus.assertShown;
import static com.fenlatec.chainreaction.Menus.g;
import static com.fenlatec.chainreaction.Menus.open;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's buttons, every page's back button, the Back key and Exit. */
@RunWith(RobolectricTestRunner.class)
public class MenuNavigationTest {

	@Test
	public void buttonsOpenTheirPagesAndBackButtonsReturn() {
		final GameDriver d = new GameDriver();
		final Global g = g();
		assertShown(g.menuPage);
		// Play, then each stage grid and its back button
		open(d, g.menuPage, 1, g.stageSelectPage);
		final MenuPage[] stages = {g.stage1Page, g.stage2Page, g.stage3Page, g.stage4Page};
		for (int i = 0; i < 4; i++) {
			open(d, g.stageSelectPage, 1 + i, stages[i]);
			open(d, stages[i], 17, g.stageSelectPage);
		}
		// Survival page, its Rules page, and their back buttons
		open(d, g.stageSelectPage, 5, g.stageSurvivalPage);
		open(d, g.stageSurvivalPage, 2, g.stageSurvivalHelpPage);
		open(d, g.stageSurvivalHelpPage, 0, g.stageSurvivalPage);
		open(d, g.stageSurvivalPage, 4, g.stageSelectPage);
		open(d, g.stageSelectPage, 6, g.menuPage);
		// Options and Help, then back; then Play again after both
		open(d, g.menuPage, 2, g.optionsPage);
		open(d, g.optionsPage, 7, g.menuPage);
		open(d, g.menuPage, 3, g.help1Page);
		open(d, g.help1Page, 2, g.menuPage);
		open(d, g.menuPage, 1, g.stageSelectPage);
		open(d, g.stageSelectPage, 6, g.menuPage);
		assertFalse(d.activity.isFinishing());
		// Exit
		d.tap(Menus.sprite(g.menuPage, 4));
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void backKeyStepsOneColumnBackAndClosesOnTheMenu() {
		final GameDriver d = new GameDriver();
		final Global g = g();
		open(d, g.menuPage, 1, g.stageSelectPage);
		open(d, g.stageSelectPage, 3, g.stage3Page);
		d.key(KeyEvent.KEYCODE_BACK);
		assertShown(g.stageSelectPage);
		d.key(KeyEvent.KEYCODE_BACK);
		assertShown(g.menuPage);
		assertFalse(d.activity.isFinishing());
		d.key(KeyEvent.KEYCODE_BACK);
		assertTrue(d.activity.isFinishing());
	}
}
