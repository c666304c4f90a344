/*
 * Passes three Strings through unchanged: myId for the caller, userId for the user whose followers
 * are listed, and lastId for the paging position.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of getUserFollowersList.
 */
public class GetUserFollowers {
    String myId;
    String userId;
    String lastId;

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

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
