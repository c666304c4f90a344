/*
 * Pairs a user id with a free-text skills String and one privacy flag. The flag stays false if
 * never set, and the text is not checked.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of updateUserProfessionalSkills.
 */
public class UserProfessionalSkills {
    String userId;
    String professionalSkills;
    boolean professionalSkillsPrivate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProfessionalSkills() {
        return professionalSkills;
    }

    public void setProfessionalSkills(String professionalSkills) {
        this.professionalSkills = professionalSkills;
    }

    public boolean isProfessionalSkillsPrivate() {
        return professionalSkillsPrivate;
    }

    public void setProfessionalSkillsPrivate(boolean professionalSkillsPrivate) {
        this.professionalSkillsPrivate = professionalSkillsPrivate;
    }
}
