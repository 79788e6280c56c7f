/*
 * Stand-in for the Start.io SDK's StartAppSDK (the SDK can't be had here): nothing to set up.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

	private StartAppSDK() {
	}

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
