/*
 * Holds a full profile: text fields, privacy flags, a follow flag and lists of work, education and
 * places, and it moves between screens as a Parcelable. The Parcel constructor reads values back
 * in exactly the order writeToParcel writes them: 18 strings, then the three lists, then one array
 * of 8 booleans. CREATOR is the entry Android uses to rebuild it. Any new field must be written
 * and read at the same place in both, or every later value lands in the wrong field.
 */
package com.velvevex.urdu.text.photos.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile as the server keeps it; the three counts are text, as the profile screen shows them.
 */
public class User implements Parcelable {

    private String _id;
    private String emailId;
    private String fullName;
    private String displayPicture;
    private String backCoverDisplayPicture;
    private String bio;
    private String phoneNo;
    private String web;
    private String dob;
    private String gender;
    private String languages;
    private String religiousViews;
    private String politicalViews;
    private String maritalStatus;
    private String professionalSkills;
    private String totalPostsCount;
    private String followersCount;
    private String followingCount;
    /**
     * The lists start empty, not null, because the Parcel constructor appends into them with
     * readList rather than assigning new lists. Field initializers run before that constructor
     * body, so the lists exist when it reads.
     */
    private List<Work> work = new ArrayList<>();
    private List<Education> education = new ArrayList<>();
    private List<Place> places = new ArrayList<>();
    /**
     * The seven privacy flags and followed are packed into one boolean array in the parcel. The
     * privacy flags take indices 0 to 6 in this declared order, and followed takes index 7.
     */
    private boolean dobPrivate;
    private boolean genderPrivate;
    private boolean maritalStatusPrivate;
    private boolean emailPrivate;
    private boolean phoneNoPrivate;
    private boolean webPrivate;
    private boolean isProfessionalSkillsPrivate;
    private boolean followed;

    /**
     * The no-argument constructor leaves strings null, lists empty and flags false.
     */
    public User() {
    }

    protected User(Parcel in) {
        _id = in.readString();
        emailId = in.readString();
        fullName = in.readString();
        displayPicture = in.readString();
        backCoverDisplayPicture = in.readString();
        bio = in.readString();
        phoneNo = in.readString();
        web = in.readString();
        dob = in.readString();
        gender = in.readString();
        languages = in.readString();
        religiousViews = in.readString();
        politicalViews = in.readString();
        maritalStatus = in.readString();
        professionalSkills = in.readString();
        totalPostsCount = in.readString();
        followersCount = in.readString();
        followingCount = in.readString();
        // readList adds to the existing list; the class loaders let the Parcel find Work,
        // Education and Place when it rebuilds their entries.
        in.readList(work, Work.class.getClassLoader());
        in.readList(education, Education.class.getClassLoader());
        in.readList(places, Place.class.getClassLoader());
        // The array length must be 8, the same length writeToParcel writes; readBooleanArray
        // throws if the lengths differ.
        boolean[] flags = new boolean[8];
        in.readBooleanArray(flags);
        dobPrivate = flags[0];
        genderPrivate = flags[1];
        maritalStatusPrivate = flags[2];
        emailPrivate = flags[3];
        phoneNoPrivate = flags[4];
        webPrivate = flags[5];
        isProfessionalSkillsPrivate = flags[6];
        followed = flags[7];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(emailId);
        dest.writeString(fullName);
        dest.writeString(displayPicture);
        dest.writeString(backCoverDisplayPicture);
        dest.writeString(bio);
        dest.writeString(phoneNo);
        dest.writeString(web);
        dest.writeString(dob);
        dest.writeString(gender);
        dest.writeString(languages);
        dest.writeString(religiousViews);
        dest.writeString(politicalViews);
        dest.writeString(maritalStatus);
        dest.writeString(professionalSkills);
        dest.writeString(totalPostsCount);
        dest.writeString(followersCount);
        dest.writeString(followingCount);
        // writeList writes each entry with writeValue; Work and Place are Serializable, so they go
        // by Java serialization. A list set to null is written with length -1, and readList then
        // leaves the empty list from the field initializer, so it comes back empty rather than
        // null.
        dest.writeList(work);
        dest.writeList(education);
        dest.writeList(places);
        // The order here must match the flag indices read in the Parcel constructor; for example,
        // webPrivate is at index 5 in both.
        dest.writeBooleanArray(new boolean[]{dobPrivate, genderPrivate, maritalStatusPrivate, emailPrivate, phoneNoPrivate, webPrivate, isProfessionalSkillsPrivate, followed});
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild Users from a Parcel;
     * newArray supplies typed arrays of them.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public List<Work> getWork() {
        return work;
    }

    /**
     * This stores the caller's list itself, not a copy, so later changes to that list show here
     * too.
     */
    public void setWork(List<Work> work) {
        this.work = work;
    }

    public List<Education> getEducation() {
        return education;
    }

    public void setEducation(List<Education> education) {
        this.education = education;
    }

    public List<Place> getPlaces() {
        return places;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    public boolean isDobPrivate() {
        return dobPrivate;
    }

    public void setDobPrivate(boolean dobPrivate) {
        this.dobPrivate = dobPrivate;
    }

    public boolean isGenderPrivate() {
        return genderPrivate;
    }

    public void setGenderPrivate(boolean genderPrivate) {
        this.genderPrivate = genderPrivate;
    }

    public boolean isMaritalStatusPrivate() {
        return maritalStatusPrivate;
    }

    public void setMaritalStatusPrivate(boolean maritalStatusPrivate) {
        this.maritalStatusPrivate = maritalStatusPrivate;
    }

    public boolean isEmailPrivate() {
        return emailPrivate;
    }

    public void setEmailPrivate(boolean emailPrivate) {
        this.emailPrivate = emailPrivate;
    }

    public boolean isPhoneNoPrivate() {
        return phoneNoPrivate;
    }

    public void setPhoneNoPrivate(boolean phoneNoPrivate) {
        this.phoneNoPrivate = phoneNoPrivate;
    }

    public boolean isWebPrivate() {
        return webPrivate;
    }

    public void setWebPrivate(boolean webPrivate) {
        this.webPrivate = webPrivate;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * The getter name is get plus the field name. This flag, followed, _id, emailId, the pictures
     * and the counts have no setter, so within this class they are filled in by the Parcel
     * constructor.
     */
    public boolean getIsProfessionalSkillsPrivate() {
        return isProfessionalSkillsPrivate;
    }

    public String get_id() {
        return _id;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public String getBackCoverDisplayPicture() {
        return backCoverDisplayPicture;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getReligiousViews() {
        return religiousViews;
    }

    public void setReligiousViews(String religiousViews) {
        this.religiousViews = religiousViews;
    }

    public String getPoliticalViews() {
        return politicalViews;
    }

    public void setPoliticalViews(String politicalViews) {
        this.politicalViews = politicalViews;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getProfessionalSkills() {
        return professionalSkills;
    }

    public void setProfessionalSkills(String professionalSkills) {
        this.professionalSkills = professionalSkills;
    }

    /**
     * Counts come back as text; for example, a count of 12 is the string "12", and callers that
     * want a number must parse it.
     */
    public String getTotalPostsCount() {
        return totalPostsCount;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getFollowingCount() {
        return followingCount;
    }
}
