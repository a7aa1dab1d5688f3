package com.facebook;

import java.util.ArrayList;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): the signed-in user's id and name. Setting the current one tells every tracker.
public class Profile {
	private static Profile current;
	private final String id;
	private final String name;

	public Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		Profile old = current;
		current = profile;
		for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.tracking)) {
			tracker.onCurrentProfileChanged(old, profile);
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
