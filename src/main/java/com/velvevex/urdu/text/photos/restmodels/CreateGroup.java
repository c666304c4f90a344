/*
 * Carries the four fields of a new group through plain getters and setters with no checks, so any
 * field left unset stays null.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of creatGroup.
 */
public class CreateGroup {
    /**
     * Id of the creating user; nothing here compares it with any other field.
     */
    String createdById;
    String description;
    String imgUrl;
    String name;

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
