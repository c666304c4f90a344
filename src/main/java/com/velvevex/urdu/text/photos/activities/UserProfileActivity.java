/*
 * Shows one user's profile as a single RecyclerView: position 0 is the header, and each later
 * position is a Post loaded a page at a time. onCreate decides whose profile it is from the
 * intent, puts the user id into allFeeds as the header slot, then starts getProfile and getPosts;
 * the endless scroll listener calls getPosts again for later pages. getProfile fills the shared
 * user field, which the header actions wait on, and it runs again after follows and deletes.
 * Screens opened for a result report back through onActivityResult, which patches the matching
 * Post or user, re-fetches the profile, or starts a picture upload.
 */
package com.velvevex.urdu.text.photos.activities;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.adapter.FeedsAdapterUserProfile;
import com.velvevex.urdu.text.photos.endlessrecycle.EndlessRecyclerViewScrollListener;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.models.User;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.DeletePost;
import com.velvevex.urdu.text.photos.restmodels.Follow;
import com.velvevex.urdu.text.photos.restmodels.GetUserPosts;
import com.velvevex.urdu.text.photos.restmodels.PostLike;
import com.velvevex.urdu.text.photos.restmodels.PostUnlike;
import com.velvevex.urdu.text.photos.restmodels.UnFollow;
import com.velvevex.urdu.text.photos.restmodels.UserProfile;
import com.velvevex.urdu.text.photos.service.UploadProfilePictureService;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A person's profile: the header (FeedsAdapterUserProfile's first row) from the server's profile
 * of that user, then that user's posts, a page at a time. Opened with "info" (a UserProfileInfo)
 * for anyone, or without it for the signed-in user's own profile; "notificationId" names a
 * notification to take down (a failed picture upload's).
 */
public class UserProfileActivity extends AppCompatActivity implements FeedsAdapterUserProfile.OnFeedItemClickListener {

    RecyclerView rvUserProfile;
    ProgressBar pbMain;
    FeedsAdapterUserProfile adapter;
    // Slot 0 stands for the header row; posts follow from index 1.
    ArrayList<Object> allFeeds = new ArrayList<>();
    /**
     * The id of the profile shown. It falls back to the signed-in id when the intent has no info
     * or info has no id.
     */
    String userId;
    /**
     * Decides whether the delete menu item shows and which mode the header gets from setUserInfo.
     */
    boolean isOwnProfile;
    /**
     * Stays null until getProfile succeeds, and it is replaced by an About result. Header handlers
     * return early while it is null.
     */
    User user;
    /**
     * Guards getPosts so that scroll events during a request don't send a second one. It is
     * cleared both on a response and on final failure.
     */
    boolean loadingPosts = false;
    /**
     * The paging cursor sent to the server: the id of the last post shown, or "0" while only the
     * header is in the list.
     */
    String lastId = "0";
    /**
     * The header ImageView chosen in pickPicture. It is kept while the picker is open so that
     * uploadPicture can show the new image in it.
     */
    ImageView pictureView;
    /**
     * The request codes below let onActivityResult tell the returning screens apart, so each must
     * be distinct.
     */
    static final int REQUEST_PROFILE_PICTURE = 201;
    static final int REQUEST_BACK_COVER = 202;
    static final int REQUEST_ABOUT = 203;
    static final int REQUEST_FOLLOWS = 204;
    static final int REQUEST_COMMENT = 205;
    static final int REQUEST_POST = 206;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        UserProfileInfo info = (UserProfileInfo) getIntent().getSerializableExtra("info");
        String myId = SettingManager.getUserId(this);
        // For example, info with userId "a1" shows "a1"; no info, or info with a null id, shows
        // the signed-in user. isOwnProfile then compares the result with the signed-in id.
        userId = info != null && info.getUserId() != null ? info.getUserId() : myId;
        isOwnProfile = userId.equals(myId);
        // 0 is the default and means there is no notification to take down.
        int notificationId = getIntent().getIntExtra("notificationId", 0);
        if (notificationId != 0) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is the name from info, else the user's own name on the own profile, else a
            // generic label. getProfile later replaces it with the server's name.
            actionBar.setTitle(info != null && info.getFullName() != null ? info.getFullName()
                    : isOwnProfile ? SettingManager.getUserFullName(this) : getString(R.string.profile));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        rvUserProfile = findViewById(R.id.rvUserProfile);
        pbMain = findViewById(R.id.pbMain);
        // The header slot goes in before any post, so posts start at index 1. postAt and
        // deletePost rely on index 0 never being a post, and getPosts relies on the list never
        // being empty.
        allFeeds.add(userId);
        adapter = new FeedsAdapterUserProfile(this);
        // The header starts with no user; getProfile supplies one later.
        adapter.setUserInfo(null, isOwnProfile);
        adapter.setData(allFeeds);
        adapter.setOnFeedItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvUserProfile.setLayoutManager(layoutManager);
        rvUserProfile.setAdapter(adapter);
        // onLoadMore ignores page and totalItemsCount, because getPosts takes its cursor from the
        // last item in the list.
        rvUserProfile.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                getPosts();
            }
        });
        // Both requests start at once, and neither waits for the other.
        getProfile();
        getPosts();
    }

    /** Asks the server for the user's profile and shows it in the header. */
    void getProfile() {
        // When offline, a dialog shows and no request is sent.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.internetNotAvailableDialouge(this);
            return;
        }
        UserProfile body = new UserProfile();
        body.setId(userId);
        Call<String> call = new RestClient(Constants.BASE_URL, this).get().getUserProfile(body);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // The spinner hides on any answer, including one that carries no data.
                pbMain.setVisibility(View.GONE);
                try {
                    JSONObject answer = new JSONObject(response.body());
                    // The body is parsed as JSON text. It counts only when "success" is true and
                    // "user" is present; otherwise onAnswerWithoutData decides. Parse errors are
                    // only logged.
                    if (answer.optBoolean("success") && answer.has("user")) {
                        user = new Gson().fromJson(answer.getJSONObject("user").toString(), User.class);
                        adapter.setUserInfo(user, isOwnProfile);
                        // Only the header row is redrawn; the posts stay as they are.
                        adapter.notifyItemChanged(0);
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle(user.getFullName());
                        }
                    } else {
                        onAnswerWithoutData(answer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinallyFail() {
                pbMain.setVisibility(View.GONE);
                Toast.makeText(UserProfileActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Asks for the page of the user's posts after the last one shown, and appends it. */
    void getPosts() {
        // Returns quietly, with no dialog, while a page is loading or the device is offline.
        if (loadingPosts || !Utils.isNetworkAvailable(this)) {
            return;
        }
        loadingPosts = true;
        // For example, with only the header (the user id String) the cursor is "0"; after posts
        // whose last id is "p20" it is "p20".
        Object last = allFeeds.get(allFeeds.size() - 1);
        lastId = last instanceof Post ? ((Post) last).get_id() : "0";
        GetUserPosts body = new GetUserPosts();
        body.setUserId(userId);
        body.setLastId(lastId);
        Call<String> call = new RestClient(Constants.BASE_URL, this).get().getUserPosts(body);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // Cleared before parsing, so later scrolls can load again even if parsing fails
                // below.
                loadingPosts = false;
                try {
                    JSONObject answer = new JSONObject(response.body());
                    // A missing "posts" array is handled as an error answer. An empty array
                    // appends nothing, so the next scroll asks again with the same cursor.
                    JSONArray posts = answer.optJSONArray("posts");
                    if (posts == null) {
                        onAnswerWithoutData(answer);
                        return;
                    }
                    // For example, a header plus 10 posts gives start 11; a page of 10 then
                    // inserts 10 rows from index 11.
                    int start = allFeeds.size();
                    allFeeds.addAll(Arrays.asList(new Gson().fromJson(posts.toString(), Post[].class)));
                    adapter.notifyItemRangeInserted(start, allFeeds.size() - start);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinallyFail() {
                loadingPosts = false;
            }
        });
    }

    /** An answer without its data: an expired session says so in "message". */
    private void onAnswerWithoutData(JSONObject answer) {
        // optString returns an empty string for a missing message, and then nothing shows. A
        // message equal to the jwt_expired string opens the sign-in screen with CLEAR_TOP and
        // NEW_TASK and closes this screen.
        String message = answer.optString("message");
        if (message.equals(getString(R.string.jwt_expired))) {
            Toast.makeText(this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, GooglePlusSignIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (!message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null for the header at 0, for a position out of range and for a row that is not a
     * Post, so callers need only one null check. For example, 0 gives null, and 3 with a Post
     * there gives that post.
     */
    private Post postAt(int position) {
        return position > 0 && position < allFeeds.size() && allFeeds.get(position) instanceof Post
                ? (Post) allFeeds.get(position) : null;
    }

    // ---- the header

    @Override
    public void onEditProfileClick(View v, String type, Button buttonType) {
        // Its arguments are ignored; editing opens About with no mode extra.
        openAbout(null);
    }

    @Override
    public void onClickAbout() {
        openAbout("More");
    }

    @Override
    public void onClickContact() {
        openAbout("contactInfo");
    }

    /** The About page of the user shown: own (editable) with no mode, else "More" or "contactInfo". */
    private void openAbout(String mode) {
        // Nothing opens until getProfile has filled user. The mode string itself becomes a boolean
        // extra; for example, "More" puts More=true.
        if (user == null) {
            return;
        }
        Intent intent = new Intent(this, AboutUserProfileActivity.class);
        intent.putExtra("info", user);
        if (mode != null) {
            intent.putExtra(mode, true);
        }
        // The result may carry "userInfo", which onActivityResult uses to replace user and redraw
        // the header.
        startActivityForResult(intent, REQUEST_ABOUT);
    }

    @Override
    public void onMainProfileClick(ImageView profileImage) {
        if (user != null && user.getDisplayPicture() != null && !user.getDisplayPicture().isEmpty()) {
            Intent intent = new Intent(this, FullPhotoActivity.class);
            intent.putExtra("fullPicture", user.getDisplayPicture());
            // The same URL is passed as both the full and the short picture.
            intent.putExtra("shortPicture", user.getDisplayPicture());
            startActivity(intent);
        }
    }

    @Override
    public void onBackCoverClick(View v) {
        if (user != null && user.getBackCoverDisplayPicture() != null && !user.getBackCoverDisplayPicture().isEmpty()) {
            startActivity(new Intent(this, FullPhotoActivity.class).putExtra("backCover", user.getBackCoverDisplayPicture()));
        }
    }

    @Override
    public void onProfileEditButtonClick(ImageView profile) {
        pickPicture(profile, REQUEST_PROFILE_PICTURE);
    }

    @Override
    public void onBackCoverEditClick(View v, ImageView backCover) {
        pickPicture(backCover, REQUEST_BACK_COVER);
    }

    private void pickPicture(ImageView shownIn, int requestCode) {
        pictureView = shownIn;
        // The picked image comes back to onActivityResult under the same request code, which tells
        // a profile picture from a back cover.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    /** Copies the picked picture to a file, shows it, and hands it to UploadProfilePictureService. */
    private void uploadPicture(Uri picked, boolean isBackCover) {
        // The file names are fixed, so a new pick of the same kind overwrites the previous file.
        File file = new File(getCacheDir(), isBackCover ? "backCover.jpeg" : "profilePicture.jpeg");
        try (InputStream in = getContentResolver().openInputStream(picked); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns no more bytes. Any exception while opening,
            // reading or writing ends in the toast, and no upload starts.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pictureView != null) {
            // Glide's memory and disk caches are skipped because the file name is reused; a cached
            // copy could show the previous picture.
            Glide.with(this).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(pictureView);
        }
        Intent upload = new Intent(this, UploadProfilePictureService.class);
        upload.putExtra("imageFile", file.getAbsolutePath());
        upload.putExtra("backCover", isBackCover);
        // The service gets only the file path and which kind of picture it is.
        startService(upload);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or come without data are ignored, so a picker closed without
        // a choice changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The post is looked up by id rather than position, because the list may have grown while
        // the other screen was open. It is null when the id is absent or that post is no longer
        // shown.
        Post post = postById(data.getStringExtra("postId"));
        if (requestCode == REQUEST_COMMENT && post != null) {
            // the comment screen hands back the count and up to three latest comments
            post.setComments(data.getIntExtra("commentCount", post.getComments()));
            post.setLatestComments(new Comment[]{(Comment) data.getSerializableExtra("c1"),
                    (Comment) data.getSerializableExtra("c2"), (Comment) data.getSerializableExtra("c3")});
            adapter.notifyItemChanged(allFeeds.indexOf(post));
        }
        if (requestCode == REQUEST_POST && post != null && data.hasExtra("post")) {
            int position = allFeeds.indexOf(post);
            // The returned post replaces the old object at the same position, so later lookups by
            // id find the new one.
            allFeeds.set(position, data.getSerializableExtra("post"));
            adapter.notifyItemChanged(position);
        }
        if (requestCode == REQUEST_FOLLOWS) {
            // follows made from the lists change the counts
            getProfile();
        }
        if (requestCode == REQUEST_ABOUT && data.hasExtra("userInfo")) {
            // Replaces user wholesale; only the header row is redrawn.
            user = data.getParcelableExtra("userInfo");
            adapter.setUserInfo(user, isOwnProfile);
            adapter.notifyItemChanged(0);
        }
        if ((requestCode == REQUEST_PROFILE_PICTURE || requestCode == REQUEST_BACK_COVER) && data.getData() != null) {
            // data.getData() is the content Uri the picker chose.
            uploadPicture(data.getData(), requestCode == REQUEST_BACK_COVER);
        }
    }

    @Override
    public void onFollowButtonClick(String p, final TextView followButton) {
        if (user == null) {
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            Utils.internetNotAvailableDialouge(this);
            return;
        }
        // Disabled while the request runs so that a second tap sends nothing; it is re-enabled on
        // both outcomes.
        followButton.setEnabled(false);
        Call<String> call;
        // The direction comes from the follow state getProfile last loaded. The button's look
        // isn't changed here; the profile fetched after the response brings the new state.
        if (user.isFollowed()) {
            UnFollow unFollow = new UnFollow();
            unFollow.setUserId(SettingManager.getUserId(this));
            unFollow.setFollowId(userId);
            call = new RestClient(Constants.BASE_URL, this).get().unFollow(unFollow);
        } else {
            Follow follow = new Follow();
            follow.setUserId(SettingManager.getUserId(this));
            follow.setDisplayPicture(SettingManager.getUserPictureURL(this));
            follow.setFollowId(userId);
            follow.setFullName(SettingManager.getUserFullName(this));
            call = new RestClient(Constants.BASE_URL, this).get().follow(follow);
        }
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                followButton.setEnabled(true);
                // The profile comes again with the new follow state and counts.
                getProfile();
            }

            @Override
            public void onFinallyFail() {
                followButton.setEnabled(true);
                Toast.makeText(UserProfileActivity.this, "Error while following", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFollowersClick(View mView) {
        // Both lists return under REQUEST_FOLLOWS, which re-fetches the profile when they finish
        // with RESULT_OK and data.
        startActivityForResult(new Intent(this, FollowersActivity.class).putExtra("currentUserId", userId), REQUEST_FOLLOWS);
    }

    @Override
    public void onFollowingClick(View mView) {
        startActivityForResult(new Intent(this, FollowingActivity.class).putExtra("currentUserId", userId), REQUEST_FOLLOWS);
    }


    @Override
    public void onCreateGroup(View v) {
        startActivity(new Intent(this, CreateGroupActivity.class));
    }

    // ---- the posts

    @Override
    public void onProfileClick(View profile, Object post) {
        // Tapping a post's author here only scrolls back to the header, which already shows this
        // user; the next two handlers do the same.
        rvUserProfile.smoothScrollToPosition(0);
    }

    @Override
    public void onClickProfile(View v, Object feed) {
        rvUserProfile.smoothScrollToPosition(0);
    }

    @Override
    public void onNameSecClick(View v, Object post) {
        rvUserProfile.smoothScrollToPosition(0);
    }

    @Override
    public void onLikeClick(View view, int position) {
        Post post = postAt(position);
        if (post == null) {
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            Utils.internetNotAvailableDialouge(this);
            return;
        }
        Call<String> call;
        // The count and the liked flag change before the request is sent. A final failure only
        // shows a toast and keeps the local change. For example, 5 likes when unliked become 4
        // with liked false.
        if (post.isLiked()) {
            PostUnlike data = new PostUnlike();
            data.setPostId(post.get_id());
            data.setUserId(SettingManager.getUserId(this));
            call = new RestClient(Constants.BASE_URL, this).get().postUnlike(data);
            post.setLikes(post.getLikes() - 1);
        } else {
            PostLike data = new PostLike();
            data.setUserId(SettingManager.getUserId(this));
            data.setPostId(post.get_id());
            data.setUserDisplayPicture(SettingManager.getUserPictureURL(this));
            data.setUserName(SettingManager.getUserName(this));
            data.setFullName(SettingManager.getUserFullName(this));
            data.setPostBy(post.getUserId());
            call = new RestClient(Constants.BASE_URL, this).get().postLike(data);
            post.setLikes(post.getLikes() + 1);
        }
        post.setLiked(!post.isLiked());
        // The payload lets the adapter rebind just the like part of the row instead of the whole
        // row.
        adapter.notifyItemChanged(position, FeedsAdapterUserProfile.ACTION_LIKE_BUTTON_CLICKED);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onFinallyFail() {
                Toast.makeText(UserProfileActivity.this, "Some error occurred please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A tap on the picture shows it full size. */
    @Override
    public void onFeedCenterLikeClick(View v, int position) {
        Post post = postAt(position);
        if (post != null) {
            // Uses REQUEST_POST, so a changed post handed back as "post" replaces this one.
            startActivityForResult(new Intent(this, FullPhotoPostActivity.class).putExtra("post", post), REQUEST_POST);
        }
    }

    @Override
    public void onDoubleClick(Object post, View v) {
        // A double tap only likes and never unlikes. The position comes from indexOf, and postAt
        // rejects -1 if the post is gone.
        if (post instanceof Post && !((Post) post).isLiked()) {
            onLikeClick(v, allFeeds.indexOf(post));
        }
    }

    @Override
    public void onLikeTextClick(View v, Object post) {
        if (post instanceof Post) {
            startActivity(new Intent(this, LikeActivity.class).putExtra("postId", ((Post) post).get_id()));
        }
    }

    @Override
    public void onCommentsClick(View v, int position) {
        Post post = postAt(position);
        if (post == null) {
            return;
        }
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("postId", post.get_id());
        // The current count and the post's author id go along; the comment screen can hand back a
        // new count and the latest comments under REQUEST_COMMENT.
        intent.putExtra("commentCount", post.getComments());
        intent.putExtra("commentPostById", post.getUserId());
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    public void onViewAllComments(View v, int position) {
        // Same path as a tap on the comments, including the result handling.
        onCommentsClick(v, position);
    }

    @Override
    public void onMoreText(Object post) {
        if (post instanceof Post) {
            startActivityForResult(new Intent(this, DetailPostActivity.class).putExtra("post", (Post) post), REQUEST_POST);
        }
    }

    /** The shown post of this id, or null. */
    private Post postById(String postId) {
        for (Object feed : allFeeds) {
            // A linear scan where the first match wins; a null postId matches nothing.
            if (feed instanceof Post && ((Post) feed).get_id().equals(postId)) {
                return (Post) feed;
            }
        }
        return null;
    }

    @Override
    public void longClickOnCaption(Object post, View view) {
        // Posts without a caption copy nothing.
        if (post instanceof Post && ((Post) post).getCaption() != null) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Text", ((Post) post).getCaption()));
            Toast.makeText(this, "The Text is copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickDownload(int position, Object post) {
        if (!(post instanceof Post)) {
            return;
        }
        try {
            // The URL is the bucket base plus the post's relative image path. The file name is the
            // current time in milliseconds, so repeated downloads get distinct names. Errors such
            // as a bad URL are only logged.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Constants.BUCKET_BASE_URL + ((Post) post).getPostImageUrl()));
            request.setDescription("Downloading Progress").setTitle("Picture1");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, System.currentTimeMillis() + ".jpeg");
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(this, "Downloading in " + Environment.DIRECTORY_PICTURES + " folder", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoreClick(View v, final int position, final ImageView imageView, final Object post) {
        if (!(post instanceof Post)) {
            return;
        }
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.post_detail_overflow_menu, popup.getMenu());
        // Delete shows only on the user's own profile.
        popup.getMenu().findItem(R.id.popDelete).setVisible(isOwnProfile);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.popDelete) {
                    confirmDelete((Post) post);
                } else if (item.getItemId() == R.id.popShare) {
                    shareImage(imageView);
                } else if (item.getItemId() == R.id.popCopyShareURl) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("URL", Constants.BUCKET_BASE_URL + ((Post) post).getPostImageUrl()));
                    Toast.makeText(UserProfileActivity.this, "The share link is copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                // Every item counts as handled, including ones no branch matches.
                return true;
            }
        });
        popup.show();
    }

    private void confirmDelete(final Post post) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request is sent only after Yes; No just closes the dialog.
                        deletePost(post);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    private void deletePost(final Post post) {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.internetNotAvailableDialouge(this);
            return;
        }
        DeletePost data = new DeletePost();
        data.setUserId(SettingManager.getUserId(this));
        data.setPostId(post.get_id());
        Call<String> call = new RestClient(Constants.BASE_URL, this).get().deletePost(data);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // The row is removed after any server answer. It is found again by object because
                // positions may have moved; 0 or -1 (already gone) removes nothing. getProfile
                // then refreshes the header.
                int position = allFeeds.indexOf(post);
                if (position > 0) {
                    adapter.removePostAt(position);
                    getProfile();
                }
            }

            @Override
            public void onFinallyFail() {
                Toast.makeText(UserProfileActivity.this, "Error while deleting", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shares the picture the row shows, written to a file first. */
    private void shareImage(ImageView imageView) {
        try {
            // The ImageView may hold a TransitionDrawable for a fade, whose layer 1 is the image
            // faded in. Glide's bitmap drawable and a plain BitmapDrawable both give a Bitmap;
            // anything else leaves bitmap null and shows the toast.
            Drawable drawable = imageView.getDrawable().getCurrent();
            if (drawable instanceof TransitionDrawable) {
                drawable = ((TransitionDrawable) drawable).getDrawable(1);
            }
            Bitmap bitmap = drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap()
                    : drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            if (bitmap == null) {
                Toast.makeText(this, "can not share please check internet", Toast.LENGTH_SHORT).show();
                return;
            }
            // One fixed file in the external cache is overwritten by each share and written at
            // JPEG quality 100 before the chooser opens. Any exception is only logged.
            File file = new File(getExternalCacheDir(), "temporary_file.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(share, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen on the up arrow without a custom transition.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
