package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.GameRequestContent;

import java.util.List;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): the game request screen; its answer names the recipients.
public class GameRequestDialog extends FacebookDialogBase<GameRequestDialog.Result> {
	public static class Result {
		private final List<String> to;

		Result(List<String> to) {
			this.to = to;
		}

		public List<String> getRequestRecipients() {
			return to;
		}
	}

	public GameRequestDialog(Activity activity) {
		super(activity, "facebook.apprequests", 64209);
	}

	@Override
	Result result(Intent data) {
		return new Result(data.getStringArrayListExtra("to"));
	}

	public void show(GameRequestContent content) {
		start(content.extras);
	}
}
