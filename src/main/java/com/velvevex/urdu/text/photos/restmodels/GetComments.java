package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of getComments; lastId "0" asks for the first page.
 */
public class GetComments {
    String postId;
    String lastId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
