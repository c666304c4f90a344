package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of updateUserPlaceInfo. The fields of UserPlace and the id of the entry.
 */
public class UserPlaceEdit extends UserPlace {
    String placeId;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
