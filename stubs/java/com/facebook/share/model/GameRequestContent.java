package com.facebook.share.model;

import android.os.Bundle;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): a game request: its title, message and recipients.
public class GameRequestContent {
	public final Bundle extras = new Bundle();

	public static class Builder {
		private final GameRequestContent content = new GameRequestContent();

		public Builder setTitle(String title) {
			content.extras.putString("title", title);
			return this;
		}

		public Builder setMessage(String message) {
			content.extras.putString("message", message);
			return this;
		}

		public Builder setTo(String to) {
			content.extras.putString("to", to);
			return this;
		}

		public GameRequestContent build() {
			return content;
		}
	}
}
