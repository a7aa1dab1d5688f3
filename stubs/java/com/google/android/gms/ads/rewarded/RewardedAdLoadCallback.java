package com.google.android.gms.ads.rewarded;

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): told when a rewarded ad has loaded.
public abstract class RewardedAdLoadCallback {
	public void onRewardedAdLoaded() {
	}
}
