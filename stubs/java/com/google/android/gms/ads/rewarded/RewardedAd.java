package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a rewarded video, loaded and shown
// like the stand-in's full-screen ad, with its own callbacks.
public class RewardedAd {
	private final InterstitialAd ad;

	public RewardedAd(Context context, String adUnitId) {
		ad = new InterstitialAd(context);
		ad.setAdUnitId(adUnitId);
	}

	public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				callback.onRewardedAdLoaded();
			}
		});
		ad.loadAd(request);
	}

	public boolean isLoaded() {
		return ad.isLoaded();
	}

	public void show(Activity activity, final RewardedAdCallback callback) {
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				callback.onRewardedAdOpened();
			}

			@Override
			public void onAdClosed() {
				callback.onRewardedAdClosed();
			}
		});
		ad.show();
	}
}
