package com.fenlatec.chainreaction;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Interstitials through the ad stand-in: at most one a minute of uptime, the first at
 * once, and on leaving the menu only until a stage game was entered.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends StageTestBase {

	/** The stage select's back button (the survival page's sits at the same place). */
	static void back(final GameDriver d) {
		SurvivalTest.tap(d, 270, 792);
	}

	@Test
	public void leavingTheMenuShowsAnInterstitialAtMostOnceAMinute() {
		final GameDriver d = new GameDriver();
		final InterstitialAd ad = d.activity.mInterstitialAd;
		assertEquals(0, ad.getShowCount());
		SurvivalTest.tap(d, 270, 225);
		assertEquals(1, ad.getShowCount());
		back(d);
		d.run(50);
		SurvivalTest.tap(d, 270, 225);
		assertEquals(1, ad.getShowCount());
		back(d);
		d.run(10);
		SurvivalTest.tap(d, 270, 225);
		assertEquals(2, ad.getShowCount());
	}

	@Test
	public void noInterstitialOnLeavingTheMenuOnceAStageGameWasEntered() throws InterruptedException {
		openLevel(1, 0);
		final InterstitialAd ad = d.activity.mInterstitialAd;
		assertEquals(1, ad.getShowCount());
		dismissInfo();
		d.key(KeyEvent.KEYCODE_BACK);
		SurvivalTest.tap(d, 135, 480);
		d.run(61);
		d.key(KeyEvent.KEYCODE_BACK);
		d.key(KeyEvent.KEYCODE_BACK);
		SurvivalTest.tap(d, 270, 225);
		assertEquals(1, ad.getShowCount());
	}
}
