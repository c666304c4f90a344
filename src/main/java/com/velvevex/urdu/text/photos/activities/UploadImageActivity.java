/*
 * Lets the user add a caption to a local photo and hand it off for background upload. initData
 * reads the file path, user details and an optional notification id from the launching intent.
 * initUI then binds the views and prefills the caption, and a one-shot pre-draw listener loads the
 * photo preview. Tapping Upload while online, with no UploadPostService running, starts that
 * service with the same extras. It then sends MainActivity a Post built from the local file,
 * flagged as uploading, and closes this screen. initData must run before initUI, because initUI
 * reads the intent field that initData assigns.
 */
package com.velvevex.urdu.text.photos.activities;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.service.UploadPostService;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class UploadImageActivity extends AppCompatActivity {

    /**
     * Key under which onSaveInstanceState stores photoUri.
     */
    public static final String ARG_TAKEN_PHOTO_URI = "arg_taken_photo_uri";
    EditText edtCaption;
    ImageView ivPhoto;
    ProgressBar progressBar;
    TextView txtUpload, txtUploadingWait;
    private Uri photoUri;
    private int photoSize;
    /**
     * Set together with imageFilePath and photoUri, and only when the intent carries an
     * "imageFile" extra.
     */
    File imageFile;
    Intent intent;
    String imageFilePath;
    String email;
    String userName;
    String imageUrl;
    int notificationId;
    String imageUploadState = "";
    /**
     * Created in initUI. onResume dismisses it if it is showing.
     */
    private ProgressDialog pds = null;
    int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        // Order matters: initUI dereferences the intent field that initData assigns.
        initData();
        initUI();
        updateStatusBarColor();
        // Loads the preview when the image view is about to be drawn for the first time. The
        // listener removes itself first so later frames don't reload the image. It returns true so
        // this first frame is still drawn.
        ivPhoto.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ivPhoto.getViewTreeObserver().removeOnPreDrawListener(this);
                        loadThumbnailPhoto();
                        return true;
                    }
                }
        );
        txtUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Network is checked first, then whether UploadPostService is still running. A
                // second upload is refused with a toast while the service is alive.
                if (Utils.isNetworkAvailable(UploadImageActivity.this)) {
                    if (!Utils.isMyServiceRunning(UploadImageActivity.this, UploadPostService.class)) {
                        // An empty caption field sends "" rather than null to both the service and
                        // the Post.
                        String caption = "";
                        if (!edtCaption.getText().toString().isEmpty()) {
                            caption = edtCaption.getText().toString();
                        }

                        // Disabling the caption and the button, and greying the button, stops
                        // another tap from starting a second upload before finish() takes effect.
                        edtCaption.setEnabled(false);
                        txtUpload.setEnabled(false);
                        txtUpload.setTextColor(ContextCompat
                                .getColor(UploadImageActivity.this, R.color.btn_context_menu_pressed));
                        // Get the dimensions of the bitmap
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, the decode only fills outWidth and
                        // outHeight and allocates no pixels, so a large photo is measured without
                        // loading it. For example, a 4000×3000 JPEG yields 4000 and 3000 here.
                        // decodeFile returns null in this mode, which is why its result is
                        // ignored.
                        bmOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bmOptions);
                        int photoHeight = bmOptions.outHeight;
                        int photoWidth = bmOptions.outWidth;
                        Log.d("UploadImageActivity", imageFile.getAbsolutePath());
                        // The service gets the extras this screen received plus the caption, and
                        // it performs the upload itself.
                        Intent intent = new Intent(UploadImageActivity.this, UploadPostService.class);
                        intent.putExtra("imageFile", imageFilePath);
                        intent.putExtra("email", email);
                        intent.putExtra("userName", userName);
                        intent.putExtra("imageURL", imageUrl);
                        intent.putExtra("caption", caption);
                        startService(intent);
                        // Built here so MainActivity can show the post before the upload finishes.
                        // The image URL is the local file URI, the size comes from the bounds
                        // decode above, and the uploading flag is set to true.
                        Post post = new Post();
                        post.setUserName(SettingManager.getUserName(UploadImageActivity.this));
                        post.setFullName(SettingManager.getUserFullName(UploadImageActivity.this));
                        post.setCaption(caption);
                        post.setLocation("");
                        post.setPostImageUrl(Uri.fromFile(imageFile).toString());
                        post.setUserId(SettingManager.getUserId(UploadImageActivity.this));
                        post.setUserDisplayPicture(imageUrl);
                        post.setWidth(photoWidth);
                        post.setHeight(photoHeight);
                        post.setUploading(true);
                        // The custom action and the "postUpload" extra tell MainActivity what
                        // arrived. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
                        // existing MainActivity in the task.
                        Intent intent1 = new Intent(UploadImageActivity.this, MainActivity.class);
                        intent1.setAction("com.velvevex.urdu.text.photos.eventPostPhotoUploading");
                        intent1.putExtra("postUpload", post);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                        finish();
                    } else {
                        Toast.makeText(UploadImageActivity.this, "Please wait already uploading Picture", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Offline: hides the progress views and shows the no-internet dialog. Caption
                    // and button stay enabled so the user can retry.
                    progressBar.setVisibility(View.GONE);
                    txtUploadingWait.setVisibility(View.GONE);
                    Utils.internetNotAvailableDialouge(UploadImageActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the dialog if a previous showProgress left it visible when the user returns.
        dismisProgress();
    }

    private void showProgress() {
        pds.setMessage("Loading Keyboard Contents...");
        pds.setCancelable(false);
        pds.show();

    }


    private void dismisProgress() {
        // Any exception from the check or the dismiss is swallowed, so dismissal is best-effort.
        try {
            if (pds.isShowing()) {
                pds.dismiss();
            }
        } catch (Exception e) {

        }
    }


    private void initData() {
        intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("imageFile")) {
                imageFilePath = intent.getStringExtra("imageFile");
                email = intent.getStringExtra("email");
                userName = intent.getStringExtra("userName");
                imageUrl = intent.getStringExtra("imageURL");
                // 0 is the default when no id was passed and means there is nothing to cancel. Any
                // other value cancels the notification posted with that id.
                notificationId = intent.getIntExtra("notificationId", 0);
                imageFile = new File(imageFilePath);
                photoUri = Uri.fromFile(imageFile);
                if (notificationId != 0)
                    ((NotificationManager) UploadImageActivity.this
                            .getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
            }

        }

    }

    private void initUI() {

        ivPhoto = findViewById(R.id.ivPhoto);
        progressBar = findViewById(R.id.progressBar);
        edtCaption = findViewById(R.id.edtCaption);
        // Prefills the caption from a "caption" extra. When that extra is absent, setText receives
        // null and the field shows empty.
        edtCaption.setText(intent.getStringExtra("caption"));
        txtUpload = findViewById(R.id.txtUpload);
        txtUploadingWait = findViewById(R.id.txtUploadingWait);
        pds = new ProgressDialog(this);
    }

    private void updateStatusBarColor() {
        // The call is gated on Utils.isAndroid5() because setStatusBarColor needs API 21.
        if (Utils.isAndroid5()) {
            getWindow().setStatusBarColor(0xff888888);
        }
    }

    private void loadThumbnailPhoto() {
        // Picasso loads the local file URI into the preview. On success, an animation with an
        // overshoot interpolator starts after 200 ms and runs for 400 ms. A failed load is ignored
        // and leaves the view as it was.
        Picasso.with(this)
                .load(photoUri)
                .into(ivPhoto, new Callback() {
                    @Override
                    public void onSuccess() {
                        ivPhoto.animate()
                                .setInterpolator(new OvershootInterpolator())
                                .setDuration(400)
                                .setStartDelay(200)
                                .start();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The publish menu item only brings MainActivity forward; it starts no upload.
        if (id == R.id.action_publish) {
            bringMainActivityToTop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bringMainActivityToTop() {
        Intent i = new Intent(UploadImageActivity.this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, a MainActivity already in the task is kept and
        // receives this intent through onNewIntent instead of being recreated.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.setAction("action_show_loading_item");
        startActivity(i);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves photoUri in the state bundle under ARG_TAKEN_PHOTO_URI.
        outState.putParcelable(ARG_TAKEN_PHOTO_URI, photoUri);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
