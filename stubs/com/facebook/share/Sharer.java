/*
 * Stand-in for the Facebook SDK's Sharer; the SDK can't be had here. Its Result names the post a
 * share made.
 */
package com.facebook.share;

public interface Sharer {
	class Result {
		private final String postId;

		public Result(String postId) {
			this.postId = postId;
		}

		public String getPostId() {
			return postId;
		}

		@Override
		public String toString() {
			return "Sharer.Result{postId=" + postId + "}";
		}
	}
}
