package com.facebook.login;

import com.facebook.AccessToken;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): what a login answered: the new token.
public class LoginResult {
	private final AccessToken token;

	LoginResult(AccessToken token) {
		this.token = token;
	}

	public AccessToken getAccessToken() {
		return token;
	}
}
