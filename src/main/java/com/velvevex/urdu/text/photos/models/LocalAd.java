/*
 * A read-only record of one in-app ad: title, description and button text, a link target, and two
 * image names. The email and profileId fields together pick the folder where those images sit.
 */
package com.velvevex.urdu.text.photos.models;

/**
 * An ad of the app's own; its pictures are under Constants.BASE_URL_LOCAL_ADS + "ads/" + email + "_" + profileId.
 */
public class LocalAd {

    private String title;
    private String description;
    private String button_text;
    private String link;
    /**
     * Together with profileId, this forms the folder part email + "_" + profileId; for example,
     * "x" and "7" give "x_7".
     */
    private String email;
    private String profileId;
    private String banner_image;
    private String small_image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getLink() {
        return link;
    }

    public String getEmail() {
        return email;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public String getSmall_image() {
        return small_image;
    }
}
