package com.velvevex.urdu.text.photos.googleSignIn;

/**
 * The account that sign-in got from Google or Facebook (through Firebase), kept while the privacy
 * policy is accepted and the server is asked for it.
 */
public class AppUser {
    private String UUID;
    private String picture_url;
    private String user_email_address;
    private String time_and_date;
    private String user_name;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getUser_email_address() {
        return user_email_address;
    }

    public void setUser_email_address(String user_email_address) {
        this.user_email_address = user_email_address;
    }

    public void setTime_and_date(String time_and_date) {
        this.time_and_date = time_and_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
