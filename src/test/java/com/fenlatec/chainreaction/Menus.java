package com.fenlatec.chainreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.robolectric.RuntimeEnvironment;

/** Test helpers for the menu: which page is on screen, a page's sprites, the saved preferences. */
final class Menus {

	private Menus() {
	}

	static Global g() {
		return Global.getInstance();
	}

	static MenuScene menu() {
		return (MenuScene) GameDriver.scene();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.fenlatec.chainreaction",
				Context.MODE_PRIVATE);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(final Object pOwner, final String pName) {
		try {
			final Field field = pOwner.getClass().getDeclaredField(pName);
			field.setAccessible(true);
			return (T) field.get(pOwner);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The sprites a page moves, in the order MenuScene adds them. */
	static List<IEntity> sprites(final MenuPage pPage) {
		return field(pPage, "mEntities");
	}

	static Entity sprite(final MenuPage pPage, final int pIndex) {
		return (Entity) sprites(pPage).get(pIndex);
	}

	/** A page is on screen when all its sprites sit inside the 540x960 camera. */
	static boolean onScreen(final MenuPage pPage) {
		for (final IEntity entity : sprites(pPage)) {
			if (entity.getX() < 0 || entity.getX() >= 540 || entity.getY() < 0 || entity.getY() >= 960) {
				return false;
			}
		}
		return true;
	}

	/** Asserts that pPage, and no other page, is on screen. */
	static void assertShown(final MenuPage pPage) {
		MenuPage shown = null;
		int count = 0;
		for (final MenuPage page : g().getPageList(g().menuPage)) {
			if (onScreen(page)) {
				shown = page;
				count++;
			}
		}
		assertEquals("pages on screen", 1, count);
		assertSame(pPage, shown);
	}

	/** Taps a page's sprite where it sits and lets the slide end, then checks the page shown. */
	static void open(final GameDriver pDriver, final MenuPage pPage, final int pIndex, final MenuPage pExpected) {
		pDriver.tap(sprite(pPage, pIndex));
		assertShown(pExpected);
	}

	/**
	 * Asserts first-run progress: the first three levels of each stage open, no ratings, no
	 * survival scores; with pSaved, in the preferences too.
	 */
	static void assertFirstRunProgress(final boolean pSaved) {
		final SharedPreferences prefs = prefs();
		for (int i = 1; i <= 64; i++) {
			final boolean locked = (i - 1) % 16 >= 3;
			assertEquals("level " + i, locked, g().getLevelLockedStatusMap(null).get(i));
			assertEquals("rating " + i, 0, (int) g().getLevelRatingMap(null).get(i));
			if (pSaved) {
				assertEquals("saved level " + i, locked, prefs.getBoolean("level" + i, !locked));
				assertEquals("saved rating " + i, 0, prefs.getInt("rating" + i, -1));
			}
		}
		assertEquals(0, g().getSurvival1() + g().getSurvival2() + g().getSurvival3());
		if (pSaved) {
			assertEquals(0, prefs.getInt("mSurvivalScore1", -1));
		}
	}

	static void close(final GameDriver pDriver) {
		pDriver.controller.pause().stop().destroy();
	}
}
