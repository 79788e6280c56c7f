/*
 * Stand-in for the Start.io SDK's StartAppAd (the SDK can't be had here). An ad loads at once;
 * shown, it shows nothing, tells the listener it is displayed and hides a second later, posted
 * to the main looper. The exit ad of onBackPressed shows nothing either.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

	public enum AdMode {
		AUTOMATIC
	}

	private boolean ready;

	public StartAppAd(Context context) {
	}

	public static void disableSplash() {
	}

	public static void enableAutoInterstitial() {
	}

	public static void onBackPressed(Context context) {
		Log.i("StartAppAd", "exit ad shown");
	}

	public void loadAd(AdMode mode) {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean showAd(final AdDisplayListener listener) {
		ready = false;
		Log.i("StartAppAd", "interstitial shown");
		listener.adDisplayed(this);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.adHidden(StartAppAd.this);
			}
		}, 1000);
		return true;
	}
}
