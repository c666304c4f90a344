package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request holder with one package-private field, reachable in-package without the setter.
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
