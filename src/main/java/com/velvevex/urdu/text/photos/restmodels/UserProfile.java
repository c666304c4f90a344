package com.velvevex.urdu.text.photos.restmodels;

/**
 * Body of getUserProfile: the id of the user whose profile is asked for.
 */
public class UserProfile {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
