/*
 * Names one work entry by workId together with its user, as two unchecked Strings that stay null
 * if unset.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of deleteWorkInfo.
 */
public class WorkDeleteInfo {
    String userId;
    String workId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
