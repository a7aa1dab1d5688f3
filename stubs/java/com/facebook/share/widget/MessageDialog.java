package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): the message screen.
public class MessageDialog extends FacebookDialogBase<Sharer.Result> {
	public MessageDialog(Activity activity) {
		super(activity, "facebook.message", 64208);
	}

	@Override
	Sharer.Result result(Intent data) {
		return new Sharer.Result();
	}

	public void show(ShareLinkContent content) {
		start(content.extras);
	}
}
