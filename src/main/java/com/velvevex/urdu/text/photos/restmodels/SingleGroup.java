package com.velvevex.urdu.text.photos.restmodels;

/**
 * Names one group by its id; no call sends it.
 */
public class SingleGroup {

    String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
