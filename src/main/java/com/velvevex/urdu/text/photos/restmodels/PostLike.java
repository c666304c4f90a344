/*
 * Carries the liking user's id and profile details, the post id and the owner id as plain Strings.
 * No field is checked, and any left unset stays null.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of postLike; postBy is the id of the post's owner.
 */
public class PostLike {
    /**
     * userId is the user who likes; unlike postBy it names who acts, not whose post it is.
     */
    String userId;
    String postId;
    /**
     * Picture, user name and full name are sent as given alongside userId; nothing here checks
     * that they belong to that user.
     */
    String userDisplayPicture;
    String userName;
    String fullName;
    String postBy;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserDisplayPicture() {
        return userDisplayPicture;
    }

    public void setUserDisplayPicture(String userDisplayPicture) {
        this.userDisplayPicture = userDisplayPicture;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPostBy() {
        return postBy;
    }

    public void setPostBy(String postBy) {
        this.postBy = postBy;
    }
}
