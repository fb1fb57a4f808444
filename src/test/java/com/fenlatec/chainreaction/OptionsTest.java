/*
 * Drives the options page through GameDriver taps and checks three things: Global's flags, the
 * saved preferences and the audio. The sound and music toggles must change all three at once. Each
 * toggle sprite's x marks its state: 350 is on and 290 is off. The second test seeds progress and
 * then shows that toggle 4 does nothing while cover sprite 8 is on the page. Toggle 3 lifts that
 * cover after 1.5 s, and leaving and reopening the page puts it back. With the cover off, toggle 4
 * rebuilds the menu scene with first-run progress.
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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sound and music toggles, and reset progress behind the cover. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/**
	 * Plays each of the three sounds once, so while sound is on the sum from plays grows by 3 per
	 * call.
	 */
	private static void playAll(final ResourceManager pManager) {
		pManager.playPop();
		pManager.playClick();
		pManager.playTing();
	}

	/**
	 * Needs at least three sounds; the array built in the test holds them in the same order that
	 * playAll plays them.
	 */
	private static int plays(final Sound[] pSounds) {
		return pSounds[0].getPlayCount() + pSounds[1].getPlayCount() + pSounds[2].getPlayCount();
	}

	@Test
	public void soundAndMusicTogglesSaveAndTakeEffectAtOnce() {
		final GameDriver d = new GameDriver();
		final Global g = g();
		final ResourceManager rm = ResourceManager.getInstance();
		// The sounds are read from ResourceManager's fields by reflection, so the test counts
		// plays on the same objects the game uses.
		final Sound[] sounds = {field(rm, "mPop"), field(rm, "mClick"), field(rm, "mTing")};
		final Music music = field(rm, "mMusic");
		// Music is playing at launch before any toggle is touched.
		assertTrue(music.isPlaying());
		open(d, g.menuPage, 2, g.optionsPage);
		final Entity sound = sprite(g.optionsPage, 3);
		final Entity musicToggle = sprite(g.optionsPage, 4);
		assertEquals(350, sound.getX(), 0);

		d.tap(sound);
		assertFalse(g.soundEnabled);
		// The default is true, so this passes only if false was actually written.
		assertFalse(prefs().getBoolean("soundEnabled", true));
		assertEquals(290, sound.getX(), 0);
		playAll(rm);
		// Muted calls still go through playAll but add nothing to any play count.
		assertEquals(0, plays(sounds));
		// the toggle keeps its place when the page slides away and back
		open(d, g.optionsPage, 7, g.menuPage);
		open(d, g.menuPage, 2, g.optionsPage);
		assertEquals(290, sound.getX(), 0);
		d.tap(sound);
		// The default is false here, so only a stored true passes.
		assertTrue(prefs().getBoolean("soundEnabled", false));
		assertEquals(350, sound.getX(), 0);
		playAll(rm);
		// Each of the three sounds played once, and none had played before: 0 + 3 = 3.
		assertEquals(3, plays(sounds));

		d.tap(musicToggle);
		assertFalse(music.isPlaying());
		assertFalse(prefs().getBoolean("musicEnabled", true));
		assertEquals(290, musicToggle.getX(), 0);
		d.tap(musicToggle);
		assertTrue(music.isPlaying());
		assertTrue(prefs().getBoolean("musicEnabled", false));
		assertEquals(350, musicToggle.getX(), 0);
	}

	@Test
	public void thirdToggleLiftsTheCoverAndFourthResetsProgress() {
		final GameDriver d = new GameDriver();
		final Global g = g();
		// Seeds progress that the reset at the end must wipe: level 4 unlocked, level 1 rated 3
		// and a survival score of 9.
		g.setLockedStatus(4, false);
		g.setRating(1, 3);
		g.updateSurvivalScore(9);
		// Kept so the reset can be shown to build a new menu scene rather than reuse this one.
		final MenuScene before = Menus.menu();
		open(d, g.menuPage, 2, g.optionsPage);
		final Entity toggle3 = sprite(g.optionsPage, 5);
		final Entity toggle4 = sprite(g.optionsPage, 6);
		final Entity cover2 = sprite(g.optionsPage, 8);

		// The cover absorbs the tap, so the rating stays at 3 and the toggle stays at its off x.
		d.tap(toggle4);	// still under the cover
		assertEquals(3, (int) g.getLevelRatingMap(null).get(1));
		assertEquals(290, toggle4.getX(), 0);

		// the back button puts the cover back
		d.tap(toggle3);
		// Gives the cover 1.5 s to move off before the page is left and reopened.
		d.run(1.5);
		open(d, g.optionsPage, 7, g.menuPage);
		open(d, g.menuPage, 2, g.optionsPage);
		assertTrue(cover2.hasParent());
		assertEquals(290, toggle3.getX(), 0);
		d.tap(toggle4);
		assertEquals(3, (int) g.getLevelRatingMap(null).get(1));

		d.tap(toggle3);
		assertEquals(350, toggle3.getX(), 0);
		d.run(1.5);
		assertFalse(cover2.hasParent());
		// The page has finished moving, so the next tap is taken as a tap on toggle 4.
		assertTrue(g.getPageFinished());

		d.tap(toggle4);
		assertNotSame(before, GameDriver.scene());
		assertEquals(SceneManager.SceneType.SCENE_MENU, GameDriver.scene().getSceneType());
		assertShown(g.menuPage);
		Menus.assertFirstRunProgress(true);
		// the rebuilt grid: level 1 without stars, level 4 locked again
		final LevelSpriteWithAlpha level1 = (LevelSpriteWithAlpha) g.getLevelSpriteMap(null).get(0);
		final LevelSpriteWithAlpha level4 = (LevelSpriteWithAlpha) g.getLevelSpriteMap(null).get(3);
		// The only child left is the number face; each star would be one more child.
		assertEquals(1, level1.getChildCount());
		assertTrue(level4.locked);
	}
}
