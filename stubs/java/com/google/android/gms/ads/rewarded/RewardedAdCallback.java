package com.google.android.gms.ads.rewarded;

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): told when a rewarded ad opens and closes.
public abstract class RewardedAdCallback {
	public void onRewardedAdOpened() {
	}

	public void onRewardedAdClosed() {
	}
}
