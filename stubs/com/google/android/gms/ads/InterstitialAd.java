package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen interstitial (an ad service is not rebuilt here). It
 * fetches and shows nothing: it only counts the times it was asked to show.
 */
public class InterstitialAd {

	private int mShowCount;

	public InterstitialAd(final Context pContext) {
	}

	public void show() {
		mShowCount++;
	}

	public int getShowCount() { return mShowCount; }
}
