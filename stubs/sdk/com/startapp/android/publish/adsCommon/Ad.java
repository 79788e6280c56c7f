/*
 * Stand-in for the Start.io SDK's Ad (the SDK can't be had here).
 */
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
