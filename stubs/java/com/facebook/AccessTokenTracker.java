package com.facebook;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): hears each change of the current token from its creation until stopTracking().
public abstract class AccessTokenTracker {
	static final List<AccessTokenTracker> tracking = new ArrayList<>();

	public AccessTokenTracker() {
		tracking.add(this);
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken currentToken);

	public void stopTracking() {
		tracking.remove(this);
	}
}
