/*
 * Carries the new text in comment along with three ids. All four are unchecked Strings, and any
 * field left unset is sent as null.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of editComment and editCommentReply.
 */
public class EditComment {
    String userId;
    /**
     * comment holds the replacement text, not an id, unlike the other three fields.
     */
    String comment;
    String commentId;
    String postId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
