/*
 * Drives the user's own About page against the StandInServerRule server: the signed-in user opens
 * UserProfileActivity, taps the edit button in its header, and each test opens EditProfileInfo
 * screens from the About page, fills fields, saves, and checks both the page and the server's
 * copy. Activities are built one at a time from the intents they start, and results are passed
 * back by hand: save() and delete() wait for the edit screen to finish, then give its result code
 * and intent to the About page through receiveResult. serverUser() reads the profile from the
 * server through RestClient, so the asserts see what was stored rather than what a screen shows.
 */
package com.velvevex.urdu.text.photos.activities;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.fragments.DatePickerFragment;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.UserProfile;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The own About page and its edit screens, driven from the profile as a person would. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Beyond sign-in, its server takes per-test routes, as the bio test's updateUserBio answer
     * shows.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The signed-in user, whose id serverUser() asks for.
     */
    UserInfo me;
    UserProfileActivity profile;
    /**
     * The page that edit screens are started from and send their results back to.
     */
    AboutUserProfileActivity about;

    @Before
    public void openOwnAboutPage() throws Exception {
        me = server.signIn("ali@example.com", "Ali");
        profile = UserProfileActivityTest.open(null);
        // The profile loads asynchronously, so the header is tapped only once both the user and
        // the header are there.
        idleUntil(() -> profile.user != null && UserProfileActivityTest.header(profile) != null);
        UserProfileActivityTest.header(profile).findViewById(R.id.btnEditProfileInfo).performClick();
        about = Robolectric.buildActivity(AboutUserProfileActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    /** Taps a part of the About page and opens the edit screen it asks for. */
    EditProfileInfo edit(int id) {
        about.findViewById(id).performClick();
        // Built from the intent the tap started, so the screen opens on the section that was asked
        // for.
        return Robolectric.buildActivity(EditProfileInfo.class, shadowOf(about).getNextStartedActivity()).setup().get();
    }

    /** Saves, waits for the edit screen to close and hands its result to the About page. */
    void save(EditProfileInfo edit) throws Exception {
        edit.findViewById(R.id.btnSave).performClick();
        // Saving waits on the server, so the wait is for the screen to finish by itself.
        idleUntil(edit::isFinishing);
        ShadowActivity shadow = shadowOf(edit);
        // The result reaches the About page only through receiveResult, as if onActivityResult had
        // been called with it.
        shadowOf(about).receiveResult(edit.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void pickDate(EditProfileInfo edit, int id, int year, int month, int day) {
        edit.findViewById(id).performClick();
        // Idles so the fragment transaction has run before looking up the "DatePicker" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerFragment picker = (DatePickerFragment) edit.getSupportFragmentManager().findFragmentByTag("DatePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // Months count from 0, as in DatePickerDialog: 1990, 2, 4 is 4 March 1990, which the About
        // page shows as "Mar 4,1990".
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the first row of a list on the About page for editing. */
    EditProfileInfo editRow(int listId, int clickId) {
        RecyclerView list = about.findViewById(listId);
        list.measure(0, 0);
        // Measuring and laying out at 1000 by 1000 makes the RecyclerView bind rows, so
        // getChildAt(0) is not null.
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(clickId).performClick();
        return Robolectric.buildActivity(EditProfileInfo.class, shadowOf(about).getNextStartedActivity()).setup().get();
    }

    /** Taps the first row of a list on the About page while the list is redrawn: nothing opens. */
    void tapWhileRedrawn(int listId, int clickId) {
        RecyclerView list = about.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // notifyDataSetChanged with no layout after it leaves the rows waiting to rebind, and a
        // tap at that point must start no screen.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).findViewById(clickId).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    void delete(EditProfileInfo edit, int moreId) throws Exception {
        edit.findViewById(moreId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the popup menu's list is the newest window of the screen; its one item is Delete
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(edit.getWindowManager())).getViews();
        // findList() digs the ListView out of that window's view tree.
        ListView menu = findList(windows.get(windows.size() - 1));
        // A null view is enough for performItemClick to reach the menu's item listener at position
        // 0.
        menu.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting asks for confirmation; the screen finishes after the server answers.
        idleUntil(edit::isFinishing);
        shadowOf(about).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth first in child order; for a view that is not a ViewGroup the loop never runs, and
        // null means no ListView was found below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    JSONObject serverUser() throws Exception {
        UserProfile body = new UserProfile();
        body.setId(me.get_id());
        // A synchronous call on the test thread; the body is raw JSON text.
        String answer = new RestClient(Constants.BASE_URL, RuntimeEnvironment.getApplication()).get().getUserProfile(body).execute().body();
        // The profile fields sit under "user".
        return new JSONObject(answer).getJSONObject("user");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void basicInfoIsSavedAndShownOnTheAboutPageAndTheProfile() throws Exception {
        EditProfileInfo edit = edit(R.id.txtBasicInfo);
        type(edit, R.id.txtName, "Ali Khan");
        pickDate(edit, R.id.txtdateOfBirth, 1990, 2, 4);
        edit.findViewById(R.id.rdFemale).performClick();
        type(edit, R.id.txtLanguages, "Urdu, English");
        save(edit);
        assertEquals("Ali Khan", text(about, R.id.txtName));
        // "Mar 4,1990", with no space after the comma, is the date as the About page formats it.
        assertEquals("Mar 4,1990", text(about, R.id.txtDOB));
        assertEquals("Female", text(about, R.id.txtGender));
        JSONObject user = serverUser();
        assertEquals("Ali Khan", user.getString("fullName"));
        assertEquals("Urdu, English", user.getString("languages"));

        // Back closes the About page with a result that is handed to the profile, whose header
        // must then show the new name.
        about.onBackPressed();
        shadowOf(profile).receiveResult(about.getIntent(), shadowOf(about).getResultCode(), shadowOf(about).getResultIntent());
        idleUntil(() -> UserProfileActivityTest.text(UserProfileActivityTest.header(profile), R.id.txtName).equals("Ali Khan"));
    }

    @Test
    public void aWorkEntryIsAddedEditedAndDeleted() throws Exception {
        EditProfileInfo add = edit(R.id.workSection);
        type(add, R.id.txtOrganization, "Velvevex");
        type(add, R.id.txtPosition, "Designer");
        pickDate(add, R.id.txtFrom, 2015, 0, 5);
        add.findViewById(R.id.rdNotPhyscial).performClick();
        save(add);
        // The first entry of the server's work array.
        JSONObject work = serverUser().getJSONArray("work").getJSONObject(0);
        assertEquals("Designer", work.getString("position"));
        assertTrue(work.getBoolean("physical"));
        // A tap on the new row while the list is redrawn must open nothing before the row is
        // edited.
        tapWhileRedrawn(R.id.rvWork, R.id.txtOrganization);

        EditProfileInfo change = editRow(R.id.rvWork, R.id.txtOrganization);
        type(change, R.id.txtPosition, "Lead designer");
        save(change);
        work = serverUser().getJSONArray("work").getJSONObject(0);
        assertEquals("Lead designer", work.getString("position"));
        assertTrue(work.getBoolean("physical"));

        // Deleting goes through the row's edit screen and its more menu; both the server and the
        // page's adapter must end empty.
        delete(editRow(R.id.rvWork, R.id.txtOrganization), R.id.imgWorkMore);
        assertEquals(0, serverUser().getJSONArray("work").length());
        assertEquals(0, ((RecyclerView) about.findViewById(R.id.rvWork)).getAdapter().getItemCount());
    }

    @Test
    public void anEducationEntryIsAddedEditedAndDeleted() throws Exception {
        EditProfileInfo add = edit(R.id.educationSection);
        type(add, R.id.txtCollageUni, "Punjab University");
        type(add, R.id.txtDegreeTitle, "BSc");
        pickDate(add, R.id.txtFrom, 2010, 8, 1);
        pickDate(add, R.id.txtTo, 2014, 5, 30);
        save(add);
        assertEquals("BSc", serverUser().getJSONArray("education").getJSONObject(0).getString("title"));

        EditProfileInfo change = editRow(R.id.rvEducation, R.id.txtOrganization);
        type(change, R.id.txtDegreeTitle, "MSc");
        save(change);
        JSONArray education = serverUser().getJSONArray("education");
        // Editing replaces the entry rather than adding one, so there is still only one.
        assertEquals(1, education.length());
        assertEquals("MSc", education.getJSONObject(0).getString("title"));

        delete(editRow(R.id.rvEducation, R.id.txtOrganization), R.id.imgEducationMore);
        assertEquals(0, serverUser().getJSONArray("education").length());
    }

    @Test
    public void aPlaceIsAddedEditedAndDeleted() throws Exception {
        EditProfileInfo add = edit(R.id.livingSection);
        type(add, R.id.txtCity, "Lahore");
        type(add, R.id.txtCountry, "Pakistan");
        pickDate(add, R.id.txtFrom, 2000, 0, 1);
        add.findViewById(R.id.cbLiving).performClick();
        save(add);
        assertEquals("Lahore", serverUser().getJSONArray("places").getJSONObject(0).getString("city"));
        tapWhileRedrawn(R.id.rvPlace, R.id.txtPlace);

        EditProfileInfo change = editRow(R.id.rvPlace, R.id.txtPlace);
        type(change, R.id.txtCity, "Multan");
        save(change);
        assertEquals("Multan", serverUser().getJSONArray("places").getJSONObject(0).getString("city"));

        delete(editRow(R.id.rvPlace, R.id.txtPlace), R.id.imgPlaceMore);
        assertEquals(0, serverUser().getJSONArray("places").length());
    }

    @Test
    public void relationshipContactBioAndSkillsAreSaved() throws Exception {
        EditProfileInfo edit = edit(R.id.txtRelationship);
        edit.findViewById(R.id.txtRelationShipStatus).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        save(edit);
        edit = edit(R.id.txtContact);
        type(edit, R.id.txtMobileNumber, "0300 1234567");
        type(edit, R.id.txtWeb, "example.com");
        save(edit);
        edit = edit(R.id.txtAbout);
        type(edit, R.id.txtBio, "Writes Urdu on photos");
        save(edit);
        edit = edit(R.id.professionalSkills);
        type(edit, R.id.txtprofessionalSkills, "Calligraphy");
        save(edit);

        JSONObject user = serverUser();
        assertEquals("Married", user.getString("maritalStatus"));
        assertEquals("0300 1234567", user.getString("phoneNo"));
        assertEquals("example.com", user.getString("web"));
        assertEquals("Writes Urdu on photos", user.getString("bio"));
        assertEquals("Calligraphy", user.getString("professionalSkills"));
        assertEquals("Married", text(about, R.id.txtRelationShipStatus));
        assertEquals("Calligraphy", text(about, R.id.txtprofessionalSkills));
    }

    @Test
    public void aBioTheServerDidNotSaveIsSentAgainOnTheNextSave() throws Exception {
        // A one-element array, so the route's lambda can count its calls.
        int[] answers = {0};
        server.server.route("updateUserBio", q -> {
            JsonObject answer = new JsonObject();
            // The first call answers success false (0 > 0) and later calls answer true, so only
            // the second save is accepted.
            answer.addProperty("success", answers[0]++ > 0);
            return answer;
        });
        EditProfileInfo edit = edit(R.id.txtAbout);
        type(edit, R.id.txtBio, "Writes Urdu on photos");
        edit.findViewById(R.id.btnSave).performClick();
        // After the refused save the Save button shows again and the screen stays open; save()
        // then sends the bio a second time.
        idleUntil(() -> edit.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        save(edit);
        // Two calls: the refused one and the resend.
        assertEquals(2, answers[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void anEmptyRequiredFieldOrATooLongNumberIsRefused() throws Exception {
        EditProfileInfo work = edit(R.id.workSection);
        type(work, R.id.txtPosition, "Designer");
        pickDate(work, R.id.txtFrom, 2015, 0, 5);
        work.findViewById(R.id.btnSave).performClick();
        // An empty organization puts an error on that field and keeps the screen open.
        assertEquals(work.getString(R.string.organizatin_information_can_not_be_empty),
                ((TextView) work.findViewById(R.id.txtOrganization)).getError().toString());
        assertFalse(work.isFinishing());

        EditProfileInfo contact = edit(R.id.txtContact);
        // The number is 38 characters: three 12-character groups and two spaces.
        type(contact, R.id.txtMobileNumber, "0300 1234567 0300 1234567 0300 1234567");
        contact.findViewById(R.id.btnSave).performClick();
        // Real time passes before the idle, so a request, if one were sent, has had time to come
        // back before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(contact.isFinishing());
        // Neither refused form reached the server: there is no work entry and no phoneNo key.
        assertEquals(0, serverUser().getJSONArray("work").length());
        assertFalse(serverUser().has("phoneNo"));
    }
}
