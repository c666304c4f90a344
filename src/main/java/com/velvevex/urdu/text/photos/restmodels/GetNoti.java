package com.velvevex.urdu.text.photos.restmodels;

/**
 * Body of getNoti: the id of the signed-in user whose notifications are listed.
 */
public class GetNoti {
    String myId;

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }
}
