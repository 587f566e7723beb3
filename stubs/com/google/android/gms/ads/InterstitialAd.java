// Stand-in for the ad service's interstitial: the ads library is not served here. No ad is fetched:
// loadAd makes it loaded; show() takes it out of loaded and closes it at once through the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	/**
	 * The context is ignored; the real class needs it to open the full-screen ad.
	 */
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Becomes loaded at once, whereas a real interstitial loads asynchronously and isLoaded
		// stays false until its listener's onAdLoaded.
		loaded = true;
		Log.i("Ads", "interstitial " + adUnitId + ": loaded");
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		// A real show() opens a full-screen ad and calls onAdClosed only when the user dismisses
		// it; here the listener runs before show() returns.
		loaded = false;
		Log.i("Ads", "interstitial " + adUnitId + ": shown and closed");
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
