/*
 * Launches the game three times with GameDriver and checks what carries over between launches. The
 * first restart checks that the track from the earlier launch is stopped and that a new one plays.
 * Before the second restart, sound and music are switched off and a lock, a rating and a survival
 * score are set. The third launch must bring all of these back, from Global and the tile on the
 * grid to the toggles' off positions.
 */
package com.fenlatec.chainreaction;

import static com.fenlatec.chainreaction.Menus.field;
import static com.fenlatec.chainreaction.Menus.g;
import static com.fenlatec.chainreaction.Menus.open;
import static com.fenlatec.chainreaction.Menus.sprite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Locks, ratings, scores, sound and music survive a restart of the activity. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRestartTest {

	/**
	 * Reads the music field again on each call, because each launch can hold a different Music
	 * object.
	 */
	static Music music() {
		return Menus.<Music>field(ResourceManager.getInstance(), "mMusic");
	}

	@Test
	public void progressAndSettingsSurviveARestart() {
		GameDriver d = new GameDriver();
		final Music firstTrack = music();
		d.key(KeyEvent.KEYCODE_BACK);
		// Back on the menu finishes the activity.
		assertTrue(d.activity.isFinishing());
		Menus.close(d);
		d = new GameDriver();
		assertFalse("an earlier launch's track", firstTrack.isPlaying());
		assertTrue(music().isPlaying());

		Global g = g();
		open(d, g.menuPage, 2, g.optionsPage);
		d.tap(sprite(g.optionsPage, 3));
		d.tap(sprite(g.optionsPage, 4));
		g.setLockedStatus(5, false);
		g.setRating(5, 2);
		g.updateSurvivalScore(6);
		Menus.close(d);
		// Kept to show that this launch's track has stopped after the restart.
		final Music secondTrack = music();

		d = new GameDriver();
		g = g();
		assertFalse(g.soundEnabled);
		assertFalse(g.musicEnabled);
		assertFalse(secondTrack.isPlaying());
		assertFalse(music().isPlaying());
		assertEquals(6, g.getSurvival1());
		assertEquals(Boolean.FALSE, g.getLevelLockedStatusMap(null).get(5));
		assertEquals(2, (int) g.getLevelRatingMap(null).get(5));
		// the menu built at start shows them
		final LevelSpriteWithAlpha level5 = (LevelSpriteWithAlpha) g.getLevelSpriteMap(null).get(4);
		// Three children: the number face and two stars for rating 2.
		assertEquals(3, level5.getChildCount());
		assertFalse(level5.locked);
		// The unlocked tile shows its own number face (region 5), not the locked one.
		assertSame(ResourceManager.getInstance().m5Region, ((Sprite) level5.getChildByIndex(0)).getTextureRegion());
		open(d, g.menuPage, 2, g.optionsPage);
		assertEquals(290, sprite(g.optionsPage, 3).getX(), 0);
		assertEquals(290, sprite(g.optionsPage, 4).getX(), 0);
	}
}
