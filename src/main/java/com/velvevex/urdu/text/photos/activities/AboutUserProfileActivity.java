/*
 * Shows a user's profile (name, birthday, gender, languages, religious views, relationship,
 * skills, contact details, bio, and lists of work, education and places) from a User passed in the
 * launching intent. Intent extras pick one of three modes: editable (no mode extra), read-only
 * info ("More") or contact-only ("contactInfo"). initData reads the extras and builds empty
 * adapters and layout managers; initUI binds views, attaches the adapters and then calls setData,
 * which fills text and shows or hides sections for the chosen mode. Edit requests open
 * EditProfileInfo with a request code, onActivityResult merges the returned data into user and
 * re-runs setData, and onReturn hands the edited user back only in editable mode.
 */
package com.velvevex.urdu.text.photos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.adapter.EducationAdapter;
import com.velvevex.urdu.text.photos.adapter.PlaceAdapter;
import com.velvevex.urdu.text.photos.adapter.WorkAdapter;
import com.velvevex.urdu.text.photos.models.Education;
import com.velvevex.urdu.text.photos.models.Place;
import com.velvevex.urdu.text.photos.models.User;
import com.velvevex.urdu.text.photos.models.Work;
import com.velvevex.urdu.text.photos.restmodels.UserBasicInfo;

import java.util.ArrayList;

/**
 * Acts as its own click listener and as the item-click callback for all three adapters, so every
 * edit entry point ends in startActivityForResult and every result comes back through
 * onActivityResult.
 */
public class AboutUserProfileActivity extends AppCompatActivity implements View.OnClickListener, WorkAdapter.OnWorkItemClick, EducationAdapter.OnEducationItemClick, PlaceAdapter.OnPlaceItemClick {

    // Toolbar
    Toolbar toolbar;
    ActionBar actionBar;

    // Sections
    LinearLayout workSection;
    LinearLayout educationSection;
    LinearLayout livingSection;
    RelativeLayout birthdaySection;
    RelativeLayout genderSection;
    RelativeLayout languageSection;
    RelativeLayout religionSection;
    RelativeLayout mobileNumberSection;
    RelativeLayout emailSection;
    RelativeLayout webSection;
    LinearLayout professionalSkillsSection;

    // Views
    TextView politicalViews;

    // ProgressBar
    ProgressBar progressBar;

    // CardViews
    CardView cvWork;
    CardView cvEducation;
    CardView cvLived;
    CardView cvRelationShip;
    CardView cvAboutYou;
    CardView cvContactMobile;
    CardView cvBasicInfo;
    CardView cvProfesssionalSkills;

    // ScrollView
    ScrollView svEdit;


    // TextViews
    TextView txtRelationship;
    TextView txtReligiousViews;
    TextView txtPoliticalViews;
    TextView txtLanguages;
    TextView txtBasicInfo;
    TextView txtWork;
    TextView txtEducation;
    TextView txtLive;
    TextView txtRelationShipStatus;
    TextView txtAbout;
    TextView txtName;
    TextView txtDOB;
    TextView txtGender;
    TextView txtContact;
    TextView txtMobile;
    TextView txtMail;
    TextView txtWeb;
    TextView txtBio;
    TextView txtMessage;
    TextView txtprofessionalSkills;
    TextView professionalSkills;
    View viewEduction;
    View viewWork;
    View viewPlace;

    // Recyclerviews
    RecyclerView rvWork;
    RecyclerView rvEducation;
    RecyclerView rvPlace;

    // LayoutManagers
    LinearLayoutManager layoutManager;
    LinearLayoutManager educationLayoutManager;
    LinearLayoutManager placeLayoutManager;

    // Array List
    ArrayList<Work> workList;
    ArrayList<Education> educationList;
    ArrayList<Place> placeList;

    /**
     * Null when the launching intent has no "info" extra; setData then fills nothing and leaves
     * the layout as inflated.
     */
    User user;

    // Adapters
    WorkAdapter workAdapter;
    EducationAdapter educationAdapter;
    PlaceAdapter placeAdapter;
    Intent intent;

    // Variables
    boolean isFromInfo = false;
    boolean isFromContact = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        initData();
        initUI();
    }

    private void initData() {
        workList = new ArrayList<>();
        educationList = new ArrayList<>();
        placeList = new ArrayList<>();

        // The "info" extra must hold a User object, or the cast below throws.
        intent = getIntent();
        if (intent != null && intent.hasExtra("info")) {
            user = (User) intent.getExtras().get("info");
        }
        if (intent != null && intent.hasExtra("More")) {
            isFromInfo = true;
        }
        if (intent != null && intent.hasExtra("contactInfo")) {
            isFromContact = true;
        }
        // Adapters start on empty lists; setWork, setEducation and setPlace later hand them the
        // user's own lists.
        workAdapter = new WorkAdapter(this, workList);
        workAdapter.setWorkItemClick(this);

        educationAdapter = new EducationAdapter(this, educationList);
        educationAdapter.setWorkItemClick(this);

        placeAdapter = new PlaceAdapter(this, placeList);
        placeAdapter.setPlaceItemClick(this);

        // Each list gets its own layout manager because a RecyclerView can't share one. Returning
        // 1000 asks RecyclerView to lay out 1000 pixels of items beyond the visible area, so rows
        // further down are already built.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 1000;
            }
        };
        educationLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 1000;
            }
        };
        placeLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 1000;
            }
        };
    }

    private void initUI() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // Sections
        mobileNumberSection = findViewById(R.id.mobileNumberSection);
        emailSection = findViewById(R.id.emailSection);
        professionalSkillsSection = findViewById(R.id.professionalSkillsSection);
        webSection = findViewById(R.id.webSection);
        languageSection = findViewById(R.id.languageSection);

        // CardViews
        cvBasicInfo = findViewById(R.id.cvBasicInfo);
        cvRelationShip = findViewById(R.id.cvRelationShip);
        cvContactMobile = findViewById(R.id.cvContactMobile);
        cvAboutYou = findViewById(R.id.cvAboutYou);
        cvProfesssionalSkills = findViewById(R.id.cvProfesssionalSkills);
        cvLived = findViewById(R.id.cvLived);
        cvWork = findViewById(R.id.cvWork);
        cvEducation = findViewById(R.id.cvEducation);

        workSection = findViewById(R.id.workSection);
        livingSection = findViewById(R.id.livingSection);
        educationSection = findViewById(R.id.educationSection);
        birthdaySection = findViewById(R.id.birthdaySection);
        genderSection = findViewById(R.id.genderSection);
        religionSection = findViewById(R.id.religionSection);

        // Political views
        politicalViews = findViewById(R.id.politicalViews);

        // TextViews
        txtBasicInfo = findViewById(R.id.txtBasicInfo);
        txtName = findViewById(R.id.txtName);
        txtDOB = findViewById(R.id.txtDOB);
        txtGender = findViewById(R.id.txtGender);
        txtLanguages = findViewById(R.id.txtLanguages);
        txtReligiousViews = findViewById(R.id.txtReligiousViews);
        txtPoliticalViews = findViewById(R.id.txtPoliticalViews);
        txtWork = findViewById(R.id.txtWork);
        txtEducation = findViewById(R.id.txtEducation);
        txtRelationship = findViewById(R.id.txtRelationship);
        txtRelationShipStatus = findViewById(R.id.txtRelationShipStatus);
        txtContact = findViewById(R.id.txtContact);
        txtMobile = findViewById(R.id.txtMobile);
        txtMail = findViewById(R.id.txtMail);
        txtWeb = findViewById(R.id.txtWeb);
        txtAbout = findViewById(R.id.txtAbout);
        txtBio = findViewById(R.id.txtBio);
        txtMessage = findViewById(R.id.txtMessage);
        txtprofessionalSkills = findViewById(R.id.txtprofessionalSkills);
        professionalSkills = findViewById(R.id.professionalSkills);

        // Recyclerviews
        rvWork = findViewById(R.id.rvWork);
        rvEducation = findViewById(R.id.rvEducation);
        rvPlace = findViewById(R.id.rvPlace);

        // Views
        viewPlace = findViewById(R.id.viewPlace);
        viewWork = findViewById(R.id.viewWork);
        viewEduction = findViewById(R.id.viewEduction);

        // The place and education dividers start hidden; setPlace and setEducation show them only
        // when their list has at least one item. The work divider keeps its layout visibility
        // until setWork runs.
        viewPlace.setVisibility(View.GONE);
        viewEduction.setVisibility(View.GONE);

        // Set RV properties
        rvWork.setLayoutManager(layoutManager);
        // Nested scrolling is turned off on all three lists so they don't take part in nested
        // scrolling on their own and move with the rest of the page.
        rvWork.setNestedScrollingEnabled(false);
        rvWork.setAdapter(workAdapter);

        rvEducation.setLayoutManager(educationLayoutManager);
        rvEducation.setNestedScrollingEnabled(false);
        rvEducation.setAdapter(educationAdapter);

        rvPlace.setLayoutManager(placeLayoutManager);
        rvPlace.setNestedScrollingEnabled(false);
        rvPlace.setAdapter(placeAdapter);
        // Must run last: setData touches views, adapters and layout managers that are only ready
        // after the bindings above.
        setData();


    }

    private void setData() {
        // Every branch below dereferences user, so a missing "info" extra skips all filling.
        if (user != null) {
            // Read-only setup: clears all compound drawables from the five header texts, disables
            // them and hides the work, education and living sections. Done before the mode branch
            // so the later info branch can't undo it.
            if (isFromInfo) {
                txtBasicInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                professionalSkills.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtRelationship.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtAbout.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtBasicInfo.setEnabled(false);
                professionalSkills.setEnabled(false);
                txtRelationship.setEnabled(false);
                txtContact.setEnabled(false);
                txtAbout.setEnabled(false);
                livingSection.setVisibility(View.GONE);
                educationSection.setVisibility(View.GONE);
                workSection.setVisibility(View.GONE);
            }

            // The only field filled in every mode.
            setFullName();
            // Editable mode fills every field, ignoring the privacy flags, so the owner sees their
            // private values too.
            if (!isFromInfo && !isFromContact) {
                setDateOfBirth();
                setGender();
                setlanguages();
                setRelgiousViews();
                setMaritalStatus();
                setProffessionalSkills();
                setPhoneNumber();
                setEmail();
                setWeb();
                setBio();
                // Each of the three sections is hidden once its list reaches five entries: four
                // works leave workSection visible, a fifth hides it. These calls expect non-null
                // lists.
                if (user.getWork().size() >= 5) {
                    workSection.setVisibility(View.GONE);
                } else {
                    workSection.setVisibility(View.VISIBLE);
                }
                if (user.getEducation().size() >= 5) {
                    educationSection.setVisibility(View.GONE);
                } else {
                    educationSection.setVisibility(View.VISIBLE);
                }
                if (user.getPlaces().size() >= 5) {
                    livingSection.setVisibility(View.GONE);
                } else {
                    livingSection.setVisibility(View.VISIBLE);
                }
                setWork();
                setEducation();
                setPlace();


            } else if (isFromInfo) {
                // Info mode shows a row only when it is not marked private and has text. For
                // example, a dob of "" or a private flag hides birthdaySection and skips
                // setDateOfBirth, so its text is not refreshed.
                if (user.isDobPrivate() || user.getDob() == null || (user.getDob() != null && user.getDob().isEmpty())) {
                    birthdaySection.setVisibility(View.GONE);
                } else {
                    birthdaySection.setVisibility(View.VISIBLE);
                    setDateOfBirth();
                }
                if (user.isGenderPrivate() || user.getGender() == null || (user.getGender() != null && user.getGender().isEmpty())) {
                    genderSection.setVisibility(View.GONE);
                } else {
                    genderSection.setVisibility(View.VISIBLE);
                    setGender();
                }
                // Languages and religious views have no privacy flag here, so only null or empty
                // hides them.
                if (user.getLanguages() == null || (user.getLanguages() != null && user.getLanguages().isEmpty())) {
                    languageSection.setVisibility(View.GONE);
                } else {
                    languageSection.setVisibility(View.VISIBLE);
                    setlanguages();
                }
                if (user.getReligiousViews() == null || (user.getReligiousViews() != null && user.getReligiousViews().isEmpty())) {
                    religionSection.setVisibility(View.GONE);
                } else {
                    religionSection.setVisibility(View.VISIBLE);
                    setRelgiousViews();
                }
                // Marital status controls the whole relationship card, not a single row.
                if (user.isMaritalStatusPrivate() || user.getMaritalStatus() == null || (user.getMaritalStatus() != null && user.getMaritalStatus().isEmpty())) {
                    cvRelationShip.setVisibility(View.GONE);
                } else {
                    cvRelationShip.setVisibility(View.VISIBLE);
                    setMaritalStatus();
                }
                // Likewise professional skills hide or show the whole skills card.
                if (user.getProfessionalSkills() == null || (user.getProfessionalSkills() != null && user.getProfessionalSkills().isEmpty())) {
                    cvProfesssionalSkills.setVisibility(View.GONE);

                } else {
                    cvProfesssionalSkills.setVisibility(View.VISIBLE);
                    setProffessionalSkills();

                }

                // The whole card is hidden when all three of email, phone and web are private,
                // and when none of the public ones is filled in. Otherwise showContactRelatedInfo
                // decides each row on its own.
                if (user.isEmailPrivate() && user.isPhoneNoPrivate() && user.isWebPrivate()) {
                    cvContactMobile.setVisibility(View.GONE);
                } else {

                    // Shows the card when at least one field is both public and non-empty. For
                    // example, a private email, a public but empty phone and a public web "x"
                    // shows the card with only the web row.
                    if ((!user.isEmailPrivate() && user.getEmailId() != null && !user.getEmailId().isEmpty()) ||
                            (!user.isPhoneNoPrivate() && user.getPhoneNo() != null && !user.getPhoneNo().isEmpty()) ||
                            (!user.isWebPrivate() && user.getWeb() != null && !user.getWeb().isEmpty())) {
                        cvContactMobile.setVisibility(View.VISIBLE);
                        showContactRelatedInfo();
                    } else {
                        // The rows are still updated here even though the card is hidden, so each
                        // row's visibility matches the current user.
                        cvContactMobile.setVisibility(View.GONE);
                        showContactRelatedInfo();
                    }

                }
                // Places, education and work each show their card only when the list is non-null
                // and non-empty; setPlace, setEducation and setWork are called only in that case.
                if (user.getPlaces() != null && user.getPlaces().size() > 0) {
                    cvLived.setVisibility(View.VISIBLE);
                    setPlace();
                } else {
                    cvLived.setVisibility(View.GONE);
                }
                if (user.getEducation() != null && user.getEducation().size() > 0) {
                    cvEducation.setVisibility(View.VISIBLE);
                    setEducation();
                } else {
                    cvEducation.setVisibility(View.GONE);
                }

                if (user.getWork() != null && user.getWork().size() > 0) {
                    cvWork.setVisibility(View.VISIBLE);
                    setWork();
                } else {
                    cvWork.setVisibility(View.GONE);
                }
                // The bio card follows the same non-null, non-empty rule; it has no privacy flag
                // here.
                if (user.getBio() != null && !user.getBio().isEmpty()) {
                    cvAboutYou.setVisibility(View.VISIBLE);
                    setBio();
                } else {
                    cvAboutYou.setVisibility(View.GONE);
                }


            } else if (isFromContact) {
                // Contact mode hides every card except contact and disables the contact header.
                txtContact.setEnabled(false);
                cvEducation.setVisibility(View.GONE);
                cvWork.setVisibility(View.GONE);
                cvBasicInfo.setVisibility(View.GONE);
                cvProfesssionalSkills.setVisibility(View.GONE);
                cvLived.setVisibility(View.GONE);
                cvRelationShip.setVisibility(View.GONE);
                cvAboutYou.setVisibility(View.GONE);
                // Unlike info mode, the card is shown whenever any of the three fields is public,
                // even if every public field is empty; showContactRelatedInfo then hides each
                // empty row, which can leave an empty card.
                if (user.isEmailPrivate() && user.isPhoneNoPrivate() && user.isWebPrivate()) {
                    cvContactMobile.setVisibility(View.GONE);
                } else {
                    cvContactMobile.setVisibility(View.VISIBLE);
                    txtContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    showContactRelatedInfo();
                }
            }
        }


    }

    /**
     * Decides each contact row on its own: a row is hidden when its field is private, null or
     * empty; otherwise it is shown and its text is set. Shared by the info and contact modes.
     */
    private void showContactRelatedInfo() {
        if (user.isEmailPrivate() || user.getEmailId() == null ||
                (user.getEmailId() != null && user.getEmailId().isEmpty())
                ) {
            emailSection.setVisibility(View.GONE);
        } else {
            emailSection.setVisibility(View.VISIBLE);
            setEmail();
        }
        if (user.isPhoneNoPrivate() || user.getPhoneNo() == null ||
                (user.getPhoneNo() != null && user.getPhoneNo().isEmpty()) ||
                (user.getPhoneNo() != null && user.getPhoneNo() == null)
                ) {
            mobileNumberSection.setVisibility(View.GONE);
        } else {
            mobileNumberSection.setVisibility(View.VISIBLE);
            setPhoneNumber();
        }
        if (user.isWebPrivate() || user.getWeb() == null ||
                (user.getWeb() != null && user.getWeb().isEmpty())
                ) {
            webSection.setVisibility(View.GONE);
        } else {
            webSection.setVisibility(View.VISIBLE);
            setWeb();
        }
    }

    /**
     * Both branches hand the list to the adapter, so an empty list also clears old rows after an
     * edit; only the divider depends on the count. getPlaces must return an ArrayList or null, or
     * the cast throws. isFromInfo is passed along with the data.
     */
    private void setPlace() {
        if (user.getPlaces() != null && user.getPlaces().size() > 0) {
            viewPlace.setVisibility(View.VISIBLE);
            placeAdapter.setData((ArrayList<Place>) user.getPlaces(), isFromInfo);
            placeAdapter.notifyDataSetChanged();
        } else {
            placeAdapter.setData((ArrayList<Place>) user.getPlaces(), isFromInfo);
            placeAdapter.notifyDataSetChanged();
            viewPlace.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as setPlace for education: the adapter always gets the list, and the divider is
     * shown only when it has items.
     */
    private void setEducation() {
        if (user.getEducation() != null && user.getEducation().size() > 0) {
            viewEduction.setVisibility(View.VISIBLE);
            educationAdapter.setData((ArrayList<Education>) user.getEducation(), isFromInfo);
            educationAdapter.notifyDataSetChanged();
        } else {
            educationAdapter.setData((ArrayList<Education>) user.getEducation(), isFromInfo);
            educationAdapter.notifyDataSetChanged();
            viewEduction.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for work, using viewWork as the divider.
     */
    private void setWork() {
        if (user.getWork() != null && user.getWork().size() > 0) {
            viewWork.setVisibility(View.VISIBLE);
            workAdapter.setData((ArrayList<Work>) user.getWork(), isFromInfo);
            workAdapter.notifyDataSetChanged();
        } else {
            workAdapter.setData((ArrayList<Work>) user.getWork(), isFromInfo);
            workAdapter.notifyDataSetChanged();
            viewWork.setVisibility(View.GONE);
        }
    }

    /**
     * This and each setter below write an empty string for null or empty values rather than
     * skipping them. setData runs again after every edit, so a cleared field must overwrite the
     * text shown before.
     */
    private void setWeb() {
        if (user.getWeb() != null && !user.getWeb().isEmpty()) {
            txtWeb.setText(user.getWeb());
        } else {
            txtWeb.setText("");
        }
    }

    /**
     * Fills the skills text inside the skills card, not the professionalSkills header, which acts
     * as the click target.
     */
    private void setProffessionalSkills() {
        if (user.getProfessionalSkills() != null && !user.getProfessionalSkills().isEmpty()) {
            txtprofessionalSkills.setText(user.getProfessionalSkills());
        } else {
            txtprofessionalSkills.setText("");
        }
    }

    private void setlanguages() {
        if (user.getLanguages() != null && !user.getLanguages().isEmpty()) {
            txtLanguages.setText(user.getLanguages());
        } else {
            txtLanguages.setText("");
        }
    }

    private void setRelgiousViews() {
        if (user.getReligiousViews() != null && !user.getReligiousViews().isEmpty()) {
            txtReligiousViews.setText(user.getReligiousViews());
        } else {
            txtReligiousViews.setText("");
        }
    }

    private void setEmail() {
        if (user.getEmailId() != null && !user.getEmailId().isEmpty()) {
            txtMail.setText(user.getEmailId());
        } else {
            txtMail.setText("");
        }
    }

    private void setPhoneNumber() {
        if (user.getPhoneNo() != null && !user.getPhoneNo().isEmpty()) {
            txtMobile.setText(user.getPhoneNo());
        } else {
            txtMobile.setText("");
        }
    }

    private void setBio() {
        if (user.getBio() != null && !user.getBio().isEmpty()) {
            txtBio.setText(user.getBio());
        } else {
            txtBio.setText("");
        }
    }

    private void setMaritalStatus() {
        if (user.getMaritalStatus() != null && !user.getMaritalStatus().isEmpty()) {
            txtRelationShipStatus.setText(user.getMaritalStatus());
        } else {
            txtRelationShipStatus.setText("");
        }
    }

    private void setGender() {
        if (user.getGender() != null && !user.getGender().isEmpty()) {
            txtGender.setText(user.getGender());
        } else {
            txtGender.setText("");
        }
    }

    private void setDateOfBirth() {
        if (user.getDob() != null && !user.getDob().isEmpty()) {
            txtDOB.setText(user.getDob());
        } else {
            txtDOB.setText("");
        }
    }

    /**
     * Runs in every mode, so a missing name blanks the header name instead of keeping the layout's
     * default text.
     */
    private void setFullName() {
        if (user.getFullName() != null && !user.getFullName().isEmpty()) {
            txtName.setText(user.getFullName());
        } else {
            txtName.setText("");
        }
    }


    /**
     * Maps each tapped view id to a request code from 31 to 38; the same code is sent as the
     * "value" extra and used as the request code, so onActivityResult knows which kind of result
     * to expect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.educationSection:
                intentEditProfile(33);
                break;
            case R.id.livingSection:
                intentEditProfile(34);
                break;
            case R.id.professionalSkills:
                intentEditProfile(38);
                break;
            case R.id.txtAbout:
                intentEditProfile(37);
                break;
            case R.id.txtBasicInfo:
                intentEditProfile(31);
                break;
            case R.id.txtContact:
                intentEditProfile(36);
                break;
            case R.id.txtRelationship:
                intentEditProfile(35);
                break;
            case R.id.workSection:
                intentEditProfile(32);
                break;


        }
    }

    /**
     * Sends the current user and the code to EditProfileInfo, using the code as the request code
     * as well.
     */
    private void intentEditProfile(int value) {
        Intent i = new Intent(AboutUserProfileActivity.this, EditProfileInfo.class);
        i.putExtra("info", user);
        i.putExtra("value", value);
        startActivityForResult(i, value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sets the result before finish so the caller receives it; the call still falls through to
        // super and returns its value.
        if (id == android.R.id.home) {
            onReturn();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // onReturn must run before super.onBackPressed, which finishes the activity, or the caller
        // would not get the result.
        onReturn();
        super.onBackPressed();
    }

    /**
     * Editable mode returns the possibly edited user under "userInfo" with RESULT_OK; read-only
     * and contact modes return RESULT_CANCELED with an empty intent.
     */
    private void onReturn() {
        if (!isFromInfo && !isFromContact) {
            final Intent intent = new Intent();
            intent.putExtra("userInfo", user);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, new Intent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves user and the screen unchanged. On RESULT_OK the code reads
        // extras from data without a null check, so the editor must return an intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 31:
                    // Basic info comes back as a UserBasicInfo under "BasicInfo" and only the
                    // listed fields are copied into the existing user; work, education, places and
                    // contact stay as they were.
                    UserBasicInfo basicInfo = (UserBasicInfo) data.getExtras().get("BasicInfo");
                    if (basicInfo != null) {
                        user.setFullName(basicInfo.getFullName());
                        user.setGender(basicInfo.getGender());
                        user.setDob(basicInfo.getDob());
                        user.setReligiousViews(basicInfo.getReligiousViews());
                        user.setPoliticalViews(basicInfo.getPoliticalViews());
                        user.setLanguages(basicInfo.getLanguages());
                        user.setGenderPrivate(basicInfo.isGenderPrivate());
                        user.setDobPrivate(basicInfo.isDobPrivate());
                        // Re-renders the whole screen, so changed privacy flags take effect right
                        // away.
                        setData();
                    }
                    break;
                // All other edits return a complete User under "editedUser", which replaces user
                // outright. Codes 39 to 41 come from the item callbacks below.
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                    User dataUser = (User) data.getExtras().get("editedUser");
                    if (dataUser != null) {
                        user = dataUser;
                        setData();
                    }
                    break;
            }
        }
    }

    /**
     * Ignores items with no id or an empty id. Otherwise it sends the whole user plus the item id
     * under "workInfo", with code 39 as both "value" and request code.
     */
    @Override
    public void onWorkEditClick(Work work) {
        if (work != null && work.get_id() != null && !work.get_id().isEmpty()) {
            Intent i = new Intent(AboutUserProfileActivity.this, EditProfileInfo.class);
            i.putExtra("info", user);


            i.putExtra("value", 39);
            i.putExtra("workInfo", work.get_id());


            startActivityForResult(i, 39);
        }
    }

    /**
     * Same as work editing, but the id goes under "educationInfo" with code 40.
     */
    @Override
    public void onEducationItemClick(Education education) {
        if (education != null && education.get_id() != null && !education.get_id().isEmpty()) {
            Intent i = new Intent(AboutUserProfileActivity.this, EditProfileInfo.class);
            i.putExtra("info", user);


            i.putExtra("value", 40);
            i.putExtra("educationInfo", education.get_id());


            startActivityForResult(i, 40);
        }
    }

    /**
     * Same again for places, with the id under "placeInfo" and code 41.
     */
    @Override
    public void onPlaceItemClick(Place place) {
        if (place != null && place.get_id() != null && !place.get_id().isEmpty()) {
            Intent i = new Intent(AboutUserProfileActivity.this, EditProfileInfo.class);
            i.putExtra("info", user);


            i.putExtra("value", 41);
            i.putExtra("placeInfo", place.get_id());


            startActivityForResult(i, 41);
        }
    }
}
