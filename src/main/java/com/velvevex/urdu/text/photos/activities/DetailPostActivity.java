/*
 * Shows one post in full: author name and picture, the post image sized to the screen width, a
 * caption with tappable links, the like count, the time and up to three latest comments. It also
 * handles like, comment, download, share, delete and copy actions on that post. The post comes
 * either as a "post" extra or, when opened with "postId" and "notifyId" extras, is fetched from
 * the server by getPosts, which then calls setData again. The post field is the shared state: like
 * clicks and comment results change it in place, and onReturn hands it back to the caller as the
 * activity result, or opens SplashActivity instead when fromService is set. onCreate must run
 * initData, initUI and setData in that order, because setData reads the post, the typeface, the
 * screen width and the views those steps set up.
 */
package com.velvevex.urdu.text.photos.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.adapter.FeedsAdapter;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.DeletePost;
import com.velvevex.urdu.text.photos.restmodels.PostLike;
import com.velvevex.urdu.text.photos.restmodels.PostUnlike;
import com.velvevex.urdu.text.photos.restmodels.SinglePostRequest;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;
import com.velvevex.urdu.text.photos.utils.NotificationTimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements View.OnClickListener; onClick dispatches by view id to the action methods below, and
 * each of those reads the shared post field.
 */
public class DetailPostActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult in onCommentClick; onActivityResult acts only
     * on results that carry this code together with RESULT_OK.
     */
    private static final int RESULT_COMMENT = 133;
    /**
     * Set from the "fromService" extra only in the postId/notifyId path of initData. When true,
     * onReturn launches SplashActivity instead of returning the post as a result.
     */
    boolean fromService=false;

     /**
      * Loaded once from the bundled jameel.ttf asset in initData. It is applied to any name,
      * caption or comment that contains a character from the Arabic-script class, but only on SDK
      * levels above 17.
      */
     Typeface typeface;
            /**
             * Used only to reach Resources for the plural likes string.
             */
            FrameLayout vImageRoot;
     /**
      * Containers for the three latest-comment rows; setComment shows or hides each one.
      */
     LinearLayout first, second, third, innerSection;
     ImageView ivFeedCenter;
     /**
      * Name and text views for those rows: fp for the first row, sp for the second, tp for the
      * third.
      */
     TextView tpName, tpComment, spName, spComment, fpName, fpComment, viewAllComment, txtName, caption, txtTime;
     /**
      * Holds the plural likes text; setCurrentText replaces it without the switcher's animation.
      */
     TextSwitcher tsLikesCounter;
     ImageView ivLike;
     ImageButton btnComments, btnMore, btnLike, btnDownload;
    ImageView ivUserProfile;
     View vBgLike;
     Toolbar toolbar;
     ActionBar actionBar;
    private ImageView txtNews;
     /**
      * The post on display, null until initData reads the extra or getPosts fills it. setData, the
      * click handlers and onReturn all check it or depend on it, and like clicks and comment
      * results change it in place.
      */
     Post post;
     /**
      * Screen width in pixels, set in onCreate. setData divides it by the image's width-to-height
      * ratio to get the image height, and also uses it as the Glide override width.
      */
     int mScreenWidth;
    /**
     * Made visible in initUI and hidden only when the network image reaches onResourceReady.
     */
    ProgressBar pbGlide;
     /**
      * The launching intent, stored in initData.
      */
     Intent intent;
    /**
     * Notification ids from the intent extras, 0 when an extra is absent. onResume compares them
     * against 1000 and 2000 to decide which stored notification counters to reset.
     */
    int NotiID_like;
    int NotiID_comment;
    int NotiID_commentReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_post);
        // The display size is read before setData runs, because setData needs mScreenWidth for the
        // image height.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        int mScreenHeight = size.y;
        // Order matters: initData sets post and typeface, initUI finds the views, and only then
        // can setData fill them. When the post is still being fetched, setData returns at once and
        // getPosts calls it again later.
        initData();
        initUI();
        setData(DetailPostActivity.this);
        // Read after setData but before onResume, which is the only reader of these three ids.
        NotiID_like = getIntent().getIntExtra("likeNotiID", 0);

        NotiID_comment = getIntent().getIntExtra("commentNotiID", 0);

        NotiID_commentReply = getIntent().getIntExtra("commentReplyNotiID", 0);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Any like id below 1000, including the default 0 when the extra is missing, clears the
        // stored like counter and its title and post-id lists. Example: likeNotiID 1005 skips this
        // block, while 0 or 42 runs it.
        if (NotiID_like == 0 || NotiID_like < 1000) {
            SettingManager.setInFcmMessagingNotificationLikeCounter(DetailPostActivity.this, 0);
            SettingManager.setFcmMessageArrayListTitleMessageForLike(DetailPostActivity.this, null);
            SettingManager.setFcmMessageArrayListPostIdLike(DetailPostActivity.this, null);
        }
        // A comment id of 1000 or more resets the stored comment counter to 1000 rather than 0 and
        // clears its lists. Example: 1003 runs this block, while the default 0 leaves the stored
        // state untouched.
        if (NotiID_comment == 1000 || NotiID_comment > 1000) {
            SettingManager.setInFcmMessagingNotificationCommentCounter(DetailPostActivity.this, 1000);
            SettingManager.setFcmMessageArrayListTitleMessageForComment(DetailPostActivity.this, null);
            SettingManager.setFcmMessageArrayListPostIdComment(DetailPostActivity.this, null);
        }

        // Same rule for comment replies, with 2000 as both the threshold and the reset value.
        if (NotiID_commentReply == 2000 || NotiID_commentReply > 2000) {
            SettingManager.setInFcmMessagingNotificationCommentReplyCounter(DetailPostActivity.this, 2000);
            SettingManager.setFcmMessageArrayListTitleMessageForCommentReply(DetailPostActivity.this, null);
            SettingManager.setFcmMessageArrayListPostIdCommentReply(DetailPostActivity.this, null);
        }

    }

    /**
     * Resolves the post from the intent. A full "post" extra is used directly. Otherwise both
     * "postId" and "notifyId" must be present and non-null, and the post is fetched
     * asynchronously, so post is still null when onCreate reaches setData. With neither, post
     * stays null and no post data is shown.
     */
    private void initData() {
        // Kept in the downloadManager field for onClickDownload.
        downloadManager = (DownloadManager) DetailPostActivity.this.getSystemService(DOWNLOAD_SERVICE);
        typeface= Typeface.createFromAsset(getAssets(),"jameel.ttf");
        intent = getIntent();
        // The cast expects the extra to have been put as a Post; any other type throws
        // ClassCastException here, inside onCreate.
        if (intent != null && intent.hasExtra("post")) {
            post = ((Post) intent.getExtras().get("post"));
        }else if(getIntent().hasExtra("postId") && getIntent().hasExtra("notifyId")){
            if(getIntent().getStringExtra("postId")!=null && getIntent().getStringExtra("notifyId")!=null) {
                // fromService is read only on this path; a "post" extra leaves it false.
                if(getIntent().hasExtra("fromService")){
                    fromService=getIntent().getBooleanExtra("fromService",false);
                }
                getPosts(getIntent().getStringExtra("postId"));
            }
        }
    } DownloadManager downloadManager;

    /**
     * Binds every view used later and sets up the action bar and the caption's copy menu. It must
     * run before setData and before any click can reach onClick.
     */
    private void initUI() {
        toolbar = findViewById(R.id.toolbar);
        innerSection = findViewById(R.id.innerSection);
        ivFeedCenter = findViewById(R.id.ivFeedCenter);
        ivLike = findViewById(R.id.ivLike);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        btnComments = findViewById(R.id.btnComments);
        btnDownload = findViewById(R.id.btnDownload);
        btnLike = findViewById(R.id.btnLike);
        btnMore = findViewById(R.id.btnMore);
        vBgLike = findViewById(R.id.vBgLike);
        tsLikesCounter = findViewById(R.id.tsLikesCounter);
        vImageRoot = findViewById(R.id.vImageRoot);
        txtName = findViewById(R.id.txtName);
        caption = findViewById(R.id.caption);
        viewAllComment = findViewById(R.id.viewAllComment);
        tpName = findViewById(R.id.tpName);
        tpComment = findViewById(R.id.tpComment);
        spName = findViewById(R.id.spName);
        spComment = findViewById(R.id.spComment);
        fpName = findViewById(R.id.fpName);
        fpComment = findViewById(R.id.fpComment);
        first = findViewById(R.id.first);
        second = findViewById(R.id.second);
        third = findViewById(R.id.third);
        txtTime = findViewById(R.id.txtTime);
        pbGlide = findViewById(R.id.pbGlide);
        // The progress bar starts visible and is hidden only by the Glide listeners in setData
        // once the remote image is ready.
        pbGlide.setVisibility(View.VISIBLE);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up-button setup is guarded.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        txtNews = findViewById(R.id.txtNews);
        txtNews.setVisibility(View.GONE);
        // Long-pressing a non-empty caption offers a copy menu that puts the whole caption text on
        // the clipboard; an empty caption shows nothing.
        caption.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!caption.getText().toString().isEmpty()) {
                    PopupMenu popup = new PopupMenu(DetailPostActivity.this, view);
                    //Inflating the Popup using xml file
                    MenuInflater menuInflater = popup.getMenuInflater();
                    menuInflater.inflate(R.menu.post_copy_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.copyText) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Text", caption.getText().toString());
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(DetailPostActivity.this, "The Text is copied to clipboard", Toast.LENGTH_SHORT).show();
                            }

                            return true;
                        }
                    });

                    popup.setGravity(Gravity.START);

                    //displaying the popup
                    popup.show();
                }
                // Returning false reports the long click as not consumed, so the view's default
                // long-click handling is not suppressed.
                return false;
            }
        });

    }

    /**
     * Fills every view from post: image height, author name and picture, the post image, the
     * caption with links, like state and count, comment count, the latest comments and the post
     * time. It does nothing when post or the context is null, which is the case in onCreate while
     * getPosts is still fetching.
     */
    private void setData(final Context mContext) {

        if (post == null || mContext == null) {
            return;
        }
        // Image height equals screen width divided by (width / height). Example: a 1080x720 post
        // on a 1080-pixel-wide screen gives a ratio of 1.5 and a height of 720.
        if (post.getWidth() != 0) {
            float ratio = (float) post.getWidth() / (float) post.getHeight();
            ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth / ratio)));

        } else {
            // Without a stored width a fixed ratio is used. Example: on a 1080-pixel screen the
            // height becomes (int) (1080 / 0.6514286) = 1657.
            float ratio = 0.6514286f;
            ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth / ratio)));

        }

        String fullNameMain = post.getFullName();
        // Character class used for script detection, built from the ranges listed below. The same
        // class is rebuilt for each comment row in setComment.
        String ptt = new String("[\\p{InArabic}" +
                "\\u0600-\\u06FF"  + // arabic
                "\\u0750-\\u077F"  + // arabic supplement
                "\\uFB50-\\uFDFF"  + // arabic presentation forms a
                "\\uFE70\u200C\u200B-\\uFEFF"  + // zero-width characters and presentation forms b
                "]");
        // The (?s).* wrappers make matches() succeed when any single character anywhere in the
        // name is in the class, even across line breaks. Example: "Ali" fails and gets default
        // bold at 16sp, while a name with one Urdu letter gets jameel.ttf at 20sp.
        boolean matchFound = fullNameMain.matches("(?s).*" + ptt + ".*");
        if (matchFound) {
            // On SDK 17 and below the bundled font is not used; matching text falls back to the
            // default typeface at 16sp.
            if (Build.VERSION.SDK_INT > 17) {
                txtName.setTypeface(typeface, Typeface.BOLD);
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        } else {
            txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        txtName.setText(fullNameMain);
        // The author picture URL depends on the viewer. For the signed-in user's own post, the
        // query is the stored picture version, so the URL, and with it Glide's cache entry,
        // changes only when that version changes.
        if (post.getUserId().equals(SettingManager.getUserId(mContext))) {
            // The picture field holds the text "null" when there is no picture, and the launcher
            // icon is loaded instead.
            if (!post.getUserDisplayPicture().equals("null")) {
                Glide.with(getApplicationContext()).load(Constants.BUCKET_BASE_URL + post.getUserDisplayPicture() + "?" + SettingManager.getUserPictureVersion(mContext)).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivUserProfile);
            }else {
                Glide.
                        with(getApplicationContext()).
                        load(R.mipmap.ic_launcher).into(ivUserProfile);
            }
        } else {
            // Example of the half-hour query: at 5,400,000 ms since the epoch, 5,400,000 /
            // 1,800,000 gives "?3", and the value stays the same until the next 1,800,000 ms
            // boundary.
            if (!post.getUserDisplayPicture().equals("null")) {
                // the query changes every half hour so other users' pictures are refreshed
                Glide.
                        with(getApplicationContext()).
                        load(Constants.BUCKET_BASE_URL + post.
                                getUserDisplayPicture() + "?" + String.valueOf((System.currentTimeMillis() / 1800000))).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivUserProfile);
            }else {
                Glide.
                        with(getApplicationContext()).
                        load(R.mipmap.ic_launcher).into(ivUserProfile);
            }
        }

        // A local post loads the file at the path returned by getUserDisplayPicture() into the
        // post image view, keeping an error drawable if loading fails.
        if (post.isLoacal()) {
            Uri uri = Uri.fromFile(new File(post.getUserDisplayPicture()));
            Log.i("onActivityResult", "local");
            Glide.with(getApplicationContext()).load(uri).placeholder(R.drawable.loading_feed_item).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.drawable.error_glide).into(ivFeedCenter);
        } else {
            try {
                // The same URL without an override, passed to thumbnail() so that copy can show
                // while the sized request loads.
                DrawableTypeRequest<String> thumb = Glide.with(getApplicationContext()).load(Constants.BUCKET_BASE_URL + post.getPostImageUrl());
                // The sized load asks Glide for screen width by the post's stored height. It uses
                // a random light color as placeholder and cross-fades to the image; the RESULT
                // disk cache keeps the resized output.
                if (post.getHeight() != 0) {
                    Glide.with(getApplicationContext()).load(Constants.BUCKET_BASE_URL + post.getPostImageUrl()).override(mScreenWidth, post.getHeight()).placeholder(getRandomDrawbleColor()).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false in both callbacks lets Glide still set the image or
                            // the error itself; the listener's only job is hiding pbGlide.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            pbGlide.setVisibility(View.GONE);
                            return false;
                        }
                    }).thumbnail(thumb).into(ivFeedCenter);
                } else {

                    // With no stored height the request is sized to screen width by a fixed 550
                    // pixels; otherwise it is the same as the branch above.
                    Glide.with(getApplicationContext()).load(Constants.
                            BUCKET_BASE_URL + post.getPostImageUrl())
                            .placeholder(getRandomDrawbleColor()).override(mScreenWidth, 550)
                            .crossFade()

                            .diskCacheStrategy(DiskCacheStrategy.RESULT)

                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    pbGlide.setVisibility(View.GONE);
                                    return false;
                                }
                            }).thumbnail(thumb)
                            .into(ivFeedCenter);
                }
            } catch (Exception e) {

                // A failure while building the request is only logged, and the view keeps whatever
                // it already showed.
                e.printStackTrace();
            }
        }

        // A null or empty caption hides the caption view and clears its text, so the long-click
        // copy menu from initUI does nothing.
        String captionMain = post.getCaption();
        if (captionMain == null || captionMain.isEmpty()) {
            caption.setText("");
            caption.setVisibility(View.GONE);
        } else {
            caption.setVisibility(View.VISIBLE);
            // Same script test as for the name, but the caption keeps the normal style rather than
            // bold.
            boolean matchFoundCaption = captionMain.matches("(?s).*" + ptt + ".*");
            if (matchFoundCaption) {
                if (Build.VERSION.SDK_INT > 17) {
                    caption.setTypeface(typeface);
                    caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    caption.setTypeface(Typeface.DEFAULT);
                    caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                caption.setTypeface(Typeface.DEFAULT);
                caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            caption.setText(captionMain);
            Pattern pattern = Pattern.compile("(?<=^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\." + "){1,}?([\\w\\-.~]+\\/?)*" + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

            // The link starts after the character before it (a lookbehind), and a link with no
            // scheme (www.) gets "http://"; one with a scheme is used unchanged as the target.
            Linkify.addLinks(caption, pattern, "", null, FeedsAdapter.WEB_URL_SCHEME);
        }
        // The like button and count show the stored state; onLikeClick later updates both with the
        // same two calls.
        btnLike.setImageResource(post.isLiked() ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
        // The count is passed twice: once to pick the plural form and once as the format argument.
        tsLikesCounter.setCurrentText(vImageRoot.getResources().getQuantityString(R.plurals.likes_count, post.getLikes(), post.getLikes()));

        // The "View all" link appears only when the post has at least one comment. Example: 5
        // comments gives "View all 5 comment".
        if (post.getComments() > 0) {
            viewAllComment.setVisibility(View.VISIBLE);
            viewAllComment.setText("View all " + post.getComments() + " comment");
        } else {
            viewAllComment.setVisibility(View.GONE);
        }
        setComment(post);
        // changeNotifiDateTime returns null when the date string cannot be parsed.
        txtTime.setText(changeNotifiDateTime(post.getDate()));
    }
    /**
     * Six light placeholder colors; the same ColorDrawable instances are reused for every load.
     */
    private ColorDrawable[] vibrantLightColorList = {
            new ColorDrawable(Color.parseColor("#a7a9ac")),
            new ColorDrawable(Color.parseColor("#67829b")),
            new ColorDrawable(Color.parseColor("#85a7ba")),
            new ColorDrawable(Color.parseColor("#c2c4c6")),
            new ColorDrawable(Color.parseColor("#caeaff")),
            new ColorDrawable(Color.parseColor("#bac6cc"))};

    /**
     * Picks one of the six colors at random, using a new Random on each call; used only as a Glide
     * placeholder in setData.
     */
    public ColorDrawable getRandomDrawbleColor() {
        int idx = new Random().nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[idx];
    }

    /**
     * Fills up to three comment rows from latestComments, with row n taken from index n-1. A row
     * shows only when the array has that index and the comment, its name and its text are all
     * non-null; otherwise the row is hidden. onActivityResult can pass an array of three with null
     * slots, and this rule hides those rows. Example: two entries leaves the third row hidden.
     */
    private void setComment(Post post) {
        // len is 0 for a null or empty array, so all three rows are hidden.
        int len = post.getLatestComments() == null || post.getLatestComments().length == 0 ? 0 : post.getLatestComments().length;
        if (len > 0) {
            first.setVisibility(View.VISIBLE);
            Comment comment = post.getLatestComments()[0];
            if (comment != null && comment.getFullName() != null && comment.getComment() != null) {
                String fullNameMain = comment.getFullName();
                String ptt = new String("[\\p{InArabic}" +
                        "\\u0600-\\u06FF"  + // arabic
                        "\\u0750-\\u077F"  + // arabic supplement
                        "\\uFB50-\\uFDFF"  + // arabic presentation forms a
                        "\\uFE70\u200C\u200B-\\uFEFF"  + // zero-width characters and presentation forms b
                        "]");

                boolean matchFound = fullNameMain.matches("(?s).*" + ptt + ".*");
                if (matchFound) {
                    if (Build.VERSION.SDK_INT > 17) {
                        fpName.setTypeface(typeface, Typeface.BOLD);
                        fpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else {
                        fpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        fpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                } else {
                    fpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    fpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                }


                // Comment text is tested separately from the name, so a Latin name above an Urdu
                // comment gets the default font for the name and jameel.ttf for the text.
                boolean matchFoundFpComment = comment.getComment().matches("(?s).*" + ptt + ".*");
                if (matchFoundFpComment) {
                    if (Build.VERSION.SDK_INT > 17) {
                        fpComment.setTypeface(typeface);
                        fpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else {
                        fpComment.setTypeface(Typeface.DEFAULT);
                        fpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                } else {
                    fpComment.setTypeface(Typeface.DEFAULT);
                    fpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

                // The first row shows the name with no separator; rows two and three add one.
                fpName.setText(comment.getFullName());
                fpComment.setText(comment.getComment());
            } else {
                first.setVisibility(View.GONE);
            }
        } else {
            first.setVisibility(View.GONE);
        }
        if (len > 1) {
            second.setVisibility(View.VISIBLE);
            Comment comment = post.getLatestComments()[1];
            if (comment != null && comment.getFullName() != null && comment.getComment() != null) {

                String fullNameMain = comment.getFullName();
                String ptt = new String("[\\p{InArabic}" +
                        "\\u0600-\\u06FF"  + // arabic
                        "\\u0750-\\u077F"  + // arabic supplement
                        "\\uFB50-\\uFDFF"  + // arabic presentation forms a
                        "\\uFE70\u200C\u200B-\\uFEFF"  + // zero-width characters and presentation forms b
                        "]");

                boolean matchFound = fullNameMain.matches("(?s).*" + ptt + ".*");
                if (matchFound) {
                    if (Build.VERSION.SDK_INT > 17) {
                        spName.setTypeface(typeface, Typeface.BOLD);
                        spName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        // In rows two and three the colon's side depends on the script test. A
                        // matching name becomes " : " followed by the name, and any other name
                        // becomes the name followed by " :". Example: "Ali" shows as "Ali :".
                        spName.setText(" : " + comment.getFullName());
                    } else {
                        spName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        spName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        spName.setText(" : " + comment.getFullName());
                    }
                } else {
                    spName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    spName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    spName.setText(comment.getFullName() + " :");

                }


                boolean matchFoundSpComment = comment.getComment().matches("(?s).*" + ptt + ".*");
                if (matchFoundSpComment) {
                    if (Build.VERSION.SDK_INT > 17) {
                        spComment.setTypeface(typeface);
                        spComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else {
                        spComment.setTypeface(Typeface.DEFAULT);
                        spComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                } else {
                    spComment.setTypeface(Typeface.DEFAULT);
                    spComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                spComment.setText(comment.getComment());
            } else {
                second.setVisibility(View.GONE);
            }
        } else {
            second.setVisibility(View.GONE);
        }
        // Only the first three entries are ever read; any further entries in the array are
        // ignored.
        if (len > 2) {
            third.setVisibility(View.VISIBLE);
            Comment comment = post.getLatestComments()[2];
            if (comment != null && comment.getFullName() != null && comment.getComment() != null) {

                String fullNameMain = comment.getFullName();
                String ptt = new String("[\\p{InArabic}" +
                        "\\u0600-\\u06FF"  + // arabic
                        "\\u0750-\\u077F"  + // arabic supplement
                        "\\uFB50-\\uFDFF"  + // arabic presentation forms a
                        "\\uFE70\u200C\u200B-\\uFEFF"  + // zero-width characters and presentation forms b

                        "]");

                boolean matchFound = fullNameMain.matches("(?s).*" + ptt + ".*");
                if (matchFound) {
                    // Same separator and font rules as row two.
                    if (Build.VERSION.SDK_INT > 17) {
                        tpName.setTypeface(typeface, Typeface.BOLD);
                        tpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        tpName.setText(" : " + comment.getFullName());
                    } else {
                        tpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        tpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tpName.setText(" : " + comment.getFullName());
                    }
                } else {
                    tpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    tpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tpName.setText(comment.getFullName() + " :");

                }


                boolean matchFoundtpComment = comment.getComment().matches("(?s).*" + ptt + ".*");
                if (matchFoundtpComment) {
                    if (Build.VERSION.SDK_INT > 17) {
                        tpComment.setTypeface(typeface);
                        tpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else {
                        tpComment.setTypeface(Typeface.DEFAULT);
                        tpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                } else {
                    tpComment.setTypeface(Typeface.DEFAULT);
                    tpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                tpComment.setText(comment.getComment());
            } else {
                third.setVisibility(View.GONE);
            }
        } else {
            third.setVisibility(View.GONE);
        }
    }


    /**
     * Turns the post's timestamp string into display text. The string must match
     * yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. The time is shifted by the device zone's offset and formatted
     * three ways in US English, and NotificationTimeUtil.getTimeAgo receives the shifted time in
     * milliseconds plus all three strings. A string that fails to parse gives null.
     */
    private String changeNotifiDateTime(String notifiDateTimeTemp) {
        // The 'Z' is matched as a literal letter, so it is not read as a zone; parsing uses this
        // formatter's default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date date = null;
        String DisplayTime=null;
        // Example outputs: "at 03:05 PM", "Mon, at 03:05 PM", and for the year form a day, month
        // and year before the same time.
        DateFormat timeFormatter = new SimpleDateFormat("'at' hh:mm aa", Locale.US);
        DateFormat timeFormatterDay = new SimpleDateFormat("EEE, 'at' hh:mm a", Locale.US);
        DateFormat timeFormatterYear = new SimpleDateFormat("dd MMM yyyy 'at' hh:mm a", Locale.US);

        try {
            date = format.parse(notifiDateTimeTemp);

            Calendar cal = Calendar.getInstance();

            TimeZone tzCurrent = cal.getTimeZone();

            TimeZone tzIndia = TimeZone.getTimeZone("GMT");

            cal.setTimeZone(tzCurrent);

            // Current local time to GMT
            cal.add(Calendar.MILLISECOND, -1 * tzCurrent.getRawOffset());
            if (tzCurrent.inDaylightTime(cal.getTime())) {
                int dstSavings = cal.getTimeZone().getDSTSavings();
                cal.add(Calendar.MILLISECOND, -1 * dstSavings);
            }
            cal.add(Calendar.MILLISECOND, tzIndia.getRawOffset());
            if (tzIndia.inDaylightTime(cal.getTime())) {
                int dstSaving = tzIndia.getDSTSavings();
                cal.add(Calendar.MILLISECOND, dstSaving);
            }

            // The parsed time is GMT; shift it by the local offset
            cal.setTime(date);

            int offset = tzCurrent.getRawOffset();
            // The daylight-saving part of the offset depends on whether daylight time is in effect
            // at the post's timestamp.
            if (tzCurrent.inDaylightTime(date)) {
                offset = offset + tzCurrent.getDSTSavings();
            }

            // The millisecond offset is split into whole hours and leftover minutes. Example:
            // 19,800,000 ms gives 5 hours and 330 % 60 = 30 minutes. A negative offset of
            // -12,600,000 ms gives -3 hours and -30 minutes, because Java's % keeps the sign.
            int offsetHrs = offset / 1000 / 60 / 60;
            int offsetMins = offset / 1000 / 60 % 60;

            // Adding the hours and then the minutes moves the parsed time by the full offset.
            cal.add(Calendar.HOUR, (offsetHrs));
            cal.add(Calendar.MINUTE, (offsetMins));

            String timeDisplay = timeFormatter.format(cal.getTime());
            String timeDisplayDay = timeFormatterDay.format(cal.getTime());
            String timeDisplayYear = timeFormatterYear.format(cal.getTime());
            // getTimeAgo receives the shifted time and all three preformatted strings; which text
            // it returns is decided there.
            DisplayTime = NotificationTimeUtil.getTimeAgo(cal.getTimeInMillis(), timeDisplay, timeDisplayDay,timeDisplayYear);
        } catch (ParseException e) {
            e.printStackTrace();
            DisplayTime = null;
        }
        return DisplayTime;
    }

    /**
     * The up button sets the result through onReturn before finish() so the caller receives it,
     * then plays the same slide animation as onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onReturn();
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes clicks by view id. The profile, author-area and more-menu cases check post here; the
     * other handlers either check it themselves or, for download, run inside a catch-all.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivUserProfile: {
                if (post != null) {
                    onProfileClick(post);
                }
                break;
            }
            case R.id.tsLikesCounter: {
                onLikeTextClick();
                break;
            }
            case R.id.btnComments: {
                onCommentClick();
                break;
            }
            case R.id.btnDownload: {
                onClickDownload();
                break;
            }
            case R.id.btnLike: {
                onLikeClick();
                break;
            }
            // A tap on the post image opens the full-photo screen.
            case R.id.ivFeedCenter: {
                onFeedCenterLikeClick();
                break;
            }
            case R.id.btnMore: {
                if (post != null) {
                    onMoreClick(btnMore, 1, ivFeedCenter, post.getPostImageUrl());
                }
                break;
            }
            case R.id.innerSection: {
                if (post != null) {
                    onProfileClick(post);
                }
                break;
            }
            case R.id.viewAllComment: {
                onCommentClick();
                break;
            }
        }
    }
    /**
     * Queues a download of the post image through the system DownloadManager into the public
     * Pictures folder. The file is named by the current time in milliseconds, so each download
     * gets a new file. getWritePermission does not wait for an answer, so the request is enqueued
     * in the same call. Any exception, including one from a null post, is logged and swallowed.
     */
    private void onClickDownload() {
        try {
            getWritePermission();
            Uri uri = Uri.parse(Constants.BUCKET_BASE_URL + post.getPostImageUrl());
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDescription("Downloading Progress").setTitle("Picture1");
            // setVisibleInDownloadsUi lists the file in the system Downloads app.
            request.setVisibleInDownloadsUi(true);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                    System.currentTimeMillis() + ".jpeg");
            downloadManager.enqueue(request);
            Toast.makeText(this, "Downloading in " + Environment.DIRECTORY_PICTURES + " folder", Toast.LENGTH_SHORT).show();


        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * Opens the likers list for this post by its id.
     */
    private void onLikeTextClick() {
        if (post != null) {
            Intent intent = new Intent(this, LikeActivity.class);
            intent.putExtra("postId", post.get_id());
            startActivity(intent);
        }
    }

    /**
     * Flips the like state before the server answers. Example: with 4 likes and not liked,
     * likePost is sent, the post becomes liked with 5, and the heart turns red. The button stays
     * disabled until likePost or unLikePost re-enables it in onResponse or onFinallyFail, so it
     * cannot be toggled again while a request is pending. Without network, only the offline dialog
     * shows.
     */
    private void onLikeClick() {
        if (Utils.isNetworkAvailable(this) && post != null) {
            btnLike.setEnabled(false);
            // count is read before the flip, so the +1 or -1 applies to the value shown before the
            // click.
            int count = post.getLikes();
            if (!post.isLiked()) {
                likePost();
                post.setLikes(count + 1);
                post.setLiked(true);
            } else {
                unLikePost();

                post.setLikes(count - 1);
                post.setLiked(false);
            }
            btnLike.setImageResource(post.isLiked() ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
            tsLikesCounter.setCurrentText(vImageRoot.getResources().getQuantityString(R.plurals.likes_count, post.getLikes(), post.getLikes()));
        }else {
            Utils.internetNotAvailableDialouge(this);
        }
    }

    /**
     * Passes the whole post to FullPhotoPostActivity.
     */
    private void onFeedCenterLikeClick() {
        if (post != null) {
            startActivity(new Intent(this, FullPhotoPostActivity.class).putExtra("post", post));
        }
    }

    /**
     * Builds the profile extra from the post author's id, user name, picture and full name; the
     * parameter shadows the post field.
     */
    private void onProfileClick(Post post) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        UserProfileInfo userInfo = new UserProfileInfo();
        userInfo.setUserId(post.getUserId());
        userInfo.setUserName(post.getUserName());
        userInfo.setUserDisplayPicture(post.getUserDisplayPicture());
        userInfo.setFullName(post.getFullName());
        intent.putExtra("info", userInfo);
        startActivity(intent);
    }

    /**
     * Shows the overflow menu, which offers three actions: delete, share the image shown in
     * imageView, or copy the bucket URL of pictureURl. position is passed on to deletePost.
     */
    private void onMoreClick(View v, final int position, final ImageView imageView, final String pictureURl) {

        PopupMenu popup = new PopupMenu(this, v);
        //Inflating the Popup using xml file
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.post_detail_overflow_menu, popup.getMenu());
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.popDelete) {
                    deletePost(position);
                } else if (item.getItemId() == R.id.popShare) {
                    shareImage(imageView);

                } else if (item.getItemId() == R.id.popCopyShareURl) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The copied link is the bucket base URL joined with the stored image path.
                    ClipData clip = ClipData.newPlainText("URL", Constants.BUCKET_BASE_URL + pictureURl);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(DetailPostActivity.this, "The share link is copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Asks the server to delete the post, but only when the signed-in user id equals the post's
     * author id; anyone else sees an alert. Nothing on screen changes on a successful response,
     * and a final failure shows an error toast from onFinallyFail.
     */
    public void deletePost(final int position) {
        if (Utils.isNetworkAvailable(this)) {
            DeletePost data = new DeletePost();
            data.setUserId(SettingManager.getUserId(DetailPostActivity.this));
            data.setPostId(post.get_id());
            // The ownership check is done on the device before any request is made.
            if (SettingManager.getUserId(DetailPostActivity.this).equals(post.getUserId())) {
                RestClient client = new RestClient(Constants.BASE_URL, this);
                Call<String> call = client.
                        get().
                        deletePost(data);
                call.enqueue(new CallbackWithRetry<String>(call) {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Both of these callbacks only pass through to CallbackWithRetry.
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onFinallyFail() {
                        Toast.makeText(DetailPostActivity.this, "Error while deleting", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            else {
                new AlertDialog.Builder(this)
                        .setTitle("You can only delete your own post")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // The OK button only closes the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

            }

        } else {
            Utils.internetNotAvailableDialouge(this);
        }
    }

    /**
     * Shares the bitmap currently shown in imageView as a JPEG. A cross-fade leaves a
     * TransitionDrawable in the view, so layer 1, the loaded image, is used when it is a
     * BitmapDrawable or GlideBitmapDrawable. Any other drawable is cast to GlideBitmapDrawable,
     * and a failed cast ends in the outer catch without sharing.
     */
    private void shareImage(ImageView imageView) {
        try {
            if (imageView != null) {
                Bitmap bitmap = null;
                if (imageView.getDrawable().getCurrent() != null) {
                    if (imageView.getDrawable().getCurrent() instanceof TransitionDrawable) {
                        TransitionDrawable transitionDrawable = (TransitionDrawable) imageView.getDrawable();
                        if (transitionDrawable.getDrawable(1) instanceof BitmapDrawable && ((BitmapDrawable) transitionDrawable.getDrawable(1)).getBitmap() != null) {
                            bitmap = ((BitmapDrawable) transitionDrawable.getDrawable(1)).getBitmap();
                        }
                        if (transitionDrawable.getDrawable(1) instanceof GlideBitmapDrawable && ((GlideBitmapDrawable) transitionDrawable.getDrawable(1)).getBitmap() != null) {
                            bitmap = ((GlideBitmapDrawable) transitionDrawable.getDrawable(1)).getBitmap();
                        }
                    } else {
                        bitmap = ((GlideBitmapDrawable) imageView.getDrawable().getCurrent()).getBitmap();
                    }
                    if (bitmap != null) {
                        // Every share writes to the same temporary_file.jpg at the external
                        // storage root, replacing the previous one; quality 100 keeps the JPEG at
                        // full quality.
                        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
                        try {
                            file.createNewFile();
                            FileOutputStream fOut = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.close();
                        } catch (IOException e) {
                            // Not written (no storage permission, or the folder can't be
                            // written): nothing is shared.
                            e.printStackTrace();
                            getWritePermission();
                            Toast.makeText(this, "can not share please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The chooser lets the user pick the target app; the stream is a file Uri
                        // pointing to that temporary file.
                        Uri bmpUri = Uri.fromFile(file);
                        Intent intentImage = new Intent(Intent.ACTION_SEND);
                        intentImage.setType("image/jpeg");
                        intentImage.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        startActivity(Intent.createChooser(intentImage, "Share Image"));
                    }
                }
            } else {
                // A null view asks for the permission and shows a toast; nothing is shared.
                getWritePermission();
                Toast.makeText(this, "can not share please check internet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with code 777, but only when it is not already granted and
     * the SDK is 23 or later; below 23 the permission comes from install time and nothing is
     * asked. Both inner branches make the same request, and the call does not wait for the user's
     * answer.
     */
    private void getWritePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if ((Build.VERSION.SDK_INT < 23)) {
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 777);

            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 777);
            }
        }
    }

    /**
     * Opens the comments screen with the post id, the current comment count and the author id. It
     * expects a result under RESULT_COMMENT, which onActivityResult uses to refresh the count and
     * the latest three comments.
     */
    private void onCommentClick() {

        if (post == null || post.get_id() == null) {
            return;
        }
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("postId", post.get_id());
        intent.putExtra("commentCount", post.getComments());
        intent.putExtra("commentPostById", post.getUserId());
        startActivityForResult(intent, RESULT_COMMENT);


    }

    /**
     * Sends a like with the signed-in user's id, picture URL, user name and full name from
     * SettingManager, plus the post's author id as postBy. onLikeClick has already changed the
     * local count; this call only re-enables btnLike once the request ends.
     */
    public void likePost() {
        if (Utils.isNetworkAvailable(DetailPostActivity.this)) {
            PostLike data = new PostLike();
            data.setUserId(SettingManager.getUserId(DetailPostActivity.this));
            data.setPostId(post.get_id());
            data.setUserDisplayPicture(SettingManager.getUserPictureURL(DetailPostActivity.this));
            data.setUserName(SettingManager.getUserName(DetailPostActivity.this));
            data.setFullName(SettingManager.getUserFullName(DetailPostActivity.this));
            data.setPostBy(post.getUserId());
            RestClient client = new RestClient(Constants.BASE_URL, this);
            Call<String> call = client.get().postLike(data);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    btnLike.setEnabled(true);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onFinallyFail() {
                    btnLike.setEnabled(true);
                }
            });
        } else {
            Utils.internetNotAvailableDialouge(DetailPostActivity.this);
        }
    }

    /**
     * Sends an unlike with only the post id and the user id. The button is re-enabled the same way
     * as in likePost, and each failure is also logged under the tag "unlike".
     */
    public void unLikePost() {
        if (Utils.isNetworkAvailable(DetailPostActivity.this)) {
            PostUnlike data = new PostUnlike();
            data.setPostId(post.get_id());
            data.setUserId(SettingManager.getUserId(DetailPostActivity.this));
            RestClient client = new RestClient(Constants.BASE_URL, this);
            Call<String> call = client.get().postUnlike(data);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    btnLike.setEnabled(true);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.i("unlike", "unlike " + t.toString());
                    super.onFailure(call, t);
                }

                @Override
                public void onFinallyFail() {
                    btnLike.setEnabled(true);
                }
            });
        } else {
            Utils.internetNotAvailableDialouge(DetailPostActivity.this);
        }
    }

    /**
     * Applies the comment screen's result: the new count and up to three comments in extras c1, c2
     * and c3. The extras are nested, so c2 is read only when c1 exists and c3 only when c2 exists.
     * Example: c1 and c2 present gives [c1, c2, null], so rows one and two show. A missing postId
     * or c1 returns before the views are refreshed. Any exception, such as one from a null data
     * intent, is logged and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_COMMENT && resultCode == RESULT_OK) {
            try {
                boolean success = data.getBooleanExtra("c0", true);
                String postId = data.getStringExtra("postId");
                int commentCount = data.getIntExtra("commentCount", 0);
                if (postId == null || postId.isEmpty()) {
                    return;
                }

                post.setComments(commentCount);
                // Always three slots; the array replaces the previous latest comments rather than
                // merging with them.
                Comment[] latestComments = new Comment[3];
                Comment comment = null;
                if (data.hasExtra("c1")) {
                    comment = (Comment) data.getExtras().get("c1");
                    latestComments[0] = comment;
                    if (data.hasExtra("c2")) {
                        comment = (Comment) data.getExtras().get("c2");
                        latestComments[1] = comment;
                        if (data.hasExtra("c3")) {
                            comment = (Comment) data.getExtras().get("c3");
                            latestComments[2] = comment;
                        }
                    }
                } else {
                    return;
                }
                post.setLatestComments(latestComments);

                if (post.getComments() > 0) {
                    viewAllComment.setVisibility(View.VISIBLE);
                    viewAllComment.setText("View all " + post.getComments() + " comment");
                } else {
                    viewAllComment.setVisibility(View.GONE);
                }

                setComment(post);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * onReturn runs before super.onBackPressed() finishes the activity, so the result is set in
     * time.
     */
    @Override
    public void onBackPressed() {
        onReturn();
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

    }

    /**
     * When opened from a service, starts SplashActivity instead of setting a result. Otherwise, if
     * the post has an id, returns that id and the post, including like and comment changes made
     * here, as RESULT_OK; without an id no result is set.
     */
    private void onReturn() {
        if(fromService){
            Intent returnIntent = new Intent(this, SplashActivity.class);
            startActivity(returnIntent);
        }
        else{
            if (post == null || post.get_id() == null) {
                return;
            }

            Intent returnIntent = new Intent();
            returnIntent.putExtra("postId", post.get_id());
            returnIntent.putExtra("post", post);
            setResult(RESULT_OK, returnIntent);
        }


    }
    /**
     * Fetches one post by id from the server. On success it stores the first element of the
     * response's "post" array in the post field and calls setData. An empty array opens the
     * deleted-post dialog; setData still runs but returns at once while post is null. A body
     * without a "post" array is checked for a "message", and the jwt_expired string sends the user
     * to sign-in.
     */
    public void getPosts(final String id) {

        SinglePostRequest data = new SinglePostRequest();
        data.setPostId(id);
        RestClient client = new RestClient(Constants.BASE_URL, this);
        Call<String> call = client.get().getSinglePost(data);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() != null) {
                    JSONArray jsonArray = null;
                    try {
                        String stResponce = response.body();
                        JSONObject responJson = new JSONObject(stResponce);

                        // A missing "post" key throws JSONException, which leaves jsonArray null
                        // and sends control to the message branch below.
                        jsonArray = responJson.getJSONArray("post");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonArray != null) {
                        // Gson maps the JSON array to Post objects; only index 0 is used.
                        List<Post> posts = Arrays.asList(new Gson().fromJson(jsonArray.toString(), Post[].class));
                        if (posts.size() > 0) {
                            post = posts.get(0);

                        } else {
                            dialouge();
                        }
                        setData(DetailPostActivity.this);
                    }
                    else {
                        try {
                            String stResponce = response.body();
                            JSONObject responJson = new JSONObject(stResponce);

                            // getString throws when "message" is absent, and the catch below
                            // swallows that.
                            String message = responJson.getString("message");
                            if (message != null) {
                                if (message.equals(getString(R.string.jwt_expired))) {
                                    Toast.makeText(DetailPostActivity.this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
                                    // NEW_TASK with CLEAR_TOP opens sign-in and clears any
                                    // activities above it if it is already in the stack; this
                                    // activity then finishes.
                                    Intent intent=new Intent(DetailPostActivity.this, GooglePlusSignIn.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (Exception js) {
                            js.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            // No handling after a final failure; the screen stays as it was.
            @Override
            public void onFinallyFail() {

            }
        });
    }
    /**
     * Non-cancelable notice that the post is gone; its OK button closes the dialog and finishes
     * the activity. It is skipped when the activity is already finishing, because a dialog needs a
     * live window.
     */
    private void dialouge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This post may have been deleted by the user.");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert11 = builder.create();
        if (!this.isFinishing()) {
            alert11.show();
        }
    }


}
