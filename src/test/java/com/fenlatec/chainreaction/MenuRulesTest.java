/*
 * Checks two sets of menu rules. The first is Global's first-run progress and its lock and rating
 * setters, each of which must reach the field, the map and the SharedPreferences entry. The second
 * is the placement of menu pages, whose sprites must sit at their home plus (col*540, row*960)
 * after slides by button or by the Back key. A final timing check confirms that a slide takes its
 * time and ignores taps made meanwhile.
 */
package com.fenlatec.chainreaction;

import static com.fenlatec.chainreaction.Menus.assertShown;
import static com.fenlatec.chainreaction.Menus.field;
import static com.fenlatec.chainreaction.Menus.g;
import static com.fenlatec.chainreaction.Menus.open;
import static com.fenlatec.chainreaction.Menus.prefs;
import static com.fenlatec.chainreaction.Menus.sprite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the menu rests on: Global's lock and rating setters, and the pages' moves. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

	@Test
	public void firstRunDefaultsThenRatingsOnlyRiseAndSettersReachFieldMapAndPreference() {
		new GameDriver();
		final Global g = g();
		// first run: the first three levels of each stage open, no ratings, no scores, sound and music on
		Menus.assertFirstRunProgress(false);
		assertTrue(g.soundEnabled && g.musicEnabled);
		// Setting 2 and then 1 leaves the rating at 2, so a lower rating never replaces a higher
		// one.
		g.setRating(7, 2);
		g.setRating(7, 1);
		assertEquals(2, g.rating7);
		assertEquals(2, (int) g.getLevelRatingMap(null).get(7));
		assertEquals(2, prefs().getInt("rating7", -1));
		// A higher rating is still taken, and it reaches the preferences too.
		g.setRating(7, 3);
		assertEquals(3, prefs().getInt("rating7", -1));
		g.setLockedStatus(7, false);
		assertFalse(g.level7);
		assertEquals(Boolean.FALSE, g.getLevelLockedStatusMap(null).get(7));
		assertFalse(prefs().getBoolean("level7", true));
		// levels outside 1-64 change nothing
		g.setRating(65, 3);
		g.setLockedStatus(0, false);
		assertEquals(64, g.getLevelRatingMap(null).size());
		assertEquals(64, g.getLevelLockedStatusMap(null).size());
		assertFalse(prefs().contains("rating65") || prefs().contains("level0"));
	}

	/** Every page's sprites sit at their home plus (col*540, row*960). */
	private static void assertOnGrid() {
		for (final MenuPage page : g().getPageList(g().menuPage)) {
			final List<IEntity> sprites = Menus.sprites(page);
			final List<float[]> homes = field(page, "mHomes");
			for (int i = 0; i < sprites.size(); i++) {
				// The delta of 0 demands an exact match, so a page left even slightly off its grid
				// cell fails.
				assertEquals(homes.get(i)[0] + page.mCurrCol * 540, sprites.get(i).getX(), 0);
				assertEquals(homes.get(i)[1] + page.mCurrRow * 960, sprites.get(i).getY(), 0);
			}
		}
	}

	@Test
	public void pagesMoveOnTheirGridAndSlidesTakeTheirTimeIgnoringTaps() {
		final GameDriver d = new GameDriver();
		final Global g = g();
		assertOnGrid();
		open(d, g.menuPage, 2, g.optionsPage);
		// Back returns by the key path rather than the button path, so both kinds of return are
		// checked against the grid.
		d.key(KeyEvent.KEYCODE_BACK);
		open(d, g.menuPage, 3, g.help1Page);
		open(d, g.help1Page, 3, g.help2Page);
		d.key(KeyEvent.KEYCODE_BACK);
		d.key(KeyEvent.KEYCODE_BACK);
		open(d, g.menuPage, 1, g.stageSelectPage);
		open(d, g.stageSelectPage, 3, g.stage3Page);
		d.key(KeyEvent.KEYCODE_BACK);
		open(d, g.stageSelectPage, 5, g.stageSurvivalPage);
		open(d, g.stageSurvivalPage, 2, g.stageSurvivalHelpPage);
		assertOnGrid();

		// a slide lasts 540/SPEED s; a second tap meanwhile is ignored
		final Entity back = sprite(g.stageSurvivalHelpPage, 0);
		// The point lies 100 px right of and 50 px below the back sprite's top-left corner.
		final float x = back.getX() + 100;
		final float y = back.getY() + 50;
		d.tap(x, y);
		// Unlike tap(Entity), tap(x, y) runs no frames, so the slide has only started and the
		// page-finished flag is still false.
		assertFalse(g.getPageFinished());
		d.tap(x, y);
		d.run(0.1);
		assertFalse(g.getPageFinished());
		final float title = sprite(g.stageSurvivalPage, 0).getX();
		// After 0.1 s the survival page's title is between -540 and 0, partway in. It was not
		// moved a second time by the extra tap.
		assertTrue("mid-slide", title > -540 && title < 0);
		d.run(0.2);
		// After 0.3 s in all, the slide has ended and the page-finished flag is set again.
		assertTrue(g.getPageFinished());
		assertShown(g.stageSurvivalPage);
		assertOnGrid();
	}
}
