/*
 * Pairs the requesting user with the post to delete, as two unchecked Strings that stay null if
 * never set.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of deletePost.
 */
public class DeletePost {
    String userId;
    String postId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
