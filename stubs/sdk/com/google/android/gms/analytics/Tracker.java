/*
 * Stand-in for Google Analytics' Tracker (the SDK can't be had here): a hit is written to the
 * log under the tag "Tracker", with the screen name set before it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

	private final String propertyId;
	private String screenName;

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	public void setScreenName(String name) {
		screenName = name;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", propertyId + " " + hit.get("type") + " " + screenName);
	}
}
