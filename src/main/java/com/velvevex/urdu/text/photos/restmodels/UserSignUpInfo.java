/*
 * Carries the profile fields of a new account as unchecked Strings. Unlike most request bodies
 * here it has no userId and no privacy flags, so the account id comes from somewhere other than
 * this class.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of userSignUp.
 */
public class UserSignUpInfo {
    String fullName;
    String userName;
    String bio;
    String emailId;
    String phoneNo;
    String displayPicture;
    /**
     * gender is free text; nothing here limits its values.
     */
    String gender;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public void setDisplayPicture(String displayPicture) {
        this.displayPicture = displayPicture;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
