package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request holder with one package-private field, reachable in-package without the setter.
 */
public class NotiReadStatus {
    String notifyId;

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }
}
