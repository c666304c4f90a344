package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of getCommentReplies; lastId "0" asks for the first page.
 */
public class GetAllReplies {
    String parentCommentId;
    String lastId;

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
