package com.velvevex.urdu.text.photos.restmodels;

/**
 * Body of notiReadStatus: the id of the notification that was opened.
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
