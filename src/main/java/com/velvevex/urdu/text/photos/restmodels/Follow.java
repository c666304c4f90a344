/*
 * Carries two user ids plus a display picture and full name as plain Strings. None of the fields
 * is checked, and any left unset stays null.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of follow: userId follows followId.
 */
public class Follow {
    String userId;
    /**
     * displayPicture and fullName are sent beside the ids exactly as given; the class does not tie
     * them to either id.
     */
    String displayPicture;
    String followId;
    String fullName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public void setDisplayPicture(String displayPicture) {
        this.displayPicture = displayPicture;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
