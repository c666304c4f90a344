/*
 * Holds one post comment as plain fields with getters and setters and no logic of its own. It is
 * Serializable, and CommentReply is too, so a comment can go through Java serialization along with
 * its replies; for that to work, the reply list must be of a serializable List type.
 */
package com.velvevex.urdu.text.photos.models;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a post; commentReply holds the latest reply when there is one.
 */
public class Comment implements Serializable {

    private String _id;
    private String postId;
    private String userId;
    private String userName;
    private String fullName;
    private String userDisplayPicture;
    private String comment;
    /**
     * Kept as text; this class does no parsing or formatting of it.
     */
    private String date;
    private String postBy;
    /**
     * Stored apart from commentReply, so this is a saved count and not that list's size.
     */
    private int numOfCommentReplies;
    /**
     * Stays null until setCommentReply is called, because the field starts with no list.
     */
    private List<CommentReply> commentReply;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPostId() {
        return postId;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPostBy(String postBy) {
        this.postBy = postBy;
    }

    public int getNumOfCommentReplies() {
        return numOfCommentReplies;
    }

    public void setNumOfCommentReplies(int numOfCommentReplies) {
        this.numOfCommentReplies = numOfCommentReplies;
    }

    public List<CommentReply> getCommentReply() {
        return commentReply;
    }

    public void setCommentReply(List<CommentReply> commentReply) {
        this.commentReply = commentReply;
    }
}
