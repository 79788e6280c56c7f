/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (the SDK can't be had here): only the
 * member that MyInterStitial and MainActivity call.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
