/*
 * Stand-in for Google Analytics' GoogleAnalytics (the SDK can't be had here): it hands out
 * trackers that log their hits instead of sending them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String propertyId) {
		return new Tracker(propertyId);
	}
}
