/*
 * Pairs a user id with the new bio text. The text is neither trimmed nor checked for length here,
 * so an unset field stays null.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of updateUserBio.
 */
public class UserBio {
    String userId;
    String bio;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }
}
