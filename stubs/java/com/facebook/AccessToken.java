package com.facebook;

import java.util.ArrayList;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): the signed-in user's token. Setting the current one tells every tracker.
public class AccessToken {
	private static AccessToken current;

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		AccessToken old = current;
		current = token;
		for (AccessTokenTracker tracker : new ArrayList<>(AccessTokenTracker.tracking)) {
			tracker.onCurrentAccessTokenChanged(old, token);
		}
	}
}
