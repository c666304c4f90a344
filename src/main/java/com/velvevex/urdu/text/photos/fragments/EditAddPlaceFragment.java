/*
 * Shows a form for adding a place to a user's list of places, or for editing or deleting one
 * already there, and sends each change to the server. The arguments set in newInstance are read in
 * onCreate; initView then wires the controls to onClick and, in edit mode, setData fills the form
 * from the matching place. Saving validates the fields, sends an add or update request, and on a
 * success reply changes the user's place list locally, returns the user to the hosting activity as
 * its result and finishes it. The isFrom flag, set before each date picker opens, tells
 * onDateSelected which field gets the picked date.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.models.Place;
import com.velvevex.urdu.text.photos.models.User;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.PlaceDeleteInfo;
import com.velvevex.urdu.text.photos.restmodels.UserPlace;
import com.velvevex.urdu.text.photos.restmodels.UserPlaceEdit;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for every control and as the date picker's callback, so both roles
 * share the fields below.
 */
public class EditAddPlaceFragment extends Fragment implements View.OnClickListener, DatePickerFragment.OnDateSelected
{
    AutoCompleteTextView txtCity, txtCountry, txtAddress;
    ImageButton imgPlaceMore;
    CheckBox cbLiving;
    TextView txtFrom, txtTo;
    Button btnSave, btnCancel;
    User user;
    /**
     * Mode code from the caller: 34 means an empty form for adding, 41 means a filled form for
     * editing; with any other value Save does nothing.
     */
    int from;
    ProgressBar progressBar, progressBarMain;
    /**
     * Set by onClick just before a date picker opens and read in onDateSelected, so the picked
     * date goes to the field that was tapped.
     */
    boolean isFrom = false;
    /**
     * Position of the edited place in the user's place list, found by setData; stays -1 when no
     * place matches, and editPlace then skips the local list update.
     */
    int index = -1;
    /**
     * Id of the place to edit or delete, taken from the placeInfo argument; Bundle.getString gives
     * null when that key is absent.
     */
    String placeId = "";
    ArrayAdapter<String> countryArrayAdapter;
    /**
     * The Place loaded by setData for editing; it shares its name with the editPlace method, which
     * sends the update request.
     */
    Place editPlace;

    /**
     * Packs the user, the mode code and the place id under the keys "info", "from" and
     * "placeInfo", which onCreate reads back.
     */
    public static EditAddPlaceFragment newInstance(User user, int from, String placeInfo)
    {
        EditAddPlaceFragment editAddPlaceFragment = new EditAddPlaceFragment();
        Bundle args = new Bundle();
        args.putParcelable("info", user);
        args.putInt("from", from);
        args.putString("placeInfo", placeInfo);
        editAddPlaceFragment.setArguments(args);
        return editAddPlaceFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Built here because onCreate runs before onCreateView, so initView can attach this
        // adapter to the country field when the view is made.
        countryArrayAdapter = new ArrayAdapter<String>(this.getActivity(),android.R.layout.simple_list_item_1, Arrays.asList(getResources().getStringArray(R.array.countries_array)));
        countryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        if (getArguments() != null)
        {
            user = getArguments().getParcelable("info");
            from = getArguments().getInt("from");
            placeId = getArguments().getString("placeInfo");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_edit_add_place, container, false);
        this.initView(view);
        return view;
    }

    private void initView(View view)
    {
        imgPlaceMore = view.findViewById(R.id.imgPlaceMore);
        txtCity = view.findViewById(R.id.txtCity);
        txtCountry = view.findViewById(R.id.txtCountry);
        txtAddress = view.findViewById(R.id.txtAddress);
        cbLiving = view.findViewById(R.id.cbLiving);
        txtFrom = view.findViewById(R.id.txtFrom);
        txtTo = view.findViewById(R.id.txtTo);
        btnSave = view.findViewById(R.id.btnSave);
        btnCancel = view.findViewById(R.id.btnCancel);
        progressBar = view.findViewById(R.id.progressBar);
        progressBarMain = view.findViewById(R.id.progressBarMain);
        // The country field suggests entries from the countries_array resource as the user types.
        txtCountry.setAdapter(countryArrayAdapter);

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        txtFrom.setOnClickListener(this);
        txtTo.setOnClickListener(this);
        cbLiving.setOnClickListener(this);
        imgPlaceMore.setOnClickListener(this);

        // 41: editing an existing place
        if (from == 41)
        {
            setData();
        }
    }

    private void setData()
    {
        // Shows the menu button that leads to deletion; it is only shown in edit mode.
        imgPlaceMore.setVisibility(View.VISIBLE);

        // With no place id there is nothing to look up, so the form stays empty while the delete
        // button is still shown.
        if (placeId == null || placeId.isEmpty())
        {
            return;
        }

        // Matches the place by id, not by position, and keeps both the object and its index for
        // the later update.
        List<Place> placeList = user.getPlaces();
        for (int i = 0; i < placeList.size(); i++)
        {
            if (placeList.get(i).get_id().equals(placeId))
            {
                editPlace = placeList.get(i);
                index = i;
                break;
            }
        }

        // Each field is filled only when the stored value is non-empty, so empty values leave the
        // layout's hints in view.
        if (editPlace != null)
        {
            if (editPlace.getCity() != null && !editPlace.getCity().isEmpty())
            {
                txtCity.setText(editPlace.getCity());
            }

            if (editPlace.getCountry() != null && !editPlace.getCountry().isEmpty())
            {
                txtCountry.setText(editPlace.getCountry());
            }

            if (editPlace.getAddress() != null && !editPlace.getAddress().isEmpty())
            {
                txtAddress.setText(editPlace.getAddress());
            }

            if (editPlace.getFrom() != null && !editPlace.getFrom().isEmpty())
            {
                txtFrom.setText(editPlace.getFrom());
            }

            if (editPlace.getTo() != null && !editPlace.getTo().isEmpty())
            {
                txtTo.setText(editPlace.getTo());
            }
            else
            {
                // A place with no end date is shown with the hint "Present" instead of a date.
                txtTo.setHint("Present");
            }

            // The checkbox mirrors the stored flag.
            if (editPlace.isCurrentlyLiving())
            {
                cbLiving.setChecked(true);
            }
            else
            {
                cbLiving.setChecked(false);
            }
        }

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.txtFrom:
                // Marks the start date as the target before the picker opens.
                isFrom = true;
                dateDialouge();
                break;

            // Both branches clear the end date, so a date picked before toggling never stays;
            // while checked the end field is disabled and validation skips its checks.
            case R.id.cbLiving:
                if (cbLiving.isChecked())
                {
                    txtTo.setEnabled(false);
                    txtTo.setText("");
                    txtTo.setHint("present");
                }
                else
                {
                    txtTo.setEnabled(true);
                    txtTo.setText("");
                    txtTo.setHint("to");
                }
                break;

            case R.id.btnSave:

                // 34: adding a new place, 41: editing an existing place
                switch (from)
                {
                    // Inside this switch, from is the mode field; in savePlace and editPlace the
                    // name is shadowed by a local holding the start date.
                    case 34:
                        savePlace();
                        break;

                    case 41:
                        editPlace();
                        break;
                }

                break;

            case R.id.txtTo:
                isFrom = false;
                txtTo.setError(null);
                dateDialouge();
                break;

            case R.id.btnCancel:
                // Closing without setResult leaves the caller with no edited user.
                getActivity().finish();
                break;

            case R.id.imgPlaceMore:
                this.showDeletePopUp();
                break;
        }
    }

    private void showDeletePopUp()
    {
        // The popup is anchored to the menu button and aligned to its end edge.
        PopupMenu popupMenu = new PopupMenu(getActivity(), imgPlaceMore);
        popupMenu.getMenuInflater().inflate(R.menu.delete_pop_up_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // A tap on the delete item asks for confirmation first; only the Yes button calls
                // deletePlace.
                if (item.getItemId() == R.id.popDelete)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.are_you_sure_you_want_to_delete);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            deletePlace();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // User cancelled the dialog
                        }
                    });

                    builder.show();
                }
                // Returns true for every item, so the click counts as handled whichever item was
                // tapped.
                return true;
            }
        });
        popupMenu.setGravity(Gravity.END);
        popupMenu.show();
    }

    private void deletePlace()
    {
        PlaceDeleteInfo placeDeleteInfo = new PlaceDeleteInfo();
        placeDeleteInfo.setPlaceId(placeId);
        placeDeleteInfo.setUserId(user.get_id());

        // With no network the method returns at once, with no message and with the controls left
        // as they were.
        if (!Util.isNetworkAvailable(getActivity()))
        {
            return;
        }

        // Both buttons are disabled and the full-screen spinner shown while the request runs, so
        // Save or Cancel can't be pressed mid-delete.
        btnSave.setEnabled(false);
        btnCancel.setEnabled(false);
        progressBarMain.setVisibility(View.VISIBLE);

        Call<String> personCall = new RestClient(Constants.BASE_URL,getActivity()).get().deletePlaceInfo(placeDeleteInfo);
        personCall.enqueue(new CallbackWithRetry<String>(personCall)
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                // The base class is called first, before the body is checked.
                super.onResponse(call, response);

                if (response == null || response.body() == null)
                {
                    return;
                }

                progressBarMain.setVisibility(View.GONE);
                btnSave.setEnabled(true);
                btnCancel.setEnabled(true);

                try
                {
                    // The body is parsed as JSON; a missing "success" key or bad JSON throws into
                    // the catch below.
                    JSONObject jsonObject = new JSONObject(response.body());
                    boolean success = jsonObject.getBoolean("success");
                    if (success)
                    {
                        List<Place> placeList = user.getPlaces();
                        // The place is removed from the local list by id, matching the server-side
                        // delete, so the caller sees the list without it.
                        for (int i = 0; i < placeList.size(); i++)
                        {
                            if (placeList.get(i).get_id().equals(placeId))
                            {
                                placeList.remove(i);
                                break;
                            }
                        }

                        // The updated user goes back in the "editedUser" extra with RESULT_OK; the
                        // activity closes only on success, and a false reply keeps the form open
                        // with controls restored.
                        user.setPlaces(placeList);
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("editedUser", user);
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }

                    Log.i("json", "json");
                }
                catch (Exception e)
                {
                    // The catch restores the controls as well, so the form stays usable after a
                    // bad reply.
                    e.printStackTrace();
                    btnSave.setEnabled(true);
                    btnCancel.setEnabled(true);
                    progressBarMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinallyFail()
            {
                // Restores the buttons and hides the spinner once the request has finally failed,
                // letting the user try again.
                btnSave.setEnabled(true);
                btnCancel.setEnabled(true);
                btnSave.setVisibility(View.VISIBLE);
                progressBarMain.setVisibility(View.GONE);
            }
        });
    }

    private void savePlace()
    {
        // The values are final so the callback can still read them after the request returns, when
        // it builds the local Place.
        final String country = txtCountry.getText().toString().trim();
        final String city = txtCity.getText().toString().trim();
        final String address = txtAddress.getText().toString().trim();
        final String from = txtFrom.getText().toString().trim();
        final String to = txtTo.getText().toString().trim();
        final boolean isCurrentlyLiving = cbLiving.isChecked();

        // Validation runs before the network check, so error marks appear on bad fields even when
        // the check then stops the save.
        boolean isValidationSuccess = isValidationSuccess(country, city, address, from, to, isCurrentlyLiving);

        // Offline, a toast is shown and nothing is sent.
        if (!Util.isNetworkAvailable(getActivity()))
        {
            Toast.makeText(getActivity(), "Please check your internet", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isValidationSuccess)
        {
            return;
        }

        // The Save button is hidden and a small spinner shown in its place, which blocks a second
        // submission.
        btnSave.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        UserPlace userPlace = new UserPlace();
        userPlace.setUserId(user.get_id());
        userPlace.setCountry(country);
        userPlace.setCity(city);
        userPlace.setAddress(address);
        userPlace.setFrom(from);
        userPlace.setTo(to);
        userPlace.setCurrentlyLiving(isCurrentlyLiving);

        Call<String> personCall = new RestClient(Constants.BASE_URL,getActivity()).get().addUserPlaceInfo(userPlace);
        personCall.enqueue(new CallbackWithRetry<String>(personCall)
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                super.onResponse(call, response);

                if (response == null || response.body() == null)
                {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                try
                {
                    JSONObject jsonObject = new JSONObject(response.body());
                    boolean success = jsonObject.getBoolean("success");
                    if (success)
                    {
                        // The server's "lastId" becomes the new place's id; an empty value leaves
                        // the id empty, and a missing key throws into the catch.
                        String lastPlaceId = jsonObject.getString("lastId");

                        Place place = new Place();
                        if (lastPlaceId != null && !lastPlaceId.isEmpty())
                        {
                            place.set_id(lastPlaceId);
                        }
                        else
                        {
                            place.set_id("");
                        }

                        place.setCountry(country);
                        place.setCity(city);
                        place.setAddress(address);
                        place.setFrom(from);
                        place.setTo(to);
                        place.setCurrentlyLiving(isCurrentlyLiving);

                        // The new place is added at the end of the user's list, so the caller
                        // receives the user with it included.
                        List<Place> placeList = user.getPlaces();
                        placeList.add(place);

                        user.setPlaces(placeList);
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("editedUser", user);
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }

                    Log.i("json", "json");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    btnSave.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinallyFail()
            {
                btnSave.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void editPlace()
    {
        final String country = txtCountry.getText().toString().trim();
        final String city = txtCity.getText().toString().trim();
        final String address = txtAddress.getText().toString().trim();
        final String from = txtFrom.getText().toString().trim();
        final String to = txtTo.getText().toString().trim();
        final boolean isCurrentlyLiving = cbLiving.isChecked();

        // Same order as in savePlace: fields are checked and marked first, then the network.
        boolean isValidationSuccess = isValidationSuccess(country, city, address, from, to, isCurrentlyLiving);

        if (!Util.isNetworkAvailable(getActivity()))
        {
            Toast.makeText(getActivity(), "Please check your internet", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isValidationSuccess)
        {
            return;
        }

        btnSave.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Unlike the add request, this one also carries the place id, so the server knows which
        // entry to replace.
        UserPlaceEdit userPlace = new UserPlaceEdit();
        userPlace.setPlaceId(placeId);
        userPlace.setUserId(user.get_id());
        userPlace.setCountry(country);
        userPlace.setCity(city);
        userPlace.setAddress(address);
        userPlace.setFrom(from);
        userPlace.setTo(to);
        userPlace.setCurrentlyLiving(isCurrentlyLiving);

        Call<String> personCall = new RestClient(Constants.BASE_URL,getActivity()).get().updateUserPlaceInfo(userPlace);
        personCall.enqueue(new CallbackWithRetry<String>(personCall)
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                super.onResponse(call, response);

                if (response == null || response.body() == null)
                {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);

                try
                {
                    JSONObject jsonObject = new JSONObject(response.body());
                    boolean success = jsonObject.getBoolean("success");
                    if (success)
                    {
                        Place place = new Place();
                        // The Place is rebuilt from the form and keeps the original id, so it can
                        // stand in for the old entry.
                        place.set_id(placeId);
                        place.setCountry(country);
                        place.setCity(city);
                        place.setAddress(address);
                        place.setFrom(from);
                        place.setTo(to);
                        place.setCurrentlyLiving(isCurrentlyLiving);

                        // The local list is replaced only at the index setData found; if none was
                        // found the user is returned with its list unchanged.
                        if (index >= 0)
                        {
                            List<Place> placeList = user.getPlaces();
                            placeList.set(index, place);
                            user.setPlaces(placeList);
                        }

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("editedUser", user);
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }

                    Log.i("json", "json");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    btnSave.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinallyFail()
            {
                btnSave.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private boolean isValidationSuccess(String country, String city, String address, String from, String to, boolean isCurrentlyLiving)
    {
        // Every check runs with no early return, so all bad fields are marked at once; for each
        // field at most one of empty, too long or too short can hold, so no error message replaces
        // another.
        boolean isValid = true;
        if (country.isEmpty())
        {
            txtCountry.setError(getString(R.string.please_enter_place_which_country_you_live));
            isValid = false;
        }

        if (country.length() > 30)
        {
            txtCountry.setError(getString(R.string.country_name_should_be_less_equal_30));
            isValid = false;
        }

        // Country must be 4 to 30 characters after trimming, so a three-letter entry such as "USA"
        // gets this error.
        if (!country.isEmpty() && country.length() < 4)
        {
            txtCountry.setError(getString(R.string.country_name_should_be_greater_equal_4));
            isValid = false;
        }

        if (city.isEmpty())
        {
            txtCity.setError(getString(R.string.pls_enter_place_which_city_you));
            isValid = false;
        }

        if (city.length() > 30)
        {
            txtCity.setError(getString(R.string.city_name_should_be_less_eqaul_30));
            isValid = false;
        }

        if (!city.isEmpty() && city.length() < 4)
        {
            txtCity.setError(getString(R.string.city_name_should_be_greater_eqaul_4));
            isValid = false;
        }

        // The start date is required in both modes.
        if (from.isEmpty())
        {
            txtFrom.setError(getString(R.string.please_select_when_you_started_living));
            isValid = false;
        }

        // The end-date checks apply only when the place is not the current home; there the end
        // date must be set and must be after the start date.
        if (!isCurrentlyLiving)
        {
            if (to.isEmpty())
            {
                txtTo.setError(getString(R.string.please_select_when_you_left_this_place));
                isValid = false;
            }
            else
            if (!to.isEmpty())
            {
                // Compares the two date strings as shown in the fields, in the format written by
                // onDateSelected.
                boolean isDateAfter = Utils.isDateAfter(txtFrom.getText().toString().trim(), txtTo.getText().toString().trim());
                if (!isDateAfter)
                {
                    txtTo.setError(getString(R.string.please_select_when_you_left_place));
                    isValid = false;
                }
            }
        }

        // The address is optional, with at most 150 characters.
        if (address.length() > 150)
        {
            txtAddress.setError(getString(R.string.Full_address_can_not_be_greater_than_150));
            isValid = false;
        }

        return isValid;
    }

    private void dateDialouge()
    {
        // The start date is read now so it can limit the end-date picker below.
        String from = txtFrom.getText().toString();
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setCallBack(this);
        Bundle args = new Bundle();
        if (isFrom)
        {
            // For the start date the lower limit is the user's date of birth when known; otherwise
            // an empty string is passed under the same key, so "minDate" is always present.
            if (user != null && user.getDob() != null && !user.getDob().isEmpty())
            {
                args.putString("minDate", user.getDob());
            }
            else
            {
                args.putString("minDate", "");
            }
        }
        else
        {
            // For the end date a chosen start date is the lower limit when the place is not the
            // current home; otherwise the limit falls back to the date of birth or an empty
            // string, as above.
            if (user != null && user.getDob() != null && !user.getDob().isEmpty())
            {
                if (!from.isEmpty() && !cbLiving.isChecked())
                {
                    args.putString("minDate", from);
                }
                else
                {
                    args.putString("minDate", user.getDob());
                }

            }
            else
            {
                if (!from.isEmpty() && !cbLiving.isChecked())
                {
                    args.putString("minDate", from);
                }
                else
                {
                    args.putString("minDate", "");
                }
            }
        }
        // The picker reports back through setCallBack(this), which leads to onDateSelected.
        datePickerFragment.setArguments(args);
        datePickerFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
    }

    @Override
    public void onDateSelected(int yr, int month, int day)
    {
        // Adds one to the month before Utils.getMonth, so a month value of 0 goes in as 1; the
        // text is month, space, day, comma and year with no space after the comma, and isFrom
        // picks the target field.
        if (isFrom)
        {
            txtFrom.setText(Utils.getMonth(month + 1) + " " + day + "," + yr);
        }
        else
        {
            txtTo.setText(Utils.getMonth(month + 1) + " " + day + "," + yr);
        }
    }
}
