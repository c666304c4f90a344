/*
 * Holds the two ids of a follow to remove; the order matters, since swapping them names the
 * opposite relation.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of unFollow: userId stops following followId.
 */
public class UnFollow {
    String userId;
    String followId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }
}
