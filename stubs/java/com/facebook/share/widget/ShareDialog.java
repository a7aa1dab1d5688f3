package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): the share screen, in the mode asked.
public class ShareDialog extends FacebookDialogBase<Sharer.Result> {
	public enum Mode {
		FEED
	}

	public ShareDialog(Activity activity) {
		super(activity, "facebook.share", 64207);
	}

	@Override
	Sharer.Result result(Intent data) {
		return new Sharer.Result();
	}

	public void show(ShareLinkContent content, Mode mode) {
		content.extras.putString("mode", mode.name());
		start(content.extras);
	}
}
