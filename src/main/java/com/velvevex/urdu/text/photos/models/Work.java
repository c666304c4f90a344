/*
 * A mutable record of one job on a profile: organization, position, city, country, description, a
 * from/to span kept as text, and two flags. It is Serializable, so User's writeList can store it
 * in a Parcel by Java serialization. _id is settable as well, so an entry can be given an id after
 * it is created.
 */
package com.velvevex.urdu.text.photos.models;

import java.io.Serializable;

/**
 * A work entry of a profile.
 */
public class Work implements Serializable {

    private String _id;
    /**
     * userId can be set but has no getter in this class, so nothing here reads it back.
     */
    private String userId;
    private String organization;
    private String position;
    private String city;
    private String country;
    private String description;
    private String from;
    private String to;
    /**
     * Both flags are false by default. currentlyWorking is kept apart from to, so setting it does
     * not clear the end text.
     */
    private boolean currentlyWorking;
    private boolean physical;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public boolean isPhysical() {
        return physical;
    }

    public void setPhysical(boolean physical) {
        this.physical = physical;
    }
}
