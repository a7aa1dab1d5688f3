package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): shared content: its title, description and links.
public class ShareLinkContent {
	public final Bundle extras = new Bundle();
	private final ArrayList<String> links = new ArrayList<>();

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentTitle(String title) {
			content.extras.putString("title", title);
			return this;
		}

		public Builder setContentDescription(String description) {
			content.extras.putString("description", description);
			return this;
		}

		public Builder setContentUrl(Uri link) {
			content.links.add(link.toString());
			return this;
		}

		public Builder setImageUrl(Uri link) {
			return setContentUrl(link);
		}

		public ShareLinkContent build() {
			content.extras.putStringArrayList("links", content.links);
			return content;
		}
	}
}
