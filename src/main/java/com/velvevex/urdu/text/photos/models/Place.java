/*
 * A mutable record of one place on a profile, with an address, city, country, a from/to span kept
 * as text, and a flag for the present home. It is Serializable, so User can put a list of these
 * into its Parcel through writeList.
 */
package com.velvevex.urdu.text.photos.models;

import java.io.Serializable;

/**
 * A place a user lived in.
 */
public class Place implements Serializable {

    private String _id;
    private String address;
    private String city;
    private String country;
    private String from;
    private String to;
    /**
     * This is false by default, so a new Place counts as a past one until it is set. The to field
     * keeps whatever text it was given either way.
     */
    private boolean currentlyLiving;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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
