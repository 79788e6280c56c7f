/*
 * Stand-in for the Appnext SDK's InterstitialConfig (the SDK can't be had here): it keeps the
 * creative type asked for.
 */
package com.appnext.ads.interstitial;

public class InterstitialConfig {

	String creativeType;

	public void setCreativeType(String type) {
		creativeType = type;
	}
}
