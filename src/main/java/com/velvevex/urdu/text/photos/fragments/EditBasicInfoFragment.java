/*
 * Lets the user edit name, birth date, gender, languages, religious and political views, plus two
 * privacy flags, and then posts them to the server. The User passed to newInstance is unpacked in
 * onCreate. After initViews binds the widgets, setData copies its values into them, and the User
 * is read again when saving. Both privacy popups write their choice straight into that same User
 * object. updateBasicInformation copies those flags and the widget values into a UserBasicInfo
 * request. On a successful reply the host activity finishes with RESULT_OK and the sent info as a
 * result extra; otherwise the save button comes back.
 */
package com.velvevex.urdu.text.photos.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.models.User;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.UserBasicInfo;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class EditBasicInfoFragment extends Fragment implements View.OnClickListener, DatePickerFragment.OnDateSelected {
    AutoCompleteTextView txtName;
    AutoCompleteTextView txtLanguages, txtReligiousViews, txtPoliticalViews;
    ImageButton btnGenderPrivate, btnBirthdayPrivate;
    RadioButton rdMale, rdFemale;
    TextView txtdateOfBirth, txtErrors;
    ProgressBar progressBar;
    ArrayAdapter<String> langArrayAdapter, religionArrayAdapter;
    Button btnCancel, btnSave;
    /**
     * Shared state: setData and dateDialoge read it, the privacy popups change its flags, and the
     * request takes its id and privacy flags from it. It stays null when the fragment was created
     * without arguments.
     */
    User user;
    String errors = "";
    ScrollView basicInfoScroll;

    /**
     * The user is stored under the "info" key, which onCreate reads back, so the two keys must
     * match.
     */
    public static EditBasicInfoFragment newInstance(User user) {
        EditBasicInfoFragment editBasicInfoFragment = new EditBasicInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("info", user);
        editBasicInfoFragment.setArguments(args);
        return editBasicInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user = getArguments().getParcelable("info");
        }
        // The adapters are built here, before onCreateView runs, because initViews attaches them
        // to the language and religion fields.
        langArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, Arrays.asList(getResources().getStringArray(R.array.array_language)));
        religionArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, Arrays.asList(getResources().getStringArray(R.array.array_religion)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_basic_info, container, false);
        // initViews must run before setData, since setData writes into the views that initViews
        // binds.
        initViews(v);
        setData();
        return v;
    }

    private void initViews(View v) {
        txtName = v.findViewById(R.id.txtName);
        btnGenderPrivate = v.findViewById(R.id.btnGenderPrivate);
        btnBirthdayPrivate = v.findViewById(R.id.btnBirthdayPrivate);
        txtdateOfBirth = v.findViewById(R.id.txtdateOfBirth);
        txtLanguages = v.findViewById(R.id.txtLanguages);
        txtReligiousViews = v.findViewById(R.id.txtReligiousViews);
        txtPoliticalViews = v.findViewById(R.id.txtPoliticalViews);
        rdMale = v.findViewById(R.id.rdMale);
        rdFemale = v.findViewById(R.id.rdFemale);
        txtErrors = v.findViewById(R.id.txtErrors);
        basicInfoScroll = v.findViewById(R.id.basicInfoScroll);
        btnSave = v.findViewById(R.id.btnSave);
        btnCancel = v.findViewById(R.id.btnCancel);
        progressBar = v.findViewById(R.id.progressBar);
        txtLanguages.setAdapter(langArrayAdapter);
        txtReligiousViews.setAdapter(religionArrayAdapter);

        btnGenderPrivate.setOnClickListener(this);
        btnBirthdayPrivate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        txtdateOfBirth.setOnClickListener(this);

        // Each inserted chunk is accepted or dropped as a whole. Typing "Ali" passes, but pasting
        // "Ali2" inserts nothing, because the regex needs every character to be a letter or a
        // space.
        txtName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[a-zA-Z ]+")) {
                    return source;
                }
                return "";
            }
        }});

    }

    /**
     * A field in the view is written only when the matching user value is non-null and non-empty;
     * otherwise it is left as inflated.
     */
    private void setData() {
        if (user != null) {
            if (user.getFullName() != null && !user.getFullName().isEmpty()) {
                txtName.setText(user.getFullName());
            }
            if (user.getDob() != null && !user.getDob().isEmpty()) {
                txtdateOfBirth.setText(user.getDob());
            }
            if (user.getLanguages() != null && !user.getLanguages().isEmpty()) {
                txtLanguages.setText(user.getLanguages());
            }
            if (user.getReligiousViews() != null && !user.getReligiousViews().isEmpty()) {
                txtReligiousViews.setText(user.getReligiousViews());
            }
            if (user.getPoliticalViews() != null && !user.getPoliticalViews().isEmpty()) {
                txtPoliticalViews.setText(user.getPoliticalViews());
            }
            if (user.getGender() != null && !user.getGender().isEmpty()) {
                // Only the exact string "Female" checks the female button. Any other non-empty
                // value checks male, and a null or empty value leaves both buttons unchecked.
                if (user.getGender().equals("Female")) {
                    rdFemale.setChecked(true);
                } else {
                    rdMale.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtdateOfBirth:
                dateDialoge();
                break;
            case R.id.btnCancel:
                // Cancel finishes the host activity without setting a result.
                getActivity().finish();
                break;
            case R.id.btnSave:
                updateBasicInformation();
                break;
            case R.id.btnBirthdayPrivate:
                dialogBirthday();
                break;
            case R.id.btnGenderPrivate:
                dialogGender();
                break;
        }
    }

    private void updateBasicInformation() {
        // Every check runs even after one has failed, so each field that breaks a rule shows its
        // error at once. The name must be 3 to 20 characters long; languages may have up to 50
        // characters, religious views up to 15 and political views up to 150.
        boolean valid = true;
        if (txtName.getText().toString().length() > 20) {
            txtName.setError(getString(R.string.name_length_should_less_eqaul_20));
            valid = false;
        }
        if (txtName.getText().toString().length() < 3) {
            txtName.setError(getString(R.string.name_length_can_not_less_than_3));
            valid = false;
        }
        if (txtLanguages.getText().toString().length() > 50) {
            txtLanguages.setError(getString(R.string.language_info_should_be_less_eqaul_50));
            valid = false;
        }
        if (txtReligiousViews.getText().toString().length() > 15) {
            txtReligiousViews.setError(getString(R.string.religion_info_should_less_eqal_15));
            valid = false;
        }
        if (txtPoliticalViews.getText().toString().length() > 150) {
            txtPoliticalViews.setError(getString(R.string.political_info_should_less_eqal_150));
            valid = false;
        }

        // The request is sent only when the form is valid and a network is available. Hiding the
        // save button while the call runs keeps a second tap from sending another request.
        if (Util.isNetworkAvailable(getActivity()) && valid) {

            txtErrors.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            final UserBasicInfo basicInfo = new UserBasicInfo();
            // The privacy flags come from user, which the popup menus may have changed since the
            // screen opened.
            basicInfo.setUserId(user.get_id());
            basicInfo.setGenderPrivate(user.isGenderPrivate());
            basicInfo.setDobPrivate(user.isDobPrivate());
            // The name is trimmed and stripped of line breaks, so " Ali Khan\n" becomes "Ali
            // Khan". Empty text falls back to the stored full name.
            basicInfo.setFullName(txtName.getText() != null && !txtName.getText().toString().isEmpty() ? txtName.getText().toString().trim().replaceAll("\n", "").replaceAll("\r", "") : user.getFullName());
            // If neither radio button is checked, the gender is sent as "Female".
            basicInfo.setGender(rdMale.isChecked() ? "Male" : "Female");
            // Empty optional fields are sent as "" rather than keeping the stored values.
            basicInfo.setDob(txtdateOfBirth.getText() != null && !txtdateOfBirth.getText().toString().isEmpty() ? txtdateOfBirth.getText().toString().trim() : "");
            basicInfo.setReligiousViews(txtReligiousViews.getText() != null && !txtReligiousViews.getText().toString().isEmpty() ? txtReligiousViews.getText().toString().trim() : "");
            basicInfo.setPoliticalViews(txtPoliticalViews.getText() != null && !txtPoliticalViews.getText().toString().isEmpty() ? txtPoliticalViews.getText().toString().trim() : "");
            basicInfo.setLanguages(txtLanguages.getText() != null && !txtLanguages.getText().toString().isEmpty() ? txtLanguages.getText().toString().trim() : "");


            // The call runs asynchronously, and the UI is updated from the callback below.
            Call<String> call = new RestClient(Constants.BASE_URL, getActivity()).get().updateBasicInfo(basicInfo);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The response goes to CallbackWithRetry's own handler before the body is
                    // examined.
                    super.onResponse(call, response);
                    progressBar.setVisibility(View.GONE);
                    try {
                        // The body must be a JSON object with a boolean "success". A null or
                        // unparsable body, or a missing key, throws and lands in the catch, which
                        // restores the save button.
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getBoolean("success")) {
                            // On success the cached full name is updated, and the sent
                            // UserBasicInfo is returned to the calling activity under the
                            // "BasicInfo" extra.
                            SettingManager.setUserFullName(getActivity(), basicInfo.getFullName());
                            Intent intent = new Intent();
                            intent.putExtra("BasicInfo", basicInfo);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            btnSave.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                        Log.i("json", "json");
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
        }
    }

    /**
     * Shows a public/private popup for the birth date and stores the choice in user's dob-private
     * flag, which reaches the server only on the next save. Item 0 is taken as public and item 1
     * as private for the initial check mark, so the menu resource must keep that order; the click
     * listener, though, matches by id. Nothing is shown when user is null.
     */
    private void dialogBirthday() {
        PopupMenu popup = new PopupMenu(getActivity(), btnBirthdayPrivate);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.profile_pop_up_menu, popup.getMenu());

        MenuItem itemPublic = popup.getMenu().getItem(0);
        MenuItem itemPrivate = popup.getMenu().getItem(1);

        if (user != null) {
            if (user.isDobPrivate()) {
                itemPrivate.setChecked(true);
            } else {
                itemPublic.setChecked(true);
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_public) {
                        item.setChecked(true);
                        user.setDobPrivate(false);
                    } else if (item.getItemId() == R.id.action_private) {
                        item.setChecked(true);
                        user.setDobPrivate(true);
                    }
                    return true;
                }
            });
            // Gravity.END lines the popup up with the end edge of the privacy button it is
            // anchored to.
            popup.setGravity(Gravity.END);
            popup.show();
        }

    }

    /**
     * Works like dialogBirthday, but reads and writes user's gender-private flag and is anchored
     * to the gender privacy button.
     */
    private void dialogGender() {
        PopupMenu popup = new PopupMenu(getActivity(), btnGenderPrivate);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.profile_pop_up_menu, popup.getMenu());

        MenuItem itemPublic = popup.getMenu().getItem(0);
        MenuItem itemPrivate = popup.getMenu().getItem(1);

        if (user != null) {
            if (user.isGenderPrivate())
                itemPrivate.setChecked(true);
            else
                itemPublic.setChecked(true);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_public) {
                        item.setChecked(true);
                        user.setGenderPrivate(false);
                    } else if (item.getItemId() == R.id.action_private) {
                        item.setChecked(true);
                        user.setGenderPrivate(true);
                    }
                    return true;
                }
            });
            popup.setGravity(Gravity.END);
            popup.show();
        }
    }

    /**
     * Opens the date picker with this fragment as its callback. The starting date comes from
     * user's stored dob, or "" when there is none, not from the text currently shown.
     */
    private void dateDialoge() {
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setCallBack(this);
        Bundle bundle = new Bundle();
        if (user != null && user.getDob() != null && !user.getDob().isEmpty()) {
            bundle.putString("currentDOB", user.getDob());
        } else {
            bundle.putString("currentDOB", "");
        }
        datePicker.setArguments(bundle);
        // getSupportFragmentManager requires the host to be an AppCompat/FragmentActivity; the
        // "DatePicker" tag names the dialog in that manager.
        datePicker.show(getActivity().getSupportFragmentManager(), "DatePicker");
    }


    @Override
    public void onDateSelected(int year, int month, int day) {
        // One is added to the month before it is passed to Utils.getMonth. For year 1990, month 0
        // and day 5, the text is getMonth(1) followed by " 5,1990". This text view is what
        // updateBasicInformation sends as the dob.
        txtdateOfBirth.setText(Utils.getMonth(month + 1) + " " + day + "," + year);
    }

}
