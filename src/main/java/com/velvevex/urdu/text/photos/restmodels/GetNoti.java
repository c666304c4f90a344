package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request holder with one package-private field, reachable in-package without the setter.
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
