package com.velvevex.urdu.text.photos.restmodels;

/**
 * Body of getSinglePost and getPostLikes: the post's id.
 */
public class SinglePostRequest {
    String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
