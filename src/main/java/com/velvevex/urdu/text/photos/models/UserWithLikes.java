/*
 * A row of a post's likers list; every field except followed is read-only, and setFollowed flips
 * that flag in place so the row can be updated without a new list.
 */
package com.velvevex.urdu.text.photos.models;

/**
 * A user who liked a post.
 */
public class UserWithLikes {

    private String userId;
    private String userName;
    private String fullName;
    private String userDisplayPicture;
    private boolean followed;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserDisplayPicture() {
        return userDisplayPicture;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
