/*
 * Lets the user create a group from a name and a description. The button sends a CreateGroup
 * request with the signed-in user as creator; when the answer has a body, the group parsed from it
 * goes back to the caller under "newGroup" with result code 200 and the screen closes. A final
 * failure, or an answer with no body, only hides the progress dialog and shows a toast, so the
 * form stays open for another try.
 */
package com.velvevex.urdu.text.photos.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.models.Group;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.CreateGroup;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import retrofit2.Call;
import retrofit2.Response;

public class CreateGroupActivity extends AppCompatActivity {

    EditText edtGroupName, edtGroupDescription;
    Button btnCreateGroup;
    /**
     * Shown for the whole request and set to null in onDestroy, which is why the callbacks check
     * it before dismissing.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_group);

        edtGroupDescription = findViewById(R.id.edtGroupDescription);
        edtGroupName = findViewById(R.id.edtGroupName);
        btnCreateGroup = findViewById(R.id.btnCreateGroup);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Loading please wait ...");
        btnCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createGroup();
            }
        });

    }


    //create group api
    private void createGroup() {
        // Without a network a dialog is shown instead, and neither the progress dialog nor the
        // request starts.
        if (Utils.isNetworkAvailable(this)) {
            pd.show();
            CreateGroup createGroup = new CreateGroup();
            createGroup.setCreatedById(SettingManager.getUserId(this));
            // Neither field is checked, so empty name or description values are sent as they are.
            createGroup.setDescription(edtGroupDescription.getText().toString());
            // The image URL is always this same literal; no image is chosen on this screen.
            createGroup.setImgUrl("testing");
            createGroup.setName(edtGroupName.getText().toString());
            final Call<String> request = new RestClient(Constants.BASE_URL, this).get().creatGroup(createGroup);
            request.enqueue(new CallbackWithRetry<String>(request) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    Log.i("abc", "abc");
                    // An error status comes with no body: reported as a failure.
                    if (response.body() == null) {
                        onFinallyFail();
                        return;
                    }
                    Gson gson = new Gson();
                    // Gson maps the JSON body onto a Group, which is handed back to the caller in
                    // the result intent.
                    Group group = gson.fromJson(response.body(), Group.class);
                    // The dialog is dismissed before finish so its window is not left behind; once
                    // the screen is destroyed, pd is null and there is nothing to dismiss.
                    if (pd != null) pd.dismiss();
                    Toast.makeText(CreateGroupActivity.this, "Group successfully created", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("newGroup", group);
                    // The result code is 200, not RESULT_OK, so the caller has to test for 200 to
                    // receive the new group.
                    setResult(200, intent);
                    finish();


                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);

                }

                @Override
                public void onFinallyFail() {
                    Log.i("abc", "abc");
                    // Same null check as on success: after onDestroy pd is null and there is
                    // nothing left to dismiss.
                    if (pd != null) pd.dismiss();
                    Toast.makeText(CreateGroupActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
                }

            });

        } else {
            Utils.internetNotAvailableDialouge(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed before its reference is dropped, so its window does not outlive
        // the activity.
        if (pd.isShowing()) {
            pd.dismiss();
        }
        if (pd != null) {
            pd = null;
        }
    }
}
