package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request holder with one package-private field, reachable in-package without the setter.
 */
public class LogOut {

    String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
