/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (the SDK can't be had here). An ad
 * loads at once; shown, it shows nothing and closes a second later, posted to the main looper,
 * telling the listener set at that time.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

	private boolean loaded;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void show() {
		loaded = false;
		Log.i("InterstitialAd", "interstitial shown");
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdClosed();
				}
			}
		}, 1000);
	}
}
