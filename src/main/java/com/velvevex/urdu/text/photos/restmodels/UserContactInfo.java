/*
 * Carries email, phone and web address with one privacy flag each. The Strings are unchecked and
 * stay null if unset.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of updateUserContactInfo.
 */
public class UserContactInfo {
    String userId;
    String emailId;
    String phoneNo;
    String web;
    /**
     * Each flag defaults to false when never set, and it covers only the field it is named after.
     */
    boolean emailPrivate;
    boolean phoneNoPrivate;
    boolean webPrivate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public boolean isEmailPrivate() {
        return emailPrivate;
    }

    public void setEmailPrivate(boolean emailPrivate) {
        this.emailPrivate = emailPrivate;
    }

    public boolean isPhoneNoPrivate() {
        return phoneNoPrivate;
    }

    public void setPhoneNoPrivate(boolean phoneNoPrivate) {
        this.phoneNoPrivate = phoneNoPrivate;
    }

    public boolean isWebPrivate() {
        return webPrivate;
    }

    public void setWebPrivate(boolean webPrivate) {
        this.webPrivate = webPrivate;
    }
}
