/*
 * Stand-in for the Appnext SDK's Interstitial (the SDK can't be had here). An ad loads at once;
 * shown, it shows nothing and closes a second later, posted to the main looper, calling the
 * close callback set at that time.
 */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appnext.core.callbacks.OnAdClosed;

public class Interstitial {

	private final InterstitialConfig config;
	private boolean loaded;
	private OnAdClosed onAdClosed;

	public Interstitial(Context context, String placementId, InterstitialConfig config) {
		this.config = config;
	}

	public void loadAd() {
		loaded = true;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void setOnAdClosedCallback(OnAdClosed callback) {
		onAdClosed = callback;
	}

	public void showAd() {
		loaded = false;
		Log.i("Appnext", config.creativeType + " interstitial shown");
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (onAdClosed != null) {
					onAdClosed.onAdClosed();
				}
			}
		}, 1000);
	}
}
