package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a rewarded video for an ad unit,
// loaded and shown like the stand-in's full-screen ad.
public class RewardedAd extends InterstitialAd {
	public RewardedAd(Context context, String adUnitId) {
		super(context);
		setAdUnitId(adUnitId);
	}
}
