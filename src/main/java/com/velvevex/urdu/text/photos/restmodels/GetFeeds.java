package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of getFeeds, the home feed; lastId "0" asks for the first page.
 */
public class GetFeeds {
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
