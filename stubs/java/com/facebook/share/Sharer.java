package com.facebook.share;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): what sharing answered.
public interface Sharer {
	class Result {
		private final String postId;

		public Result(String postId) {
			this.postId = postId;
		}

		@Override
		public String toString() {
			return "postId=" + postId;
		}
	}
}
