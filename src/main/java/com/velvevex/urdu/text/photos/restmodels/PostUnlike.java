/*
 * Names the post and the user whose like is removed, as two unchecked Strings that stay null if
 * unset.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of postUnlike.
 */
public class PostUnlike {
    String postId;
    String userId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
