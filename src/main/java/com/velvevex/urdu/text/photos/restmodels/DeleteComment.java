/*
 * Names the comment to delete and the post it sits on, as two unchecked Strings that stay null if
 * unset.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of deleteComment.
 */
public class DeleteComment {
    String commentId;
    String postId;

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
