package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of getUserPosts: the posts of userId, the page after lastId ("0" = first page).
 */
public class GetUserPosts {
    String userId;
    String lastId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
