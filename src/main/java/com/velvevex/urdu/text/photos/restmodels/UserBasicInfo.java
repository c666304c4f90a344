/*
 * Holds the basic profile fields with a privacy flag for gender and for date of birth.
 * Serializable lets it ride in an Intent extra, and every field is a String or a boolean. Unset
 * Strings stay null and unset flags stay false.
 */
package com.velvevex.urdu.text.photos.restmodels;

import java.io.Serializable;

/**
 * Request body of updateBasicInfo; also returned to the profile screen as the extra "BasicInfo".
 */
public class UserBasicInfo implements Serializable {
    String userId;
    String fullName;
    String gender;
    /**
     * dob is a free String; no date format is enforced here.
     */
    String dob;
    String religiousViews;
    String politicalViews;
    String languages;
    /**
     * genderPrivate and dobPrivate each apply only to the field named in them; religiousViews,
     * politicalViews and languages have no flag of their own here.
     */
    boolean genderPrivate;
    boolean dobPrivate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getReligiousViews() {
        return religiousViews;
    }

    public void setReligiousViews(String religiousViews) {
        this.religiousViews = religiousViews;
    }

    public String getPoliticalViews() {
        return politicalViews;
    }

    public void setPoliticalViews(String politicalViews) {
        this.politicalViews = politicalViews;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public boolean isGenderPrivate() {
        return genderPrivate;
    }

    public void setGenderPrivate(boolean genderPrivate) {
        this.genderPrivate = genderPrivate;
    }

    public boolean isDobPrivate() {
        return dobPrivate;
    }

    public void setDobPrivate(boolean dobPrivate) {
        this.dobPrivate = dobPrivate;
    }
}
