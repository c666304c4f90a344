package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of updateWorkInfo. The fields of UserWorkRest and the id of the entry.
 */
public class UserWorkEdit extends UserWorkRest {
    String workId;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
