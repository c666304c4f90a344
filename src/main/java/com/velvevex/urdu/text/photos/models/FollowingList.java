package com.velvevex.urdu.text.photos.models;

/**
 * A row of a following list: the followed user (userId = followingId); followed tells whether the asking user follows them.
 */
public class FollowingList {

    private String _id;
    private String userId;
    private String followingId;
    private String followingFullName;
    private String followingUserName;
    private String followingDisplayPicture;
    private boolean followed;

    public String get_id() {
        return _id;
    }

    public String getUserId() {
        return userId;
    }

    public String getFollowingId() {
        return followingId;
    }

    public String getFollowingFullName() {
        return followingFullName;
    }

    public String getFollowingUserName() {
        return followingUserName;
    }

    public String getFollowingDisplayPicture() {
        return followingDisplayPicture;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
