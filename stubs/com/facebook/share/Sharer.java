// Stand-in for the Facebook SDK's sharer type; Result is what a successful share reports (the post id).
package com.facebook.share;

public interface Sharer {

    class Result {
        final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
