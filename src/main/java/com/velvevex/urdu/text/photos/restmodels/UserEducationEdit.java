package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of updateEducationInfo. The fields of UserEducationRest and the id of the entry.
 */
public class UserEducationEdit extends UserEducationRest {
    String educationId;

    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }
}
