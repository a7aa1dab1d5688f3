package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a banner. Once loaded it shows
// as a solid blue placeholder naming its ad unit. A paused banner loads nothing until it is resumed.
public class AdView extends TextView {
	private String adUnitId;
	private boolean requested;
	private final Runnable load = () -> {
		setBackgroundColor(Color.BLUE);
		setTextColor(Color.WHITE);
		setText(adUnitId);
	};

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		requested = true;
		post(load);
	}

	public void pause() {
		removeCallbacks(load);
	}

	public void resume() {
		if (requested && getText().length() == 0) {
			post(load);
		}
	}
}
