/*
 * A row of a user-search result with id, names, picture, a text count and a follow flag.
 * setFollowed changes that flag in place, so a row can be updated without running the search
 * again.
 */
package com.velvevex.urdu.text.photos.models;

/**
 * A user found by search; totalPostsCount is the paging cursor of the suggestions list.
 */
public class Search {

    private String _id;
    private String userName;
    private String fullName;
    private String displayPicture;
    private String totalPostsCount;
    private boolean followed;

    public String get_id() {
        return _id;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public String getTotalPostsCount() {
        return totalPostsCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
