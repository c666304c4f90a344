/*
 * Holds the creator and the name read back from a group call; it is Serializable, so an instance
 * can be written with Java serialization.
 */
package com.velvevex.urdu.text.photos.models;

import java.io.Serializable;

/**
 * A group as creatGroup answers it.
 */
public class Group implements Serializable {

    private String createdBy;
    private String groupName;

    public String getCreatedBy() {
        return createdBy;
    }

    public String getGroupName() {
        return groupName;
    }
}
