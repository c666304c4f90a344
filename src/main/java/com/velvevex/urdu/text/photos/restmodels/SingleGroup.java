package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request holder with one package-private field, reachable in-package without the setter.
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
