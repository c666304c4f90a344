/*
 * Lets the user edit one group of profile fields and send it to the server. newInstance packs a
 * User and a section code into the arguments, and onCreate reads them back. onCreateView then
 * shows only that section's card and fills it from the User. The privacy popups change flags on
 * the shared user object in memory. On Save, the section's save method checks the input, posts a
 * request body built from the fields and user through RestClient, and on a "success" reply returns
 * the updated user to the host activity and finishes it.
 */
package com.velvevex.urdu.text.photos.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.User;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.UserBio;
import com.velvevex.urdu.text.photos.restmodels.UserContactInfo;
import com.velvevex.urdu.text.photos.restmodels.UserProfessionalSkills;
import com.velvevex.urdu.text.photos.restmodels.UserRelationshipInfo;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class EditSameTypeInfoFrag extends Fragment implements View.OnClickListener {

    /**
     * Profile being edited, shared by every method here. The popups change its privacy flags, the
     * save methods copy the new values into it, and on success it goes back to the activity as the
     * "editedUser" extra.
     */
    User user;
    /**
     * Section code from the arguments; it stays 0 when there are no arguments. setVisible and the
     * Save branch of onClick both switch on it, so a value outside 35 to 38 shows no card and
     * makes Save do nothing.
     */
    int from = 0;
    CardView cvRelationship, cvContactMobile, cvWeb, cvEmail, cvAbout, cvProfesssionalSkills;
    TextView txtRelationShipStatus, txtEmail;
    AutoCompleteTextView txtMobileNumber, txtWeb, txtBio,txtprofessionalSkills;
    ImageButton btnWebPrivate, btnMobilePrivate, btnRelationPrivate, btnEmailPrivate;
    Button btnSave, btnCancel;
    String errors = "";
    ProgressBar progressBar;
    /**
     * Choices for the relationship dialog, loaded from R.array.marital_status_array. Only
     * setDataRelationship fills this, which runs only when from is 35.
     */
    String[] relationships;
    /**
     * Index of the choice the relationship dialog opens with. It starts at 0 and is moved by
     * setDataRelationship and by each pick in the dialog.
     */
    int checkedItem = 0;

    /**
     * Builds the fragment with the user under the key "info" and the section code under "from".
     * onCreate reads back these same keys, so they must match there.
     */
    public static EditSameTypeInfoFrag newInstance(User user, int type) {
        EditSameTypeInfoFrag fragment = new EditSameTypeInfoFrag();
        Bundle args = new Bundle();
        args.putParcelable("info", user);
        args.putInt("from", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the user and section code before any view exists, because onCreateView and setVisible
     * need both. With no arguments, user stays null and from stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user = getArguments().getParcelable("info");
            from = getArguments().getInt("from");
        }
    }

    /**
     * Inflates one layout that holds every section's card and binds all of its views, whichever
     * section is used. The fragment itself handles every click, and setVisible then picks the card
     * to show.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_relation_contact_about, container, false);
        cvRelationship = view.findViewById(R.id.cvRelationship);
        cvContactMobile = view.findViewById(R.id.cvContactMobile);
        cvWeb = view.findViewById(R.id.cvWeb);
        cvEmail = view.findViewById(R.id.cvEmail);
        cvAbout = view.findViewById(R.id.cvAbout);
        cvProfesssionalSkills = view.findViewById(R.id.cvProfesssionalSkills);
        txtRelationShipStatus = view.findViewById(R.id.txtRelationShipStatus);
        txtEmail = view.findViewById(R.id.txtEmail);
        txtMobileNumber = view.findViewById(R.id.txtMobileNumber);
        txtWeb = view.findViewById(R.id.txtWeb);
        txtBio = view.findViewById(R.id.txtBio);
        txtprofessionalSkills = view.findViewById(R.id.txtprofessionalSkills);
        btnWebPrivate = view.findViewById(R.id.btnWebPrivate);
        btnMobilePrivate = view.findViewById(R.id.btnMobilePrivate);
        btnRelationPrivate = view.findViewById(R.id.btnRelationPrivate);
        btnEmailPrivate = view.findViewById(R.id.btnEmailPrivate);
        btnSave = view.findViewById(R.id.btnSave);
        btnCancel = view.findViewById(R.id.btnCancel);
        progressBar = view.findViewById(R.id.progressBar);
        // Both buttons, the relationship text and every privacy button go to the single onClick
        // below, which tells them apart by view id. The web field and the bio field get no
        // listener.
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnMobilePrivate.setOnClickListener(this);
        btnWebPrivate.setOnClickListener(this);
        txtRelationShipStatus.setOnClickListener(this);
        btnRelationPrivate.setOnClickListener(this);
        btnEmailPrivate.setOnClickListener(this);
        // Runs only after all views are bound, because setVisible and the setData methods write
        // into them.
        setVisible(from);
        return view;
    }

    // 35: relationship, 36: contact, 37: about, 38: professional skills
    private void setVisible(int from) {
        // Shows the card or cards for the section and fills their fields from user. No default
        // branch exists, so any other code leaves every card as the layout defines it and reads
        // nothing from user.
        switch (from) {
            case 35:
                cvRelationship.setVisibility(View.VISIBLE);
                setDataRelationship();
                break;
            case 36:
                cvContactMobile.setVisibility(View.VISIBLE);
                cvWeb.setVisibility(View.VISIBLE);
                cvEmail.setVisibility(View.VISIBLE);
                setDataContact();
                break;
            case 37:
                cvAbout.setVisibility(View.VISIBLE);
                setDataAbout();
                break;
            case 38:
                cvProfesssionalSkills.setVisibility(View.VISIBLE);
                setProffesionalSkill();
                break;
        }
    }
    /**
     * Copies the saved skills into the edit field only when they are non-empty. Otherwise the
     * field keeps what the layout gives it.
     */
    private void setProffesionalSkill() {
        if (user.getProfessionalSkills() != null && !user.getProfessionalSkills().isEmpty()) {
            txtprofessionalSkills.setText(user.getProfessionalSkills());
        }
    }
    /**
     * Loads the relationship choices, shows the current status, and finds its index so the dialog
     * opens with it selected.
     */
    private void setDataRelationship() {
        relationships = getActivity().getResources().getStringArray(R.array.marital_status_array);
        if (user.getMaritalStatus() != null && !user.getMaritalStatus().isEmpty()) {
            txtRelationShipStatus.setText(user.getMaritalStatus());
            // Checks the whole array for an exact, case-sensitive match; if the same string
            // appears twice, the last match wins. When no entry matches, checkedItem stays at 0
            // while the text still shows the stored status.
            for (int i = 0; i < relationships.length; i++) {
                if (relationships[i].equals(user.getMaritalStatus())) {
                    checkedItem = i;
                }
            }
        }
    }

    /**
     * Fills the phone, web and email fields, skipping any value that is null or empty. The email
     * goes into a plain TextView, so it can be shown here but not edited.
     */
    private void setDataContact() {
        if (user.getPhoneNo() != null && !user.getPhoneNo().isEmpty()) {
            txtMobileNumber.setText(user.getPhoneNo());
        }
        if (user.getWeb() != null && !user.getWeb().isEmpty()) {
            txtWeb.setText(user.getWeb());
        }
        if (user.getEmailId() != null && !user.getEmailId().isEmpty()) {
            txtEmail.setText(user.getEmailId());
        }
    }

    /**
     * Copies the stored bio into the edit field when it is non-empty. saveBio later compares the
     * edited text with this same user.getBio() value.
     */
    private void setDataAbout() {
        if (user.getBio() != null && !user.getBio().isEmpty()) {
            txtBio.setText(user.getBio());
        }
    }

    /**
     * Sends each click to its handler by view id. Privacy and relationship clicks only change
     * state in memory; nothing reaches the server until Save is pressed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Ends the host activity with RESULT_CANCELED and no extra. Privacy flags changed in
            // the popups are therefore not returned.
            case R.id.btnCancel: {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            }
            case R.id.btnEmailPrivate: {
                showEmailPopUp();
                break;
            }
            case R.id.btnMobilePrivate: {
                showUserMobilePopUp();
                break;
            }
            case R.id.btnRelationPrivate: {
                showRelationshipPopUp();
                break;
            }
            // Save calls the save method that matches the section code, so each section sends only
            // its own fields.
            case R.id.btnSave: {
                switch (from) {
                    case 35:
                        saveRelationshipInfo();
                        break;
                    case 36:
                        saveContactInfo();
                        break;
                    case 37:
                        saveBio();
                        break;

                    case 38:
                        saveProfessionalSkills();
                        break;
                }
                break;
            }
            case R.id.btnWebPrivate: {
                showUserWebPopUp();
                break;
            }
            // Tapping the status text opens the single-choice dialog, so a status can only come
            // from the relationship array.
            case R.id.txtRelationShipStatus:
                showRelationshipDialog();
                break;
            default:

        }
    }

    /**
     * Opens a public/private menu anchored to the email privacy button and ticks the current
     * choice. The menu opens only when user is not null.
     */
    private void showEmailPopUp() {
        PopupMenu popup = new PopupMenu(getActivity(), btnEmailPrivate);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.profile_pop_up_menu, popup.getMenu());
        // Relies on profile_pop_up_menu having public first and private second. These items are
        // used only to tick the current state; the click listener tells choices apart by id.
        MenuItem menuItemPublic = popup.getMenu().getItem(0);
        MenuItem menuItemPrivate = popup.getMenu().getItem(1);
        if (user != null) {
            if (user.isEmailPrivate()) {
                menuItemPrivate.setChecked(true);
            } else {
                menuItemPublic.setChecked(true);
            }
            // Stores the choice on user right away, and saveContactInfo later sends it. An item
            // with any other id is ignored, but the click is still reported as handled.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_public) {
                        item.setChecked(true);
                        user.setEmailPrivate(false);
                    } else if (item.getItemId() == R.id.action_private) {
                        item.setChecked(true);
                        user.setEmailPrivate(true);
                    }

                    return true;
                }
            });
            popup.setGravity(Gravity.END);
            popup.show();
        }
    }

    /**
     * Opens at checkedItem. A pick updates both checkedItem and the shown text and then closes the
     * dialog, so it reopens on the last choice. It reads relationships, which is filled only for
     * section 35.
     */
    private void showRelationshipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Relationship status");
        // The listener receives which, the index into relationships. The status text is taken from
        // that same array, so it always equals one of its entries.
        builder.setSingleChoiceItems(relationships, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkedItem = which;
                txtRelationShipStatus.setText(relationships[which]);
                dialog.dismiss();
            }
        });
        // Create the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Works like the email popup but reads and sets the marital-status privacy flag, which
     * saveRelationshipInfo sends.
     */
    private void showRelationshipPopUp() {
        PopupMenu popup = new PopupMenu(getActivity(), btnRelationPrivate);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.profile_pop_up_menu, popup.getMenu());
        MenuItem menuItemPublic = popup.getMenu().getItem(0);
        MenuItem menuItemPrivate = popup.getMenu().getItem(1);
        if (user != null) {
            if (user.isMaritalStatusPrivate()) {
                menuItemPrivate.setChecked(true);
            } else {
                menuItemPublic.setChecked(true);
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_public) {
                        item.setChecked(true);
                        user.setMaritalStatusPrivate(false);
                    } else if (item.getItemId() == R.id.action_private) {
                        item.setChecked(true);
                        user.setMaritalStatusPrivate(true);
                    }

                    return true;
                }
            });
            popup.setGravity(Gravity.END);
            popup.show();
        }
    }

    /**
     * Works like the email popup but for the web address flag, which saveContactInfo sends as
     * webPrivate.
     */
    private void showUserWebPopUp() {
        PopupMenu popup = new PopupMenu(getActivity(), btnWebPrivate);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.profile_pop_up_menu, popup.getMenu());
        MenuItem menuItemPublic = popup.getMenu().getItem(0);
        MenuItem menuItemPrivate = popup.getMenu().getItem(1);
        if (user != null) {
            if (user.isWebPrivate()) {
                menuItemPrivate.setChecked(true);
            } else {
                menuItemPublic.setChecked(true);
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_public) {
                        item.setChecked(true);
                        user.setWebPrivate(false);
                    } else if (item.getItemId() == R.id.action_private) {
                        item.setChecked(true);
                        user.setWebPrivate(true);
                    }

                    return true;
                }
            });
            popup.setGravity(Gravity.END);
            popup.show();
        }
    }

    /**
     * Works like the email popup but for the phone number flag, which saveContactInfo sends as
     * phoneNoPrivate.
     */
    private void showUserMobilePopUp() {
        PopupMenu popup = new PopupMenu(getActivity(), btnMobilePrivate);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.profile_pop_up_menu, popup.getMenu());
        MenuItem menuItemPublic = popup.getMenu().getItem(0);
        MenuItem menuItemPrivate = popup.getMenu().getItem(1);
        if (user != null) {
            if (user.isPhoneNoPrivate()) {
                menuItemPrivate.setChecked(true);
            } else {
                menuItemPublic.setChecked(true);
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_public) {
                        item.setChecked(true);
                        user.setPhoneNoPrivate(false);
                    } else if (item.getItemId() == R.id.action_private) {
                        item.setChecked(true);
                        user.setPhoneNoPrivate(true);
                    }
                    return true;
                }
            });
            popup.setGravity(Gravity.END);
            popup.show();
        }
    }

    /**
     * Checks lengths, builds a UserContactInfo from the fields and user, and posts it. It returns
     * without a request when Util.isNetworkAvailable is false or a length limit is broken.
     */
    private void saveContactInfo() {
        String mobile = txtMobileNumber.getText().toString();
        String address = txtWeb.getText().toString();
        // Both checks run before the gate below, so a long phone and a long web address each get
        // their own error at once. For example, a 31-character number shows an error, and the
        // 30-or-less test below then blocks the request.
        if (mobile.length() > 30) {
            txtMobileNumber.setError(getString(R.string.mobile_should_less_eqaul_150));
        }
        if (address.length() > 50) {
            txtWeb.setError(getString(R.string.address_should_less_equal_150));
        }
        if (Util.isNetworkAvailable(getActivity()) && mobile.length() <= 30 && address.length() <= 50) {
            btnSave.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            UserContactInfo contactInfo = new UserContactInfo();
            contactInfo.setUserId(user.get_id());
            // The email is taken from user, not from the field, because this screen cannot edit
            // it. All three privacy flags come from user as the popups left them.
            contactInfo.setEmailId(user.getEmailId());
            contactInfo.setPhoneNo(!mobile.isEmpty() ? mobile : "");
            contactInfo.setWeb(!address.isEmpty() ? address : "");
            contactInfo.setPhoneNoPrivate(user.isPhoneNoPrivate());
            contactInfo.setWebPrivate(user.isWebPrivate());
            contactInfo.setEmailPrivate(user.isEmailPrivate());
            // The new values go into user before the request is sent. Unlike saveBio, user
            // therefore already holds them whatever the server answers.
            user.setPhoneNo(mobile.isEmpty() ? "" : mobile);
            user.setWeb(address.isEmpty() ? "" : address);
            RestClient restClient = new RestClient(Constants.BASE_URL, getActivity());
            Call<String> callUserDetail = restClient.get().updateUserContactInfo(contactInfo);
            // CallbackWithRetry gets the call, and each override calls super first so its own
            // handling still runs. The overrides only switch the progress bar and Save button and
            // act on the reply.
            callUserDetail.enqueue(new CallbackWithRetry<String>(callUserDetail) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    // When the body is null, nothing in this method changes the view. When there
                    // is a body, Save comes back before parsing, so a reply without success lets
                    // the user press Save again.
                    if (response != null && response.body() != null) {
                        progressBar.setVisibility(View.GONE);
                        btnSave.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only a true "success" ends the screen, sending back RESULT_OK and
                            // user under "editedUser". getBoolean throws if the key is missing or
                            // not a boolean, and that lands in the catch below.
                            if (jsonObject.getBoolean("success")) {
                                Intent intent = new Intent();
                                intent.putExtra("editedUser", user);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON, or a missing "success", ends up here. The
                            // screen then stays open with Save shown.
                            e.printStackTrace();
                            btnSave.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }

                // Restores Save and hides the spinner, so the user can try again by hand.
                @Override
                public void onFinallyFail() {
                    btnSave.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Checks the 150-character limit, then sends the bio only if it differs from the stored one.
     * Otherwise it closes the screen without a request.
     */
    private void saveBio() {
        boolean valid = true;
        String bio = txtBio.getText().toString();
        if (bio.length() > 150) {
            valid = false;
            txtBio.setError(getString(R.string.about_you_information_should_less_eqaul_150));
        }
        if (Util.isNetworkAvailable(getActivity()) && valid) {
            // The comparison is an exact string match against user.getBio(). For example, with a
            // stored bio of null and an empty field, "".equals(null) is false, so an empty bio is
            // still sent.
            if (!bio.equals(user.getBio())) {
                btnSave.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                UserBio userBio = new UserBio();
                userBio.setUserId(user.get_id());
                userBio.setBio(!bio.isEmpty() ? bio : "");
                // user takes the bio only once the server has saved it, so after a failed or
                // unsuccessful save the next Save sends it again.
                RestClient restClient = new RestClient(Constants.BASE_URL, getActivity());
                Call<String> callUserDetail = restClient.get().updateUserBio(userBio);
                callUserDetail.enqueue(new CallbackWithRetry<String>(callUserDetail) {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        // This handling is the same as in the contact save. The difference is that
                        // user.setBio runs only inside the success branch.
                        if (response != null && response.body() != null) {
                            progressBar.setVisibility(View.GONE);
                            btnSave.setVisibility(View.VISIBLE);
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // The local bio is the captured, effectively final value read at
                                // click time, so later edits to the field during the request do
                                // not change what is stored.
                                if (jsonObject.getBoolean("success")) {
                                    user.setBio(bio);
                                    Intent intent = new Intent();
                                    intent.putExtra("editedUser", user);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                                Log.i("json", "json");
                            } catch (Exception e) {
                                e.printStackTrace();
                                btnSave.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                        Log.i("fa", "failure");
                    }

                    @Override
                    public void onFinallyFail() {
                        btnSave.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                // An unchanged bio ends the screen as cancelled, with no extra. The caller cannot
                // tell this apart from pressing Cancel.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        }
    }

    /**
     * Requires a non-empty status, then posts it with the privacy flag from user. The status was
     * already limited to the dialog's entries or the stored value.
     */
    private void saveRelationshipInfo() {
        boolean valid = true;
        String maritalStatus = txtRelationShipStatus.getText().toString();
        // An empty text means no status was stored and none was picked. The error is set on the
        // TextView and no request is sent.
        if (maritalStatus.isEmpty()) {
            valid = false;
            txtRelationShipStatus.setError(getString(R.string.please_select_an_option));
        }
        if (Util.isNetworkAvailable(getActivity()) && valid) {
            btnSave.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            UserRelationshipInfo relationshipInfo = new UserRelationshipInfo();
            relationshipInfo.setUserId(user.get_id());
            relationshipInfo.setMaritalStatus(maritalStatus);
            relationshipInfo.setMaritalStatusPrivate(user.isMaritalStatusPrivate());
            // Like the contact save, user takes the new status before the request is sent, so a
            // failed request still leaves it in user.
            user.setMaritalStatus(maritalStatus);
            RestClient restClient = new RestClient(Constants.BASE_URL, getActivity());
            Call<String> callUserDetail = restClient.get().updateUserRelationshipInfo(relationshipInfo);
            callUserDetail.enqueue(new CallbackWithRetry<String>(callUserDetail) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response != null && response.body() != null) {
                        progressBar.setVisibility(View.GONE);
                        btnSave.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // On "success" the updated user goes back with RESULT_OK and the
                            // activity finishes. A false value only brings back Save.
                            if (jsonObject.getBoolean("success")) {
                                Intent intent = new Intent();
                                intent.putExtra("editedUser", user);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                            Log.i("json", "json");
                        } catch (Exception e) {
                            e.printStackTrace();
                            btnSave.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    Log.i("fa", "failure");
                }

                @Override
                public void onFinallyFail() {
                    btnSave.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Checks the 150-character limit and, when the network is up, posts the skills with the
     * privacy flag already on user. This screen has no button that changes that flag.
     */
    private void saveProfessionalSkills() {
        boolean valid = true;
        String profession = txtprofessionalSkills.getText().toString();
        if (profession.length() > 150) {
            valid = false;
            txtprofessionalSkills.setError(getString(R.string.profession_information_should_eqaul_150_character));
        }
        if (Util.isNetworkAvailable(getActivity()) && valid) {
                btnSave.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                UserProfessionalSkills professionalSkills = new UserProfessionalSkills();
                professionalSkills.setUserId(user.get_id());
                // The privacy flag is copied as it is; only the skills text comes from the field.
                professionalSkills.setProfessionalSkillsPrivate(user.getIsProfessionalSkillsPrivate());
                professionalSkills.setProfessionalSkills(profession);
                // user takes the new skills before the request. Unlike saveBio, nothing compares
                // them with the old value, so unchanged skills are still sent.
                user.setProfessionalSkills(profession);
                RestClient restClient = new RestClient(Constants.BASE_URL, getActivity());
                Call<String> callUserDetail = restClient.get().updateUserProfessionalSkills(professionalSkills);
                callUserDetail.enqueue(new CallbackWithRetry<String>(callUserDetail) {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null) {
                            progressBar.setVisibility(View.GONE);
                            btnSave.setVisibility(View.VISIBLE);
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // This works like the other save methods: success returns the user
                                // and finishes, and any other reply or parse error brings Save
                                // back.
                                if (jsonObject.getBoolean("success")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("editedUser", user);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                                Log.i("json", "json");
                            } catch (Exception e) {
                                e.printStackTrace();
                                btnSave.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onFinallyFail() {
                        btnSave.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
