/*
 * Stand-in for the Start.io SDK's Banner (the SDK can't be had here): an empty view.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

	public Banner(Context context) {
		super(context);
	}
}
