package com.fenlatec.chainreaction;

import static com.fenlatec.chainreaction.Menus.assertShown;
import static com.fenlatec.chainreaction.Menus.g;
import static com.fenlatec.chainreaction.Menus.open;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help pages 1-6, next and back; next on page 6 slides the main menu back in. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

	@Test
	public void nextAndBackWalkTheSixPagesAndTheLastNextShowsTheMenu() {
		final GameDriver d = new GameDriver();
		final Global g = g();
		final MenuPage[] help = {g.help1Page, g.help2Page, g.help3Page, g.help4Page, g.help5Page, g.help6Page};
		open(d, g.menuPage, 3, help[0]);
		for (int i = 1; i < 6; i++) {
			open(d, help[i - 1], 3, help[i]);
			open(d, help[i], 2, help[i - 1]);
			open(d, help[i - 1], 3, help[i]);
		}
		open(d, help[5], 3, g.menuPage);
		// the pages are back in their places: Help and Play open their pages again
		open(d, g.menuPage, 3, help[0]);
		open(d, help[0], 2, g.menuPage);
		open(d, g.menuPage, 1, g.stageSelectPage);
	}
}
