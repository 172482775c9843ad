package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener; every callback does nothing by default.
 */
public abstract class AdListener {
	public void onAdFailedToLoad(int errorCode) {
	}
	public void onAdClosed() {
	}
	public void onAdOpened() {
	}
	public void onAdLoaded() {
	}
}
