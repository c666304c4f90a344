/*
 * Holds one work entry as package-private fields, which UserWorkEdit in the same package inherits
 * unchanged. Nothing is checked, so unset Strings stay null and unset booleans stay false.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of addWorkInfo.
 */
public class UserWorkRest {
    String userId;
    String organization;
    String position;
    String city;
    /**
     * physical defaults to false; nothing here links it to city or country.
     */
    boolean physical;
    /**
     * from and to are free Strings with no format or order check.
     */
    String from;
    String to;
    /**
     * currentlyWorking is a separate flag; setting it does not clear to, which is sent as given.
     */
    boolean currentlyWorking;
    String country;
    String description;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isPhysical() {
        return physical;
    }

    public void setPhysical(boolean physical) {
        this.physical = physical;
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

    public boolean isCurrentlyWorking() {
        return currentlyWorking;
    }

    public void setCurrentlyWorking(boolean currentlyWorking) {
        this.currentlyWorking = currentlyWorking;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
