package com.facebook.share.model;

import android.os.Bundle;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): a game request: its title (b), message (a) and recipients (c).
public class GameRequestContent {
	public final Bundle extras = new Bundle();

	public static class Builder {
		private final GameRequestContent content = new GameRequestContent();

		public Builder b(String title) {
			content.extras.putString("title", title);
			return this;
		}

		public Builder a(String message) {
			content.extras.putString("message", message);
			return this;
		}

		public Builder c(String to) {
			content.extras.putString("to", to);
			return this;
		}

		public GameRequestContent a() {
			return content;
		}
	}
}
