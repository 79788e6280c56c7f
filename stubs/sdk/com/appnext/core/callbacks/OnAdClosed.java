/*
 * Stand-in for the Appnext SDK's close callback (the SDK can't be had here).
 */
package com.appnext.core.callbacks;

public interface OnAdClosed {

	void onAdClosed();
}
