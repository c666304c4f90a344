/*
 * Asks for one page of the caller's own follow list: myId picks the user and lastId the paging
 * position, both as unchecked Strings.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of getMyFollwersList and getMyFollowingList.
 */
public class GetMyFollowList {
    String myId;
    String lastId;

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
}
