/*
 * The constructor reads App.app's activity and layout, so it must run after those exist; it adds
 * the banner hidden and starts all three loads together. Showing does nothing until the ad has
 * loaded, and the availability checks ask the same isLoaded, so an ad that is on screen or not yet
 * loaded counts as unavailable.
 */
package biz.gallelor.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

// The ads App offers the engine, for one ad unit: a banner at the bottom of App's layout, an interstitial
// and a rewarded video. A full-screen ad that was closed is requested again.
public class AdMob {
	String id;
	AdView banner;
	InterstitialAd interstitial;
	RewardedAd video;
	boolean playingVideo = false;

	public AdMob(String id) {
		this.id = id;
		banner = new AdView(App.app.main);
		banner.setAdUnitId(id);
		RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		banner.setLayoutParams(lparam);
		// Hidden until the engine asks for it through showBanner.
		banner.setVisibility(View.GONE);
		App.app.layout.addView(banner);
		banner.loadAd(new AdRequest.Builder().build());

		interstitial = new InterstitialAd(App.app.main);
		interstitial.setAdUnitId(id);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				interstitial.loadAd(new AdRequest.Builder().build());
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
		loadVideo();
	}

	void loadVideo() {
		// A new RewardedAd replaces the field on each load, so the checks below see the latest
		// one.
		video = new RewardedAd(App.app.main, id);
		video.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				// Set only by these listeners; isPlayingVideo reports it.
				playingVideo = true;
			}

			@Override
			public void onAdClosed() {
				playingVideo = false;
				loadVideo();
			}
		});
		video.loadAd(new AdRequest.Builder().build());
	}

	public void showBanner(int show) {
		// Any nonzero value shows the banner; zero hides it.
		banner.setVisibility(show != 0 ? View.VISIBLE : View.GONE);
	}

	public void showInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void showVideo() {
		if (video.isLoaded()) {
			video.show();
		}
	}

	public boolean isAvailInterstitial() {
		return interstitial.isLoaded();
	}

	public boolean isAvailVideo() {
		return video.isLoaded();
	}

	public boolean isPlayingVideo() {
		return playingVideo;
	}

	/**
	 * Only the banner follows the activity's pause and resume.
	 */
	public void pause(boolean pause) {
		if (pause) {
			banner.pause();
		} else {
			banner.resume();
		}
	}
}
