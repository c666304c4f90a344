package com.velvevex.urdu.text.photos.models;

/**
 * A row of a followers list: the follower (userId = followerId); followed tells whether the asking user follows them.
 */
public class FollowList {

    private String _id;
    private String userId;
    private String followerId;
    private String followerFullName;
    private String followerDisplayPicture;
    private boolean followed;

    public String get_id() {
        return _id;
    }

    public String getUserId() {
        return userId;
    }

    public String getFollowerId() {
        return followerId;
    }

    public String getFollowerFullName() {
        return followerFullName;
    }

    public String getFollowerDisplayPicture() {
        return followerDisplayPicture;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
