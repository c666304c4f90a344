/*
 * Holds one reply to a comment as plain Serializable fields. CommentsReplyAdapter reads userId to
 * decide whether the signed-in user wrote the reply, reads fullName and comment for the row text,
 * and appends userDisplayPicture to Constants.BUCKET_BASE_URL to load the avatar. postId,
 * parentCommentId, parentCommentUserId and postBy have setters only.
 */
package com.velvevex.urdu.text.photos.models;

import java.io.Serializable;

/**
 * A reply to a comment.
 */
public class CommentReply implements Serializable {

    private String _id;
    private String postId;
    /**
     * Compared with the stored user id on each bind; only an exact string match shows the more
     * menu.
     */
    private String userId;
    private String userName;
    private String fullName;
    /**
     * The adapter places it right after the bucket base URL and adds "?" and a version, so it
     * serves as a path under that base.
     */
    private String userDisplayPicture;
    private String comment;
    private String parentCommentId;
    private String parentCommentUserId;
    private String postBy;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setPostId(String postId) {
        this.postId = postId;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setParentCommentUserId(String parentCommentUserId) {
        this.parentCommentUserId = parentCommentUserId;
    }

    public void setPostBy(String postBy) {
        this.postBy = postBy;
    }
}
