/*
 * Holds three unchecked ids: the reply itself in commentReplyId, the comment it belongs to in
 * parentCommentId, and the user in userId.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of deleteCommentReply.
 */
public class DeleteCommentReply {
    /**
     * Both comment ids are plain Strings, so a swapped pair is not caught here.
     */
    String parentCommentId;
    String userId;
    String commentReplyId;

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentReplyId() {
        return commentReplyId;
    }

    public void setCommentReplyId(String commentReplyId) {
        this.commentReplyId = commentReplyId;
    }
}
