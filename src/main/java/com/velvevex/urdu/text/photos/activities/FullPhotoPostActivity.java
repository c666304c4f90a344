/*
 * Shows a single post's image in a zoomable view with like, comment and download controls.
 * onCreate runs initData, initViews and setData in that order, because setData needs both the post
 * from the intent and the bound views. Likes change the post and the icon at once and then send a
 * request; CallbackWithRetry's onFinallyFail undoes the change. Comments open CommentActivity for
 * a result, and onActivityResult copies the new count and up to three latest comments into the
 * post. On back, the changed post is handed to the caller through setResult. Downloads go through
 * DownloadManager once storage permission is held, checked via EasyPermissions.
 */
package com.velvevex.urdu.text.photos.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.PostLike;
import com.velvevex.urdu.text.photos.restmodels.PostUnlike;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FullPhotoPostActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    Toolbar toolbar;
    Intent intent;

    /**
     * Request code for CommentActivity, matched again in onActivityResult.
     */
    private static final int RESULT_COMMENT = 13;

    PhotoView ivPostPhoto;
    TextView txtLike, txtComment, txtShare;
    ProgressBar progressBar;

    Post post;
    /**
     * Wraps ivPostPhoto to add pinch zoom; update() is called from the load listeners so zoom
     * follows the newly loaded image.
     */
    PhotoViewAttacher attacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_photo_post);
        initData();
        initViews();
        setData();
    }

    private void initData() {
        intent = getIntent();
        if (intent != null && intent.hasExtra("post")) {
            // post stays null when the extra is missing, and setData then loads nothing.
            post = (Post) intent.getExtras().get("post");
        }
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        ivPostPhoto = findViewById(R.id.ivPostPhoto);
        txtLike = findViewById(R.id.txtLike);
        txtComment = findViewById(R.id.txtComment);
        txtShare = findViewById(R.id.txtUpload);
        attacher = new PhotoViewAttacher(ivPostPhoto);
    }

    private void setData() {
        if (post != null) {
            // The screen width of the default display is used as the target width for the decoded
            // image.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int deviceWidth = size.x;
            // Unsized request for the same URL, passed as thumbnail so something can show while
            // the sized request runs.
            DrawableTypeRequest thumbnailRequest = Glide
                    .with(this)
                    .load(Constants.BUCKET_BASE_URL + post.getPostImageUrl());
            // Height known: decode at screen width by post height, e.g. 1080 x 720. Height zero or
            // less: fall back to a fixed 550, e.g. 1080 x 550. With a width of 0 neither branch
            // runs and no image is loaded.
            if (deviceWidth > 0 && post.getHeight() > 0) {
                Glide
                        .with(this)
                        .load(Constants.BUCKET_BASE_URL + post.getPostImageUrl())
                        .override(deviceWidth, post.getHeight())
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                Log.d("GLIDE", String.format(Locale.ROOT, "onResourceReady(%s, %s, %s, %s, %s)",
                                        resource, model, target, isFromMemoryCache, isFirstResource
                                ));
                                // Refreshes the zoom attacher for the loaded image.
                                attacher.update();

                                return false;
                            }
                        })
                        .thumbnail(thumbnailRequest)
                        .into(ivPostPhoto);
            } else if (deviceWidth > 0) {
                Glide
                        .with(this)
                        .load(Constants.BUCKET_BASE_URL + post.getPostImageUrl())
                        .override(deviceWidth, 550)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                attacher.update();
                                Log.d("GLIDE", String.format(Locale.ROOT, "onResourceReady(%s, %s, %s, %s, %s)",
                                        resource, model, target, isFromMemoryCache, isFirstResource
                                ));
                                return false;
                            }
                        })
                        .thumbnail(thumbnailRequest)
                        .into(ivPostPhoto);
            }

            // The like icon reflects the post's liked flag as it arrived.
            if (post.isLiked()) {
                txtLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_heart_red), null, null, null);
            } else {
                txtLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_heart_outline_grey), null, null, null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtComment:
                // Sends the post id, comment count and poster id; the updated values come back in
                // onActivityResult.
                if (post != null && post.get_id() != null) {
                    Intent intent = new Intent(FullPhotoPostActivity.this, CommentActivity.class);
                    intent.putExtra("postId", post.get_id());
                    intent.putExtra("commentCount", post.getComments());
                    intent.putExtra("commentPostById", post.getUserId());
                    startActivityForResult(intent, RESULT_COMMENT);
                }
                break;
            case R.id.txtLike:
                // The change is optimistic: count, flag and icon flip before the request is sent.
                // The control stays disabled until a callback enables it again, so taps cannot
                // overlap requests. E.g. 10 likes, not liked: becomes 11 and liked; if likePost
                // finally fails, it goes back to 10.
                if (Utils.isNetworkAvailable(this)) {
                    txtLike.setEnabled(false);
                    int likes = post.getLikes();
                    if (post.isLiked()) {
                        post.setLikes(likes - 1);
                        post.setLiked(false);
                        txtLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_heart_outline_grey), null, null, null);
                        unLikePost();
                    } else {
                        post.setLikes(likes + 1);
                        post.setLiked(true);
                        txtLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_heart_red), null, null, null);

                        likePost();
                    }
                } else {
                    Utils.internetNotAvailableDialouge(this);
                }
                break;
            case R.id.txtUpload:
                if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Title and file name each call currentTimeMillis separately, so the two
                    // values can differ.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Constants.BUCKET_BASE_URL + post.getPostImageUrl()));
                    request.setDescription(getString(R.string.downloading_progress))
                            .setTitle(System.currentTimeMillis() + "");
                    request.setVisibleInDownloadsUi(true);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, System.currentTimeMillis() + ".jpeg");
                    DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                    downloadManager.enqueue(request);
                    Toast.makeText(this, "Downloading in " + Environment.DIRECTORY_PICTURES + " folder", Toast.LENGTH_SHORT).show();
                } else {
                    // Without permission the user is asked with request code 46; the answer comes
                    // through onRequestPermissionsResult.
                    EasyPermissions.requestPermissions(this, getString(R.string.msg_write_permission), 46, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
        }
    }

    /**
     * Builds the like from the stored user settings plus the post's id and author.
     */
    public void likePost() {
        if (Utils.isNetworkAvailable(this)) {
            PostLike postLike = new PostLike();
            postLike.setUserId(SettingManager.getUserId(this));
            postLike.setPostId(post.get_id());
            postLike.setUserDisplayPicture(SettingManager.getUserPictureURL(this));
            postLike.setUserName(SettingManager.getUserName(this));
            postLike.setFullName(SettingManager.getUserFullName(this));
            postLike.setPostBy(post.getUserId());
            Call<String> call = new RestClient(Constants.BASE_URL, this).get().postLike(postLike);
            call.enqueue(
                    new CallbackWithRetry<String>(call) {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // Any response, whatever its status, re-enables the control; the body
                            // is not read and the optimistic state is kept.
                            super.onResponse(call, response);
                            txtLike.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Failure handling is left to CallbackWithRetry; the rollback lives in
                            // onFinallyFail.
                            super.onFailure(call, t);
                        }

                        @Override
                        public void onFinallyFail() {
                            txtLike.setEnabled(true);
                            // Undoes the +1 made in onClick and restores the outline icon.
                            int likes = post.getLikes() - 1;
                            post.setLikes(likes);
                            post.setLiked(false);
                            txtLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(FullPhotoPostActivity.this, R.drawable.ic_heart_outline_grey), null, null, null);
                        }
                    }
            );
        } else {

            Utils.internetNotAvailableDialouge(this);
        }
    }

    public void unLikePost() {
        if (Utils.isNetworkAvailable(this)) {
            PostUnlike postUnlike = new PostUnlike();
            postUnlike.setPostId(post.get_id());
            postUnlike.setUserId(SettingManager.getUserId(this));

            // An unlike carries only the post id and the user id.
            Call<String> call = new RestClient(Constants.BASE_URL, this).get().postUnlike(postUnlike);
            call.enqueue(
                    new CallbackWithRetry<String>(call) {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            super.onResponse(call, response);
                            txtLike.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Log.i("unlike", "unlike " + t.toString());

                            super.onFailure(call, t);

                        }

                        @Override
                        public void onFinallyFail() {
                            txtLike.setEnabled(true);
                            // Undoes the -1 made in onClick and restores the red icon.
                            int likes = post.getLikes() + 1;
                            post.setLikes(likes);
                            post.setLiked(true);
                            txtLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(FullPhotoPostActivity.this, R.drawable.ic_heart_red), null, null, null);
                        }
                    }
            );
        } else {
            Utils.internetNotAvailableDialouge(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        onReturn();
        super.onBackPressed();
        // Slide animation for the return transition, applied after the finish starts.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Only a post with an id is returned; otherwise no result is set and the caller gets the
     * default canceled result.
     */
    private void onReturn() {
        if (post != null && post.get_id() != null) {
            Intent intent = new Intent();
            intent.putExtra("postId", post.get_id());
            intent.putExtra("post", post);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_COMMENT && resultCode == RESULT_OK) {
            boolean showMoreComments = data.getBooleanExtra("c0", true);
            String postId = data.getStringExtra("postId");
            int commentCount = data.getIntExtra("commentCount", 0);
            // The data is applied only when the returned id matches this post's id.
            if (postId != null && !postId.isEmpty()) {
                if (post != null && post.get_id() != null && !post.get_id().isEmpty() && post.get_id().equals(postId)) {
                    Log.i("post", "found");
                    post.setComments(commentCount);
                    // The array always has three slots. Each extra is read only if the one before
                    // it exists, so gaps stay null, e.g. c1 and c2 present gives [c1, c2, null].
                    Comment[] latestComments = new Comment[3];
                    if (data.hasExtra("c1")) {
                        latestComments[0] = (Comment) data.getExtras().get("c1");
                        if (data.hasExtra("c2")) {
                            latestComments[1] = (Comment) data.getExtras().get("c2");
                            if (data.hasExtra("c3")) {
                                latestComments[2] = (Comment) data.getExtras().get("c3");
                            }
                        }
                    }
                    post.setLatestComments(latestComments);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                this
        );

    }

    /**
     * Nothing happens on a grant, so the user has to tap download again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog (request code 45) appears only after a permanent denial; a plain
        // denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(45)
                    .build()
                    .show();
        }
    }
}
