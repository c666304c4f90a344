/*
 * Carries one feed post: author fields, image address and size, caption, date, like and comment
 * counts with recent comments, and per-viewer flags. Most fields have both a getter and a setter,
 * so code can change a post in place, for example after a like. A few fields are one-sided:
 * location can only be set, while loacal and postImageUrlLocal can only be read here.
 */
package com.velvevex.urdu.text.photos.models;

import java.io.Serializable;

/**
 * A post as the server sends it (keys = field names); loacal, postImageUrlLocal and uploading are only set on the device.
 */
public class Post implements Serializable {

    private String _id;
    private String userId;
    private String userName;
    private String fullName;
    private String userDisplayPicture;
    private String postImageUrl;
    private String postImageUrlLocal;
    private String caption;
    private String location;
    private String date;
    /**
     * The image size stays 0 when it is never set; these are ints, unlike the text counts in User.
     */
    private int width;
    private int height;
    /**
     * comments is a count kept apart from latestComments, so the two need not agree, and setting
     * one does not change the other.
     */
    private int likes;
    private int comments;
    /**
     * Java serialization of a Post with this array set needs Comment to be Serializable too, or
     * writeObject throws NotSerializableException.
     */
    private Comment[] latestComments;
    private boolean liked;
    private boolean followed;
    private boolean loacal;
    /**
     * Of the flags that live only on the device, uploading is the one with a setter, so code can
     * turn it on and off; loacal can only be read in this class.
     */
    private boolean uploading;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getUserDisplayPicture() {
        return userDisplayPicture;
    }

    public void setUserDisplayPicture(String userDisplayPicture) {
        this.userDisplayPicture = userDisplayPicture;
    }

    public String getPostImageUrl() {
        return postImageUrl;
    }

    public void setPostImageUrl(String postImageUrl) {
        this.postImageUrl = postImageUrl;
    }

    public String getPostImageUrlLocal() {
        return postImageUrlLocal;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public Comment[] getLatestComments() {
        return latestComments;
    }

    public void setLatestComments(Comment[] latestComments) {
        this.latestComments = latestComments;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isLoacal() {
        return loacal;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
