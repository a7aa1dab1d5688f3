package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): what its dialogs share. show starts the
// service's screen for a result, carrying the content; the answer reaches the registered callback.
public abstract class FacebookDialogBase<RESULT> {
	private final Activity activity;
	private final String action;
	private final int requestCode;

	FacebookDialogBase(Activity activity, String action, int requestCode) {
		this.activity = activity;
		this.action = action;
		this.requestCode = requestCode;
	}

	// Links can always be shared: the service falls back to the web.
	public static boolean canShow(Class<?> contentType) {
		return contentType == ShareLinkContent.class;
	}

	abstract RESULT result(Intent data);

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
		callbackManager.register(requestCode, callback, this::result);
	}

	void start(Bundle content) {
		activity.startActivityForResult(new Intent(action).putExtras(content), requestCode);
	}
}
