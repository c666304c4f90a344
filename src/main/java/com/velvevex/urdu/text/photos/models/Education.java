/*
 * Holds one education entry of a profile as plain fields with getters and setters, and is
 * Serializable so a whole entry can go through Java serialization. EducationAdapter shows the
 * organization and the title, and shows the from and to dates only when both are non-empty;
 * otherwise it shows city and country.
 */
package com.velvevex.urdu.text.photos.models;

import java.io.Serializable;

/**
 * An education entry of a profile; attendedFor is "Collage" or another kind of school.
 */
public class Education implements Serializable {

    private String _id;
    private String organization;
    private String title;
    private String city;
    private String country;
    /**
     * from and to are free text; the adapter shows them as they are, without parsing.
     */
    private String from;
    private String to;
    private String attendedFor;
    /**
     * graduated and physical are false until set.
     */
    private boolean graduated;
    private boolean physical;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAttendedFor() {
        return attendedFor;
    }

    public void setAttendedFor(String attendedFor) {
        this.attendedFor = attendedFor;
    }

    public boolean isGraduated() {
        return graduated;
    }

    public void setGraduated(boolean graduated) {
        this.graduated = graduated;
    }

    public boolean isPhysical() {
        return physical;
    }

    public void setPhysical(boolean physical) {
        this.physical = physical;
    }
}
