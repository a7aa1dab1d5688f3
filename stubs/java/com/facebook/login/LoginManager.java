package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): login starts the service's login screen
// for a result; an OK answer's "id" and "name" become the current token and profile, the trackers told
// before the callback. Logout clears both.
public class LoginManager {
	static final int REQUEST_CODE = 64206;
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.register(REQUEST_CODE, callback, data -> {
			AccessToken token = new AccessToken();
			AccessToken.setCurrentAccessToken(token);
			Profile.setCurrentProfile(new Profile(data.getStringExtra("id"), data.getStringExtra("name")));
			return new LoginResult(token);
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent("facebook.login").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}
}
