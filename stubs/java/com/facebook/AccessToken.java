package com.facebook;

import java.util.ArrayList;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): the signed-in user's token. Setting the current one tells every tracker.
public class AccessToken {
	private static AccessToken current;
	final String userId;

	public AccessToken(String userId) {
		this.userId = userId;
	}

	public static AccessToken a() {
		return current;
	}

	public static void a(AccessToken token) {
		AccessToken old = current;
		current = token;
		for (AccessTokenTracker tracker : new ArrayList<>(AccessTokenTracker.tracking)) {
			tracker.onCurrentAccessTokenChanged(old, token);
		}
	}
}
