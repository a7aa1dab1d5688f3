package com.facebook;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): hears each change of the current profile from its creation until stopTracking().
public abstract class ProfileTracker {
	static final List<ProfileTracker> tracking = new ArrayList<>();

	public ProfileTracker() {
		tracking.add(this);
	}

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
		tracking.remove(this);
	}
}
