/*
 * Drives a form for adding or editing one work-history entry of the User passed in the fragment
 * arguments. The "from" argument picks the mode: 32 adds a new entry and 39 edits or deletes the
 * entry whose id came in as "workInfo". Save reads and trims the fields, validates them in
 * isValidationSuccess, and sends an add or update request. When the server replies with success
 * true, the user's local work list is changed to match and the user is returned as "editedUser"
 * with RESULT_OK before the host activity finishes. The two date fields are filled through a
 * DatePickerFragment callback, and the isFrom flag routes each picked date to the right field.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.models.User;
import com.velvevex.urdu.text.photos.models.Work;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.UserWorkEdit;
import com.velvevex.urdu.text.photos.restmodels.UserWorkRest;
import com.velvevex.urdu.text.photos.restmodels.WorkDeleteInfo;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the click listener for all its own buttons and checkboxes, and as the date callback of
 * the picker it opens.
 */
public class EditAddWorkFragment extends Fragment implements View.OnClickListener, DatePickerFragment.OnDateSelected {
    AutoCompleteTextView txtOrganization, txtPosition, txtCity, txtDescription, txtCountry;
    TextView txtFrom, txtTo, txtErrors;
    CheckBox rdCurrentlyWork, rdNotPhyscial;
    Button btnCancel, btnSave;
    /**
     * Country suggestions for the txtCountry auto-complete. It is built in onCreate so it already
     * exists when initViews attaches it.
     */
    ArrayAdapter<String> countryArrayAdapter;
    User user;
    ImageButton imgWorkMore;
    /**
     * Mode code from the arguments: 32 means add and 39 means edit. onClick and initViews branch
     * on it, and any other value makes Save do nothing.
     */
    int from;
    /**
     * Set in onClick just before the date picker opens, so onDateSelected knows whether the picked
     * date goes to txtFrom (true) or txtTo (false).
     */
    boolean isFrom = false;
    /**
     * Id of the entry being edited or deleted. It matches Work ids in the user's list and is sent
     * to the server in update and delete requests.
     */
    String workId = "";
    /**
     * Position of editWork in the user's work list, found in setData. A successful edit writes the
     * new entry back at this position; -1 while no entry matched.
     */
    int index = -1;
    /**
     * Entry found by setData in edit mode. It stays null when no id matches, which leaves the form
     * blank.
     */
    Work editWork;
    String errors = "", minDate = "";
    ProgressBar progressBar, progressBarMain;

    public EditAddWorkFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the user, mode code and work id into arguments under the same keys onCreate reads them
     * back from. Pass the work id only for edit mode.
     */
    public static EditAddWorkFragment newInstance(User user, int from, String workInfo) {
        EditAddWorkFragment fragment = new EditAddWorkFragment();
        Bundle args = new Bundle();
        args.putParcelable("info", user);
        args.putInt("from", from);
        args.putString("workInfo", workInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryArrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, Arrays.asList(getResources().getStringArray(R.array.countries_array)));
        countryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Without arguments, user stays null and from stays 0, so Save does nothing.
        if (getArguments() != null) {
            user = getArguments().getParcelable("info");
            from = getArguments().getInt("from");
            workId = getArguments().getString("workInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_add_work, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        txtOrganization = view.findViewById(R.id.txtOrganization);
        txtPosition = view.findViewById(R.id.txtPosition);
        txtCity = view.findViewById(R.id.txtCity);
        txtCountry = view.findViewById(R.id.txtCountry);
        txtDescription = view.findViewById(R.id.txtDescription);
        txtFrom = view.findViewById(R.id.txtFrom);
        txtTo = view.findViewById(R.id.txtTo);
        txtErrors = view.findViewById(R.id.txtErrors);
        rdCurrentlyWork = view.findViewById(R.id.rdCurrentlyWork);
        rdNotPhyscial = view.findViewById(R.id.rdNotPhyscial);
        btnSave = view.findViewById(R.id.btnSave);
        btnCancel = view.findViewById(R.id.btnCancel);
        imgWorkMore = view.findViewById(R.id.imgWorkMore);
        progressBar = view.findViewById(R.id.progressBar);
        progressBarMain = view.findViewById(R.id.progressBarMain);

        // The more button opens the delete menu, so it starts hidden and only edit mode shows it.
        imgWorkMore.setVisibility(View.GONE);
        // txtTo starts disabled. Only the rdCurrentlyWork click handler enables it, and only when
        // the box is unchecked.
        txtTo.setEnabled(false);
        txtCountry.setAdapter(countryArrayAdapter);
        imgWorkMore.setOnClickListener(this);
        rdCurrentlyWork.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        txtFrom.setOnClickListener(this);
        txtTo.setOnClickListener(this);

        // 39: editing an existing work entry
        if (from == 39) {
            imgWorkMore.setVisibility(View.VISIBLE);
            setData();
        }
    }

    private void setData() {
        // Add mode passes no real id, so there is nothing to prefill.
        if (workId == null || workId.isEmpty()) {
            return;
        }
        List<Work> workList = user.getWork();
        // Linear search by id. The first match wins, and its position is kept in index so an edit
        // can replace it in place.
        for (int i = 0; i < workList.size(); i++) {
            if (workList.get(i).get_id().equals(workId)) {
                editWork = workList.get(i);
                index = i;
                break;
            }
        }
        if (editWork != null) {
            // Null or empty stored values leave the view untouched, so the layout's own hint stays
            // visible.
            if (editWork.getOrganization() != null && !editWork.getOrganization().isEmpty()) {
                txtOrganization.setText(editWork.getOrganization());
            }
            if (editWork.getPosition() != null && !editWork.getPosition().isEmpty()) {
                txtPosition.setText(editWork.getPosition());
            }
            if (editWork.getCity() != null && !editWork.getCity().isEmpty()) {
                txtCity.setText(editWork.getCity());
            }
            if (editWork.getCountry() != null && !editWork.getCountry().isEmpty()) {
                txtCountry.setText(editWork.getCountry());
            }
            if (editWork.getDescription() != null && !editWork.getDescription().isEmpty()) {
                txtDescription.setText(editWork.getDescription());
            }
            if (editWork.getFrom() != null && !editWork.getFrom().isEmpty()) {
                txtFrom.setText(editWork.getFrom());
            }

            // No end date is shown as the "present" hint instead of text.
            if (editWork.getTo() != null && !editWork.getTo().isEmpty()) {
                txtTo.setText(editWork.getTo());
            } else {
                txtTo.setHint(R.string.present);
            }
            // The checkbox state mirrors isPhysical(). setChecked does not go through the click
            // listener, so txtTo's enabled state is not changed here.
            if (editWork.isPhysical()) {
                rdNotPhyscial.setChecked(true);
            } else {
                rdNotPhyscial.setChecked(false);

            }
            if (editWork.isCurrentlyWorking()) {
                rdCurrentlyWork.setChecked(true);
            } else {
                rdCurrentlyWork.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Cancel finishes the activity without calling setResult, so the
        // caller gets no "editedUser" extra.
        switch (v.getId()) {
            case R.id.btnCancel:
                getActivity().finish();
                break;
            case R.id.btnSave:
                // The Save action depends on the mode. Any value other than 32 or 39 falls through
                // and sends nothing.
                switch (from) {
                    case 32: // adding a new work entry
                        saveWork();
                        break;
                    case 39: // editing an existing work entry
                        editWork();
                        break;
                }
                break;
            case R.id.imgWorkMore:
                showDeletePopUp();
                break;
            case R.id.rdCurrentlyWork:
                // The click has already toggled the box. Checked means the job is current, so the
                // end date is cleared and locked and validation skips it. Unchecked unlocks it for
                // a new pick. In both cases the old To text is dropped.
                if (rdCurrentlyWork.isChecked()) {
                    txtTo.setEnabled(false);
                    txtTo.setText("");
                    txtTo.setHint(R.string.present);
                } else {
                    txtTo.setEnabled(true);
                    txtTo.setText("");
                    txtTo.setHint(R.string.to);

                }
                break;
            case R.id.txtFrom:
                isFrom = true;
                dateDialouge();
                break;
            case R.id.txtTo:
                isFrom = false;
                // Clears an earlier end-date validation error before a new date is picked.
                txtTo.setError(null);
                dateDialouge();
                break;
            default:
                break;
        }
    }

    private void showDeletePopUp() {
        // Anchors the popup to the more button. The delete only runs after the user confirms in an
        // AlertDialog.
        PopupMenu popup = new PopupMenu(getActivity(), imgWorkMore);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.delete_pop_up_menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if(id == R.id.popDelete) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.are_you_sure_you_want_to_delete);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteWork();
                        }
                    });
                    // The Cancel button only closes the dialog and leaves the entry alone.
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
                // Returns true for every item, so the popup treats each click as handled.
                return true;
            }
        });
        popup.setGravity(Gravity.END);
        popup.show();
    }

    /**
     * Asks the server to delete entry workId of this user. It sends nothing when the network check
     * fails, and gives no message in that case.
     */
    private void deleteWork() {
        WorkDeleteInfo workDeleteInfo = new WorkDeleteInfo();
        workDeleteInfo.setWorkId(workId);
        workDeleteInfo.setUserId(user.get_id());
        if (Util.isNetworkAvailable(getActivity())) {
            // Both buttons are disabled while the request is in flight, so the user cannot save or
            // cancel during it.
            btnSave.setEnabled(false);
            btnCancel.setEnabled(false);
            progressBarMain.setVisibility(View.VISIBLE);
            Call<String> request = new RestClient(Constants.BASE_URL, getActivity()).get().deleteWorkInfo(workDeleteInfo);
            request.enqueue(new CallbackWithRetry<String>(request) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    // The buttons and progress bar are restored as soon as a body arrives, before
                    // it is parsed, so a reply of success false leaves the form usable.
                    if (response != null && response.body() != null) {
                        progressBarMain.setVisibility(View.GONE);
                        btnSave.setEnabled(true);
                        btnCancel.setEnabled(true);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // getBoolean throws JSONException when "success" is missing or not a
                            // boolean. The catch below handles that, and handles a body that is
                            // not JSON.
                            if (jsonObject.getBoolean("success")) {
                                List<Work> workList = user.getWork();
                                // Removes the first entry with the deleted id from the local list,
                                // so the returned user matches the server without a reload.
                                for (int i = 0; i < workList.size(); i++) {
                                    if (workList.get(i).get_id().equals(workId)) {
                                        workList.remove(i);
                                        break;
                                    }
                                }
                                user.setWork(workList);
                                Intent intent = new Intent();
                                intent.putExtra("editedUser", user);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                            Log.i("json", "json");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            btnSave.setEnabled(true);
                            btnCancel.setEnabled(true);
                            progressBarMain.setVisibility(View.GONE);

                        }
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

    /**
     * Opens the date picker with this fragment as the callback. onClick must set isFrom before
     * calling this, because onDateSelected reads it when the date comes back.
     */
    private void dateDialouge() {
        String currentDate = txtFrom.getText().toString();

        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setCallBack(this);
        Bundle args = new Bundle();
        datePickerFragment.setArguments(args);
        datePickerFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Update path for mode 39. Inside this method the local from holds the start-date text and
     * hides the mode field of the same name.
     */
    private void editWork() {
        String organization = txtOrganization.getText().toString().trim();
        String position = txtPosition.getText().toString().trim();
        String city = txtCity.getText().toString().trim();
        String description = txtDescription.getText().toString().trim();
        String from = txtFrom.getText().toString().trim();
        String to = txtTo.getText().toString().trim();
        String country = txtCountry.getText().toString().trim();
        final boolean isPhysical = rdNotPhyscial.isChecked();
        final boolean isCurrentWork = rdCurrentlyWork.isChecked();
        // Validation runs before the network check, so field errors still show when offline. The
        // request is only sent when both pass.
        boolean validationSuccess = isValidationSuccess(organization, position, city, description, from, to, country, isCurrentWork);
        if (Util.isNetworkAvailable(getActivity()) && validationSuccess) {
            txtErrors.setVisibility(View.GONE);
            // The Save button is hidden rather than disabled while the request runs, which keeps
            // the user from submitting twice.
            btnSave.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Final so the callback below can copy the sent values into the local Work once the
            // server accepts them.
            final UserWorkEdit work = new UserWorkEdit();
            work.setWorkId(workId);
            work.setUserId(user.get_id());
            work.setOrganization(organization);
            work.setPosition(position);
            work.setCity(city);
            work.setPhysical(isPhysical);
            work.setFrom(from);
            work.setTo(to);
            work.setCurrentlyWorking(isCurrentWork);
            work.setCountry(country);
            work.setDescription(description);
            Call<String> request = new RestClient(Constants.BASE_URL, getActivity()).get().updateWorkInfo(work);
            request.enqueue(new CallbackWithRetry<String>(request) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    // The form is restored as soon as a body arrives, so a reply of success false
                    // leaves the user on the form with their input intact.
                    if (response != null && response.body() != null) {
                        progressBar.setVisibility(View.GONE);
                        btnSave.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getBoolean("success")) {
                                // Builds the local entry from the values just sent, keeping the
                                // original workId, instead of reading it back from the server.
                                Work newWork = new Work();
                                newWork.set_id(workId);
                                newWork.setUserId(user.get_id());
                                newWork.setOrganization(work.getOrganization());
                                newWork.setPosition(work.getPosition());
                                newWork.setCity(work.getCity());
                                newWork.setPhysical(work.isPhysical());
                                newWork.setFrom(work.getFrom());
                                newWork.setTo(work.getTo());
                                newWork.setCurrentlyWorking(work.isCurrentlyWorking());
                                newWork.setCountry(work.getCountry());
                                newWork.setDescription(work.getDescription());

                                // index is -1 when setData found no match. The list is then left
                                // unchanged, but the user is still returned as the result.
                                if (index >= 0) {
                                    List<Work> workList = user.getWork();
                                    workList.set(index, newWork);
                                    user.setWork(workList);

                                }

                                Intent intent = new Intent();
                                intent.putExtra("editedUser", user);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                            Log.i("json", "json");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            btnSave.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                        }
                    }
                }

                @Override
                public void onFinallyFail() {
                    // Gives Save back and stops the spinner so the user can retry by hand.
                    btnSave.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Add path for mode 32. It mirrors editWork, but sends no work id and appends the new entry to
     * the user's list.
     */
    private void saveWork() {
        String organization = txtOrganization.getText().toString().trim();
        String position = txtPosition.getText().toString().trim();
        String city = txtCity.getText().toString().trim();
        String description = txtDescription.getText().toString().trim();
        String from = txtFrom.getText().toString().trim();
        String to = txtTo.getText().toString().trim();
        String country = txtCountry.getText().toString().trim();
        final boolean isPhysical = rdNotPhyscial.isChecked();
        final boolean isCurrentWork = rdCurrentlyWork.isChecked();
        boolean validationSuccess = isValidationSuccess(organization, position, city, description, from, to, country, isCurrentWork);
        if (Util.isNetworkAvailable(getActivity()) && validationSuccess) {
            txtErrors.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // The add request carries only the user id and field values. The server assigns the
            // entry id and returns it as "lastId".
            final UserWorkRest work = new UserWorkRest();
            work.setUserId(user.get_id());
            work.setOrganization(organization);
            work.setPosition(position);
            work.setCity(city);
            work.setPhysical(isPhysical);
            work.setFrom(from);
            work.setTo(to);
            work.setCurrentlyWorking(isCurrentWork);
            work.setCountry(country);
            work.setDescription(description);
            Call<String> request = new RestClient(Constants.BASE_URL, getActivity()).get().addWorkInfo(work);
            request.enqueue(new CallbackWithRetry<String>(request) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response != null && response.body() != null) {
                        progressBar.setVisibility(View.GONE);
                        btnSave.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getBoolean("success")) {
                                // getString throws when "lastId" is absent, and the catch below
                                // then restores the form. An empty id is stored as an empty string
                                // on the new entry.
                                String lastId = jsonObject.getString("lastId");
                                Work newWork = new Work();
                                if (lastId != null && !lastId.isEmpty()) {
                                    newWork.set_id(lastId);
                                } else {
                                    newWork.set_id("");
                                }
                                newWork.setUserId(user.get_id());
                                newWork.setOrganization(work.getOrganization());
                                newWork.setPosition(work.getPosition());
                                newWork.setCity(work.getCity());
                                newWork.setPhysical(work.isPhysical());
                                newWork.setFrom(work.getFrom());
                                newWork.setTo(work.getTo());
                                newWork.setCurrentlyWorking(work.isCurrentlyWorking());
                                newWork.setCountry(work.getCountry());
                                newWork.setDescription(work.getDescription());
                                // New entries go at the end of the user's list, after all existing
                                // ones.
                                List<Work> workList = user.getWork();
                                workList.add(newWork);
                                user.setWork(workList);

                                Intent intent = new Intent();
                                intent.putExtra("editedUser", user);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                            Log.i("json", "json");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            btnSave.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                        }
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
     * Checks every rule without stopping at the first failure, so each bad field shows its own
     * error at the same time. Returns true only when none fail. For example, a 51-character
     * organization name sets its error and returns false, even if every other field is fine.
     */
    private boolean isValidationSuccess(String organization, String position, String city, String description, String dateFrom,
                                        String dateTo, String country, boolean isCurrentWork) {
        boolean valid = true;
        // Organization must be 1 to 50 characters. The two checks cannot both fail, so at most one
        // error is set.
        if (organization.length() > 50) {
            txtOrganization.setError(getString(R.string.organization_should_be_less_eqaul_50));
            valid = false;
        }
        if (organization.isEmpty()) {
            txtOrganization.setError(getString(R.string.organizatin_information_can_not_be_empty));
            valid = false;
        }
        // Position must be 1 to 30 characters.
        if (position.length() > 30) {
            txtPosition.setError(getString(R.string.position_info_should_be_less_eqaul_30));
            valid = false;
        }
        if (position.isEmpty()) {
            txtPosition.setError(getString(R.string.position_information_can_not_be_empty));
            valid = false;
        }
        // City and country may be empty but are capped at 30 characters. The description is capped
        // at 100.
        if (city.length() > 30) {
            txtCity.setError(getString(R.string.city_information_less_eqaul_30));
            valid = false;

        }
        if (country.length() > 30) {
            txtCountry.setError(getString(R.string.country_should_less_eqaul_30));
            valid = false;

        }
        if (description.length() > 100) {
            txtDescription.setError(getString(R.string.description_should_less_eqaul_100));
            valid = false;
        }

        // A start date is always required, whatever the current-work checkbox says.
        if (dateFrom.isEmpty()) {
            txtFrom.setError(getString(R.string.please_select_date_when_you_started));
            valid = false;

        }
        // The end date is only checked for past jobs. It must be present, and Utils.isDateAfter
        // must accept the (start, end) pair read from the two views.
        if (!isCurrentWork) {
            if (dateTo.isEmpty()) {
                txtTo.setError(getString(R.string.pleae_select_last_date_of_work));
                valid = false;

            }
            if (!dateTo.isEmpty()) {
                if (!Utils.isDateAfter(txtFrom.getText().toString().trim(), txtTo.getText().toString().trim())) {
                    txtTo.setError(getString(R.string.please_select_when_last_date_of_work));
                    valid = false;

                }
            }
        }

        return valid;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        if (isFrom) {
            // Adds one to month before Utils.getMonth, so a month of 0 is passed as 1. The text is
            // the month name, a space, the day, a comma, then the year, with no space after the
            // comma. The same format is what isDateAfter later reads back from the views.
            txtFrom.setText(Utils.getMonth((month + 1)) + " " + day + "," + year);
        } else {
            txtTo.setText(Utils.getMonth((month + 1)) + " " + day + "," + year);
        }
    }
}
