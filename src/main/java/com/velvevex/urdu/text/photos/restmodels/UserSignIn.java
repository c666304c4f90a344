package com.velvevex.urdu.text.photos.restmodels;

/**
 * Body of userSignIn: the email address the user signs in with.
 */
public class UserSignIn {
    String emailId;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
}
