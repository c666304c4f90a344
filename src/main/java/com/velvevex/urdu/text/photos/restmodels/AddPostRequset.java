/*
 * Holds the values of one new post as plain package-private fields, each with a getter and setter.
 * Nothing is checked or derived, so a field that is never set stays null, or 0 for height and
 * width.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Fields of a new post, sent as the text parts of addPostMulti.
 */
public class AddPostRequset {
    /**
     * Address of the post image exactly as the caller set it; this class neither builds nor checks
     * it.
     */
    String postImageUrl;
    String userId;
    /**
     * fullName, userName and userDisplayPicture travel beside userId as given; nothing here ties
     * them to that id.
     */
    String fullName;
    String userName;
    String userDisplayPicture;
    String location;
    /**
     * tags is a single String, not a list, so any splitting of it happens outside this class.
     */
    String tags;
    String caption;
    String folderName;
    /**
     * height and width are ints with no range check, and they stay 0 if never set.
     */
    int height;
    int width;

    public String getPostImageUrl() {
        return postImageUrl;
    }

    public void setPostImageUrl(String postImageUrl) {
        this.postImageUrl = postImageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDisplayPicture() {
        return userDisplayPicture;
    }

    public void setUserDisplayPicture(String userDisplayPicture) {
        this.userDisplayPicture = userDisplayPicture;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
