/*
 * Names one place entry by placeId together with its user, as two unchecked Strings that stay null
 * if unset.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of deletePlaceInfo.
 */
public class PlaceDeleteInfo {
    String placeId;
    String userId;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
