package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): what an ad tells its listener.
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
