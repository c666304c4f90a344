/*
 * Its displayPicture holds a path relative to the picture store, as set by
 * UploadProfilePictureService. That service sends the same body to both updateDisplayPicture and
 * updateBackCoverDisplayPicture.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of updateDisplayPicture.
 */
public class UpdateDisplayPicture {
    String userId;
    String displayPicture;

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
}
