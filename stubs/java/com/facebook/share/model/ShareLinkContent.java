package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): shared content: its title (e), message (d) and links (a, b).
public class ShareLinkContent {
	public final Bundle extras = new Bundle();
	private final ArrayList<String> links = new ArrayList<>();

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder e(String title) {
			content.extras.putString("title", title);
			return this;
		}

		public Builder d(String message) {
			content.extras.putString("message", message);
			return this;
		}

		public Builder a(Uri link) {
			content.links.add(link.toString());
			return this;
		}

		public Builder b(Uri link) {
			return a(link);
		}

		public ShareLinkContent a() {
			content.extras.putStringArrayList("links", content.links);
			return content;
		}
	}
}
