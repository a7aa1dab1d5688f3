package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a full-screen ad. It loads when asked
// and shows as a solid magenta placeholder in a dialog that the person closes; its listener hears each step.
public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		TextView view = new TextView(context);
		view.setBackgroundColor(Color.MAGENTA);
		view.setTextColor(Color.WHITE);
		view.setText(adUnitId);
		Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(view);
		dialog.setOnDismissListener(d -> listener.onAdClosed());
		dialog.show();
		listener.onAdOpened();
	}
}
