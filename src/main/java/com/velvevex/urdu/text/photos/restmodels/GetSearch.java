package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of getSearches; lastId is the last row's totalPostsCount, "0" first.
 */
public class GetSearch {
    String lastId;
    String myId;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }
}
