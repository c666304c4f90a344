/*
 * Holds one education entry as package-private fields, which UserEducationEdit in the same package
 * inherits unchanged. Nothing is checked, so unset Strings stay null and unset booleans stay
 * false.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of addEducationInfo.
 */
public class UserEducationRest {
    String userId;
    String organization;
    String city;
    /**
     * physical is a plain flag that defaults to false, and nothing here links it to city or
     * country.
     */
    boolean physical;
    /**
     * from and to are free Strings; no date format is enforced and no check keeps from before to.
     */
    String from;
    String to;
    String title;
    String country;
    /**
     * graduated is false until set; attendedFor is a free String that this class does not relate
     * to it.
     */
    boolean graduated;
    String attendedFor;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isGraduated() {
        return graduated;
    }

    public void setGraduated(boolean graduated) {
        this.graduated = graduated;
    }

    public String getAttendedFor() {
        return attendedFor;
    }

    public void setAttendedFor(String attendedFor) {
        this.attendedFor = attendedFor;
    }
}
