/*
 * Holds one video URL string behind a plain getter and setter, with no checks.
 */
package com.velvevex.urdu.text.photos.models;

public class VideoPost {

    private String urlVideoPost;

    public String getUrlVideoPost() {
        return urlVideoPost;
    }

    public void setUrlVideoPost(String urlVideoPost) {
        this.urlVideoPost = urlVideoPost;
    }
}
