/*
 * Passes three Strings through unchanged: myId for the caller, userId for the user whose following
 * list is asked for, and lastId for the paging position.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of getUserFollowingList.
 */
public class UserFollowingList {
    String myId;
    String lastId;
    String userId;

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
