/*
 * Shows one picture full screen under a toolbar with an up arrow. initData reads picture paths
 * from the launching intent, and initViews then loads them with Glide. A "backCover" extra loads
 * just that remote image. Otherwise the full remote picture loads with a thumbnail, taken from a
 * local file path (EXTRA_STREAM) when one is given and from the short remote picture when not.
 * That local file is deleted once the full image is ready, and again when the user leaves by back
 * or up, so the shared deleteUnneccessaryFile runs from three places.
 */
package com.velvevex.urdu.text.photos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.io.File;

public class FullPhotoActivity extends AppCompatActivity {

    Intent intent;

    /**
     * Relative paths that get appended to Constants.BUCKET_BASE_URL; an empty full path means no
     * load is started at all.
     */
    String fullDisplayPicture = "";
    String shortDisplayPicture = "";

    Toolbar toolbar;
    ActionBar actionBar;
    ImageView ivUserProfilePhoto;
    ProgressBar progressBar;

    /**
     * Set only when the intent has "backCover" and no "fullPicture"; it picks the plain load
     * without thumbnail or signature.
     */
    boolean isBackCover = false;
    /**
     * Local file path used as the thumbnail source and deleted later by deleteUnneccessaryFile.
     */
    String profilePicpath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_photo);
        // initData must run first because initViews decides what to load from the fields it fills.
        initData();
        initViews();
    }

    private void initData() {
        intent = getIntent();
        // "fullPicture" takes priority: if both extras are present, the back cover branch is never
        // reached.
        if (intent != null && intent.hasExtra("fullPicture")) {
            fullDisplayPicture = intent.getStringExtra("fullPicture");
            shortDisplayPicture = intent.getStringExtra("shortPicture");
            profilePicpath = intent.getStringExtra(Intent.EXTRA_STREAM);
        } else {

            if (intent != null && intent.hasExtra("backCover")) {
                fullDisplayPicture = intent.getStringExtra("backCover");
                isBackCover = true;
            }
        }
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setUpToolBar();
        ivUserProfilePhoto = findViewById(R.id.ivUserProfilePhoto);
        progressBar = findViewById(R.id.progressBar);
        // With no full picture the progress bar is not shown and the image view stays empty.
        if (fullDisplayPicture == null || fullDisplayPicture.isEmpty())
            return;
        progressBar.setVisibility(View.VISIBLE);
        if (isBackCover) {
            // Both callbacks return false, so Glide still puts the image or error into the view;
            // the listener only hides the progress bar.
            Glide.with(this).load(Constants.BUCKET_BASE_URL + fullDisplayPicture).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            })
                    .into(ivUserProfilePhoto);
        } else {
            // The thumbnail prefers the local file over the remote short picture. It carries the
            // same version signature as the main request, so a new user picture version misses old
            // cache entries.
            DrawableRequestBuilder thumbnailRequest = null;
            if (profilePicpath != null && !profilePicpath.isEmpty()) {
                thumbnailRequest = Glide
                        .with(this)
                        .load(profilePicpath)
                        .signature(new StringSignature(SettingManager.getUserPictureVersion(this)));
            } else {
                thumbnailRequest = Glide
                        .with(this)
                        .load(Constants.BUCKET_BASE_URL + shortDisplayPicture)
                        .signature(new StringSignature(SettingManager.getUserPictureVersion(this)));
            }
            Glide.with(this).load(Constants.BUCKET_BASE_URL + fullDisplayPicture).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // The local file is removed only after the full image has arrived, so it is
                    // still there to serve as thumbnail while the remote load runs.
                    deleteUnneccessaryFile();
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            })
                    .thumbnail(thumbnailRequest)
                    .signature(new StringSignature(SettingManager.getUserPictureVersion(this)))
                    .into(ivUserProfilePhoto);
        }
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Photo");
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Deleting before finish makes leaving by the up arrow clean up the same way as the
            // back key.
            deleteUnneccessaryFile();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        deleteUnneccessaryFile();
        super.onBackPressed();
    }

    /**
     * Does nothing when no local path was passed or the file is already gone; the result of delete
     * is ignored.
     */
    private void deleteUnneccessaryFile() {
        if (profilePicpath != null && !profilePicpath.isEmpty()) {
            File file = new File(profilePicpath);
            if (file.exists())
                file.delete();
        }
    }



}
