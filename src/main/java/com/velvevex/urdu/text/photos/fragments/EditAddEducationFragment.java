/*
 * Adds a new education entry to a user's profile, or edits or deletes an existing one, through
 * REST calls. newInstance packs the user, a mode code and an entry id into the arguments, and
 * onCreate reads them back. initView wires every clickable view to onClick and, in edit mode,
 * fills the form through setData. Save checks the input with isValidationSuccess and then sends an
 * add or an update request. Delete goes through a popup menu and a confirmation dialog. A reply
 * with "success" true updates the user's education list in memory, returns the user as the
 * "editedUser" result and finishes the host activity.
 */
package com.velvevex.urdu.text.photos.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.models.Education;
import com.velvevex.urdu.text.photos.models.User;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.EducationDeleteInfo;
import com.velvevex.urdu.text.photos.restmodels.UserEducationEdit;
import com.velvevex.urdu.text.photos.restmodels.UserEducationRest;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles clicks from all of its clickable views in one onClick, and receives picked dates from
 * DatePickerFragment through onDateSelected.
 */
public class EditAddEducationFragment extends Fragment implements View.OnClickListener, DatePickerFragment.OnDateSelected {
    AutoCompleteTextView txtCollageUni,txtCityTown,txtCountry,txtDescription,txtDegreeTitle;
    CheckBox cbGraduated;
    CheckBox rdNotPhyscial;
    Spinner spAttendedFor;
    TextView txtFrom,txtTo;
    /**
     * onClick sets this before opening the picker. dateDialouge and onDateSelected read it to
     * decide which date field the picker fills.
     */
    boolean isFrom = false;
    /**
     * Mode code taken from the arguments and compared against 33 and 40 in initView and onClick.
     * Any other value makes Save do nothing and leaves the more button untouched.
     */
    int from;
    Button btnSave,btnCancel;
    ProgressBar progressBar,progressBarMain;
    User user;
    ArrayAdapter<String> attendedFor,countryArrayAdapter;
    /**
     * Id of the entry being edited, sent with update and delete requests. Bundle.getString returns
     * null when the key is absent, and setData checks for that.
     */
    String educationId = "";
    /**
     * Set only by setData, when an entry in the user's list has a matching id.
     */
    Education editEducation;
    ImageButton imgEducationMore;
    /**
     * Position of the edited entry in the user's list. It stays -1 when no entry matches, and the
     * update callback then skips replacing it.
     */
    int index = -1;

    /**
     * Stores the arguments under the keys "info", "from" and "educationInfo". onCreate reads them
     * back under the same keys, so a renamed key must change in both places.
     */
    public static EditAddEducationFragment newInstance(User userModel, int from, String educationInfo) {
        EditAddEducationFragment fragment = new EditAddEducationFragment();
        Bundle args = new Bundle();
        args.putParcelable("info", userModel);
        args.putInt("from",from);
        args.putString("educationInfo",educationInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapters are built here, before the view exists, because initView attaches them.
        // Both use string arrays from resources.
        attendedFor = new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1,Arrays.asList(getResources().getStringArray(R.array.attented_for)));
        countryArrayAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1,Arrays.asList(getResources().getStringArray(R.array.countries_array)));
        countryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        attendedFor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Without arguments, user stays null, from stays 0 and educationId stays empty.
        if (getArguments() != null) {
            user = getArguments().getParcelable("info");
            from = getArguments().getInt("from");
            educationId = getArguments().getString("educationInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_add_education, container, false);
        initView(view);
        return view;
    }
    /**
     * Binds every view, attaches the adapters and routes all clicks to this fragment. It runs on
     * each onCreateView, so the form is refilled whenever the view is recreated.
     */
    private void initView(View view){
        imgEducationMore = view.findViewById(R.id.imgEducationMore);
        txtCollageUni = view.findViewById(R.id.txtCollageUni);
        txtCityTown = view.findViewById(R.id.txtCityTown);
        txtCountry = view.findViewById(R.id.txtCountry);
        txtDescription = view.findViewById(R.id.txtDescription);
        cbGraduated = view.findViewById(R.id.cbGraduated);
        rdNotPhyscial = view.findViewById(R.id.rdNotPhyscial);
        txtDegreeTitle = view.findViewById(R.id.txtDegreeTitle);
        txtFrom = view.findViewById(R.id.txtFrom);
        txtTo = view.findViewById(R.id.txtTo);
        spAttendedFor = view.findViewById(R.id.spAttendedFor);
        btnSave = view.findViewById(R.id.btnSave);
        btnCancel = view.findViewById(R.id.btnCancel);
        progressBar = view.findViewById(R.id.progressBar);
        progressBarMain = view.findViewById(R.id.progressBarMain);
        spAttendedFor.setAdapter(attendedFor);
        txtCountry.setAdapter(countryArrayAdapter);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        txtFrom.setOnClickListener(this);
        txtTo.setOnClickListener(this);
        imgEducationMore.setOnClickListener(this);
        // 40: opened to edit an existing education entry
        if (from == 40){
         // The more button, which opens the delete menu, is made visible here only in edit mode.
         // setData then copies the stored entry into the form.
         imgEducationMore.setVisibility(View.VISIBLE);
         setData();
        }
    }

    /**
     * Searches the user's list for the first entry whose id equals educationId and copies its
     * values into the form. Empty or null text fields are skipped, so those views keep what the
     * layout gives them.
     */
    private void setData() {
        if (educationId != null && !educationId.isEmpty()){
            List<Education> educations = user.getEducation();
            // For example, with entry ids [a, b, c] and educationId b, the loop stops at i = 1, so
            // index becomes 1.
            for (int i = 0; i < educations.size(); i++) {
                if (educations.get(i).get_id().equals(educationId)){
                    editEducation = educations.get(i);
                    index = i;
                    break;
                }
            }
            if (editEducation != null) {
                if (editEducation.getOrganization() != null && !editEducation.getOrganization().isEmpty()){
                    txtCollageUni.setText(editEducation.getOrganization());
                }
                if (editEducation.getCity() != null && !editEducation.getCity().isEmpty()){
                    txtCityTown.setText(editEducation.getCity());
                }
                if (editEducation.getCountry() != null && !editEducation.getCountry().isEmpty()){
                    txtCountry.setText(editEducation.getCountry());
                }
                if (editEducation.getTitle() != null && !editEducation.getTitle().isEmpty()){
                    txtDegreeTitle.setText(editEducation.getTitle());
                }
                if (editEducation.getFrom() != null && !editEducation.getFrom().isEmpty()){
                    txtFrom.setText(editEducation.getFrom());
                }
                if (editEducation.getTo() != null && !editEducation.getTo().isEmpty()){
                    txtTo.setText(editEducation.getTo());
                }
                // Both checkboxes are set in both directions, so the form always mirrors the
                // stored flags.
                if (editEducation.isGraduated()){
                    cbGraduated.setChecked(true);
                }else {
                    cbGraduated.setChecked(false);
                }
                // A stored value of "Collage" selects position 0 of the spinner. Any other
                // non-empty value selects position 1, and an empty value leaves the spinner as it
                // is.
                if (editEducation.getAttendedFor() != null && !editEducation.getAttendedFor().isEmpty()){
                    if (editEducation.getAttendedFor().equals("Collage")){
                        spAttendedFor.setSelection(0);
                    }else {
                        spAttendedFor.setSelection(1);
                    }
                }
                if (editEducation.isPhysical()){
                    rdNotPhyscial.setChecked(true);
                }else {
                    rdNotPhyscial.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. Save picks add or update from the mode code.
        switch (view.getId()){
            case R.id.btnSave:
                // 33: add a new entry, 40: edit an existing one
                if (from == 33){
                    saveEducation();
                }else if(from == 40){
                    editEducation();
                }
                break;
            case R.id.btnCancel:
                // Finishes without calling setResult, so the caller gets the activity's default
                // result and no "editedUser" extra.
                getActivity().finish();
                break;
            case R.id.txtFrom:
                isFrom=true;
                dateDialouge();
                break;
            case R.id.txtTo:
                isFrom=false;
                // The error is cleared here because validation puts an error on this field when
                // the end date is missing or out of order. txtFrom's error is not cleared on
                // click.
                txtTo.setError(null);
                dateDialouge();
                break;
            case R.id.imgEducationMore:
                showDeletePopUp();
                break;
        }
    }

    /**
     * Reads the form, validates it and sends a UserEducationEdit that carries the entry id. The
     * title is read without trim, unlike the other text fields, so its length checks count
     * surrounding spaces.
     */
    private void editEducation() {
        String collageUni = txtCollageUni.getText().toString().trim();
        String cityOrTown = txtCityTown.getText().toString().trim();
        boolean isPhyscial = rdNotPhyscial.isChecked();
        String from = txtFrom.getText().toString().trim();
        String to = txtTo.getText().toString().trim();
        String country = txtCountry.getText().toString().trim();
        String title = txtDegreeTitle.getText().toString();
        boolean isGraduated = cbGraduated.isChecked();
        String attendFor = spAttendedFor.getSelectedItem().toString();

        boolean isValidSuccess = isValidationSuccess(collageUni,cityOrTown,from,to,country,title);
        // Validation runs before the network check is applied, so field errors show even when
        // offline. The toast below appears only when the network is missing.
        if (Util.isNetworkAvailable(getActivity()) && isValidSuccess) {
            // Save is hidden and the progress bar shown while the request is pending. The response
            // handler, the exception path and onFinallyFail each restore them.
            btnSave.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            UserEducationEdit edit = new UserEducationEdit();
            edit.setEducationId(educationId);
            edit.setUserId(user.get_id());
            edit.setOrganization(collageUni);
            edit.setCity(cityOrTown);
            edit.setPhysical(isPhyscial);
            edit.setFrom(from);
            edit.setTo(to);
            edit.setTitle(title);
            edit.setCountry(country);
            edit.setGraduated(isGraduated);
            edit.setAttendedFor(attendFor);
            Call<String> call = new RestClient(Constants.BASE_URL, getActivity()).get().updateEducationInfo(edit);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response == null || response.body() == null) return;
                    super.onResponse(call, response);
                    progressBar.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                    try {
                        // The body must be a JSON object with a boolean "success" key. A missing
                        // key or a non-JSON body throws, and the catch restores the Save button.
                        JSONObject object = new JSONObject(response.body());
                        boolean isSuccess = object.getBoolean("success");
                        if (isSuccess) {
                            // Builds the updated entry from the local values captured at click
                            // time, not from the server reply, so the returned user mirrors what
                            // was sent.
                            Education education = new Education();
                            education.set_id(educationId);
                            education.setOrganization(collageUni);
                            education.setCity(cityOrTown);
                            education.setPhysical(isPhyscial);
                            education.setFrom(from);
                            education.setTo(to);
                            education.setTitle(title);
                            education.setCountry(country);
                            education.setGraduated(isGraduated);
                            education.setAttendedFor(attendFor);
                            // Replaces the entry in place only when setData found it. Otherwise
                            // the user is returned with an unchanged list.
                            if (index >= 0) {
                                List<Education> educations = user.getEducation();
                                educations.set(index, education);
                                user.setEducation(educations);
                            }
                            // The caller receives the whole modified user under "editedUser" with
                            // RESULT_OK.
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

                @Override
                public void onFinallyFail() {
                    btnSave.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            });
        }else {
            if (!Util.isNetworkAvailable(getActivity())){
                Toast.makeText(getActivity(),"Please check your internet",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as editEducation, but it sends a UserEducationRest without an entry id to
     * addEducationInfo. On success it appends a new entry instead of replacing one.
     */
    private void saveEducation() {
        String collageUni = txtCollageUni.getText().toString().trim();
        String cityOrTown = txtCityTown.getText().toString().trim();
        boolean isPhyscial = rdNotPhyscial.isChecked();
        String from = txtFrom.getText().toString().trim();
        String to = txtTo.getText().toString().trim();
        String country = txtCountry.getText().toString().trim();
        String title = txtDegreeTitle.getText().toString();
        boolean isGraduated = cbGraduated.isChecked();
        String attendFor = spAttendedFor.getSelectedItem().toString();

        boolean isValidSuccess = isValidationSuccess(collageUni,cityOrTown,from,to,country,title);
        if (Util.isNetworkAvailable(getActivity()) && isValidSuccess) {
            btnSave.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            UserEducationRest rest = new UserEducationRest();
            rest.setUserId(user.get_id());
            rest.setOrganization(collageUni);
            rest.setCity(cityOrTown);
            rest.setPhysical(isPhyscial);
            rest.setFrom(from);
            rest.setTo(to);
            rest.setTitle(title);
            rest.setCountry(country);
            rest.setGraduated(isGraduated);
            rest.setAttendedFor(attendFor);
            Call<String> call = new RestClient(Constants.BASE_URL, getActivity()).get().addEducationInfo(rest);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response == null || response.body() == null) return;
                    progressBar.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                    try {
                        JSONObject object = new JSONObject(response.body());
                        boolean isSuccess = object.getBoolean("success");
                        if (isSuccess) {
                            // The server's "lastId" becomes the new entry's id. If the key is
                            // absent, getString throws and the catch runs. An empty id is stored
                            // as "", so the id is never null.
                            String id = object.getString("lastId");
                            Education education = new Education();
                            if (id != null && !id.isEmpty()) {
                                education.set_id(id);
                            }else {
                                education.set_id("");
                            }
                            education.setOrganization(collageUni);
                            education.setCity(cityOrTown);
                            education.setPhysical(isPhyscial);
                            education.setFrom(from);
                            education.setTo(to);
                            education.setTitle(title);
                            education.setCountry(country);
                            education.setGraduated(isGraduated);
                            education.setAttendedFor(attendFor);
                            List<Education> educations = user.getEducation();
                            // The entry is appended at the end, so the returned list keeps its
                            // existing order with the new entry last.
                            educations.add(education);
                            user.setEducation(educations);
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

                @Override
                public void onFinallyFail() {
                    btnSave.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            });
        }else {
            if (!Util.isNetworkAvailable(getActivity())){
                Toast.makeText(getActivity(),"Please check your internet",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs every check without stopping early, so each invalid field gets an error. A later check
     * on the same field replaces the earlier message. Organization and title are required, with
     * lengths of 3 to 60 and 3 to 30. City and country are optional, but if given must be 5 to 30
     * and 4 to 30 characters long.
     */
    private boolean isValidationSuccess(String collageUni, String cityOrTown, String from, String to, String country, String title) {
        boolean isSuccess = true;
        if (collageUni.isEmpty()){
            txtCollageUni.setError(getString(R.string.plz_enter_place_you_studied));
            isSuccess = false;
        }
        if (collageUni.length() > 60){
            txtCollageUni.setError(getString(R.string.name_should_be_less_equal_60));
            isSuccess = false;
        }
        // For example, "AB" is not empty and has length 2, so it fails here. "ABC", with length 3,
        // passes.
        if (!collageUni.isEmpty() && collageUni.length() <= 2){
            txtCollageUni.setError(getString(R.string.name_should_be_greater_2));
            isSuccess = false;
        }
        if (title.isEmpty()){
            txtDegreeTitle.setError(getString(R.string.please_enter_title));
            isSuccess = false;
        }
        if (title.length() > 30){
            txtDegreeTitle.setError(getString(R.string.title_should_be_less_equaL_30));
            isSuccess = false;
        }
        if (!title.isEmpty() && title.length() <= 2){
            txtDegreeTitle.setError(getString(R.string.title_should_be_greater_than_2));
            isSuccess = false;
        }
        if (cityOrTown.length() > 30){
            txtCityTown.setError(getString(R.string.city_name_should_be_less_eqaul_30));
            isSuccess = false;
        }
        // For example, a 4-letter city name fails this check, while a 6-letter one passes both
        // city checks.
        if (!cityOrTown.isEmpty() && cityOrTown.length() < 5){
            txtCityTown.setError(getString(R.string.city_name_should_greater_eqaul_5));
            isSuccess = false;
        }
        if (country.length() > 30){
            txtCountry.setError(getString(R.string.country_name_should_less_eqaul_30));
            isSuccess = false;
        }
        if (!country.isEmpty() && country.length() < 4){
            txtCountry.setError(getString(R.string.country_name_should_be_greater_equal_4));
            isSuccess = false;
        }
        // The date fields are filled only by the picker, so an empty value means no date has been
        // picked yet.
        if (from.isEmpty()){
            txtFrom.setError(getString(R.string.please_select_date_when_started));
            isSuccess = false;
        }
        // When an end date is present, Utils.isDateAfter must return true for the start and end
        // text. If it does not, the same "select date" message is shown on the end field.
        if (to.isEmpty()){
            txtTo.setError(getString(R.string.please_select_date_it_will_complete));
            isSuccess = false;
        }else if (!to.isEmpty()){
            if (!Utils.isDateAfter(txtFrom.getText().toString().trim(), txtTo.getText().toString().trim())){
                txtTo.setError(getString(R.string.please_select_date_it_will_complete));
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    /**
     * Creates a new picker for each click and registers this fragment as its callback. Only the
     * end-date picker receives isSetMaxDate false. The start-date picker gets an empty bundle and
     * keeps the picker's default.
     */
    private void dateDialouge() {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setCallBack(this);
        Bundle bundle = new Bundle();
        if (!isFrom){
            bundle.putBoolean("isSetMaxDate", false);
        }
        fragment.setArguments(bundle);
        // Shown through the activity's fragment manager under the tag "DatePicker". The result
        // comes back through onDateSelected.
        fragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        if (isFrom){
            txtFrom.setText(Utils.getMonth(month + 1) + " " + day + "," + year);
        }else {
            txtTo.setText(Utils.getMonth(month + 1) + " " + day + "," + year);
        }
    }
    /**
     * Anchors a popup to the more button, aligned to the end. Only the popDelete item opens a
     * confirmation dialog, and its Yes button runs deleteEducation.
     */
    private void showDeletePopUp() {
        PopupMenu popupMenu = new PopupMenu(getActivity(), imgEducationMore);
        popupMenu.getMenuInflater().inflate(R.menu.delete_pop_up_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.popDelete){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.are_you_sure_you_want_to_delete);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteEducation();
                        }
                    });
                    // Cancel only dismisses the dialog and leaves the entry untouched.
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
                // Returns true for every item, so each click counts as handled.
                return true;
            }
        });
        popupMenu.setGravity(Gravity.END);
        popupMenu.show();
    }

    /**
     * Sends the entry id and user id with no form validation. When offline it returns silently,
     * without the toast the save paths show.
     */
    private void deleteEducation() {
        EducationDeleteInfo deleteInfo = new EducationDeleteInfo();
        deleteInfo.setEducationId(educationId);
        deleteInfo.setUserId(user.get_id());
        if (Util.isNetworkAvailable(getActivity())) {
            // Save and Cancel are disabled rather than hidden while the delete request runs, and
            // progressBarMain is shown instead of the Save progress bar.
            btnSave.setEnabled(false);
            btnCancel.setEnabled(false);
            progressBarMain.setVisibility(View.VISIBLE);
            Call<String> call = new RestClient(Constants.BASE_URL, getActivity()).get().deleteEducationInfo(deleteInfo);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response == null || response.body() == null) return;
                    progressBarMain.setVisibility(View.GONE);
                    btnSave.setEnabled(true);
                    btnCancel.setEnabled(true);
                    try {
                        // The reply must contain a boolean "success" key, as in the save paths. A
                        // parse failure re-enables the buttons in the catch.
                        JSONObject object = new JSONObject(response.body());
                        boolean isSuccess = object.getBoolean("success");
                        if (isSuccess) {
                            // Removes only the first entry whose id matches, then returns the user
                            // to the caller as in the save paths.
                            List<Education> educations = user.getEducation();
                            for (int i = 0; i < educations.size(); i++) {
                                if (educations.get(i).get_id().equals(educationId)){
                                    educations.remove(i);
                                    break;
                                }
                            }
                            user.setEducation(educations);
                            Intent intent = new Intent();
                            intent.putExtra("editedUser", user);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                        Log.i("json", "json");
                    } catch (Exception e) {
                        e.printStackTrace();
                        btnSave.setEnabled(true);
                        btnCancel.setEnabled(true);
                        progressBarMain.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinallyFail() {
                    btnSave.setEnabled(true);
                    btnCancel.setEnabled(true);
                    btnSave.setVisibility(View.VISIBLE);
                    progressBarMain.setVisibility(View.GONE);
                }

            });
        }
    }
}
