package com.velvevex.urdu.text.photos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.fragments.EditAddEducationFragment;
import com.velvevex.urdu.text.photos.fragments.EditAddPlaceFragment;
import com.velvevex.urdu.text.photos.fragments.EditAddWorkFragment;
import com.velvevex.urdu.text.photos.fragments.EditBasicInfoFragment;
import com.velvevex.urdu.text.photos.fragments.EditSameTypeInfoFrag;
import com.velvevex.urdu.text.photos.models.User;

/**
 * Hosts the edit form for one part of the profile, chosen by "value" (31 basic info, 32/39 work,
 * 33/40 education, 34/41 place, 35 relationship, 36 contact, 37 bio, 38 skills), for the user in
 * "info"; an entry being edited is named by "workInfo", "educationInfo" or "placeInfo". The form
 * sets this activity's result ("BasicInfo" or "editedUser") and finishes it.
 */
public class EditProfileInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_info);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.edit_profile);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            Fragment form = form(getIntent());
            if (form == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.editProfileContainer, form).commit();
        }
    }

    private static Fragment form(Intent intent) {
        User user = intent.getParcelableExtra("info");
        int value = intent.getIntExtra("value", 0);
        switch (value) {
            case 31:
                return EditBasicInfoFragment.newInstance(user);
            case 32:
            case 39:
                return EditAddWorkFragment.newInstance(user, value, intent.getStringExtra("workInfo"));
            case 33:
            case 40:
                return EditAddEducationFragment.newInstance(user, value, intent.getStringExtra("educationInfo"));
            case 34:
            case 41:
                return EditAddPlaceFragment.newInstance(user, value, intent.getStringExtra("placeInfo"));
            case 35:
            case 36:
            case 37:
            case 38:
                return EditSameTypeInfoFrag.newInstance(user, value);
            default:
                return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
