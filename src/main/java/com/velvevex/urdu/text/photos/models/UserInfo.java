/*
 * Holds the signed-in user's id, names, email, folder name, picture and its last-modified value,
 * all readable. The token alone can be changed, through setToken, so it is copied in as a separate
 * step.
 */
package com.velvevex.urdu.text.photos.models;

/**
 * The signed-in user as sign-in and sign-up answer it; token comes from the answer's top level.
 */
public class UserInfo {

    private String _id;
    private String emailId;
    private String userName;
    private String fullName;
    private String folderName;
    private String displayPicture;
    /**
     * This value is kept as text; no date parsing happens here.
     */
    private String displayPictureLastModified;
    private String token;

    public String get_id() {
        return _id;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public String getDisplayPictureLastModified() {
        return displayPictureLastModified;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
