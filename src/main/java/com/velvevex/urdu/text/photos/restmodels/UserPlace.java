/*
 * Holds one place of residence as package-private fields, which UserPlaceEdit in the same package
 * inherits. Unset Strings stay null and currentlyLiving stays false.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of addUserPlaceInfo.
 */
public class UserPlace {
    String userId;
    String address;
    String city;
    String country;
    /**
     * from and to are free Strings with no format or order check.
     */
    String from;
    String to;
    /**
     * currentlyLiving is a separate flag; setting it does not clear to, which is sent as given.
     */
    boolean currentlyLiving;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public boolean isCurrentlyLiving() {
        return currentlyLiving;
    }

    public void setCurrentlyLiving(boolean currentlyLiving) {
        this.currentlyLiving = currentlyLiving;
    }
}
