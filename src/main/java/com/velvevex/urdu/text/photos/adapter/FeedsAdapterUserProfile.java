/*
 * Shows a user's profile as one scrolling list. Position 0 is a profile header bound from the User
 * given to setUserInfo, and every later position is drawn from a shared feed list that may hold
 * posts, unified native ads or other ad objects. getItemViewType picks the row kind from the
 * runtime class of the item, onCreateViewHolder inflates the matching layout and wires its click
 * handlers, and onBindViewHolder sizes a post's image before passing the list to the post holder.
 * Every tap goes to one OnFeedItemClickListener together with the view, the adapter position or
 * the item at that position. Header and post text that contains Arabic-script characters gets the
 * bundled typeface, and images load through Glide from a base URL plus stored paths.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.Education;
import com.velvevex.urdu.text.photos.models.Place;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.models.User;
import com.velvevex.urdu.text.photos.models.Work;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;
import com.velvevex.urdu.text.photos.utils.NotificationTimeUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class FeedsAdapterUserProfile extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;

    /**
     * Returned by getItemViewType for any item after position 0 that is neither a Post nor a
     * UnifiedNativeAd. onCreateViewHolder has no case for this value, so it falls to the default
     * branch and gets the item_native_ad layout. onBindViewHolder has no case for it either, so
     * that row shows the layout exactly as inflated.
     */
    public static final int ITEM_TYPE_AD  = 2;

    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";
    public static final String ACTION_LIKE_IMAGE_CLICKED = "action_like_image_button";
    /**
     * Kept separate from ITEM_TYPE_AD so a UnifiedNativeAd item is inflated with the ad_unified
     * layout and its own holder rather than the plain ad layout.
     */
    private static final int ITEM_ADMOB_NATIVE_AD_VIEW_TYPE = 5;
    /**
     * Loaded once in the constructor and handed to every header and post holder, so all rows share
     * the same Typeface object instead of reading the font file per row.
     */
    private Typeface typeface;
    public Context context;
    /**
     * Backing list for every row: index i feeds adapter position i. The header occupies position 0
     * and binds from info, so whatever sits at index 0 is never drawn as a post. The setters
     * replace this reference without notifying RecyclerView, so callers must trigger the refresh
     * themselves.
     */
    ArrayList<Object> allFeeds;
    private boolean showLoadingView = false;
    private OnFeedItemClickListener onFeedItemClickListener;
    private float scale;
    /**
     * User data for the header row. It can be null, in which case the header bind leaves its views
     * as they were.
     */
    private User info;
    /**
     * Copied into a header holder only when that holder is created. Changing it later through
     * setUserInfo does not affect a header holder that already exists.
     */
    boolean isOwnProfile = false;

    /**
     * Every click handler calls this listener without a null check, so it has to be set before any
     * row can be tapped.
     */
    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list also reach the adapter. Nothing is notified here.
     */
    public void setData(ArrayList<Object> data){
        allFeeds = data;
    }

    /**
     * The header uses the new user on its next bind. The own-profile flag reaches only header
     * holders created after this call.
     */
    public void setUserInfo(User user, boolean isOwnProfile){
        info = user;
        this.isOwnProfile = isOwnProfile;
    }

    /**
     * Looks at pos, then one slot back, then two slots back, so a position on an ad row that
     * follows a post still resolves to that post. Example: with header, postA, ad and pos 2, index
     * 2 is not a Post but index 1 is, so postA's id is returned. The last branch casts without
     * checking, so it throws ClassCastException when index pos-2 is not a Post. For pos 0 or 1 the
     * lookups behind it can reach a negative index.
     */
    public String getPostId(int pos){
        if(allFeeds.get(pos) instanceof Post) {
            return ((Post) allFeeds.get(pos)).get_id();
        }else if(allFeeds.get(pos - 1) instanceof Post){
            return ((Post) allFeeds.get(pos - 1)).get_id();
        }else{
            return ((Post) allFeeds.get(pos - 2)).get_id();
        }
    }


    /**
     * Like getPostId, but it looks only one slot back and guards that look with pos > 0. It
     * returns null when neither the item nor the one before it is a Post. Example: header, ad, ad
     * with pos 2 checks index 2, then index 1, and returns null.
     */
    public Post getPost(int pos){
        if(allFeeds.get(pos) instanceof Post) {
            return (Post) allFeeds.get(pos);
        }else if(pos > 0 && allFeeds.get(pos - 1) instanceof Post){
            return (Post) allFeeds.get(pos - 1);
        }else{
            return null;
        }
    }

    /**
     * getItemCount drops to 0 straight away, but RecyclerView keeps its old rows until the caller
     * notifies it of the change.
     */
    public void clearData(){
        allFeeds = new ArrayList<>();
    }

    /**
     * Does the per-adapter setup once: loads the typeface, reads the screen width in pixels for
     * sizing post images, and compiles the link pattern used by every caption.
     */
    public FeedsAdapterUserProfile(Context context) {
        this.context = context;
        this.allFeeds = new ArrayList<>();
        // createFromAsset throws when the font asset cannot be found, so construction fails
        // instead of falling back to a default font.
        this.typeface = Typeface.createFromAsset(context.getAssets(),
                "jameel.ttf");
        this.scale = context.getResources().getDisplayMetrics().density;
        // The full display width in pixels. onBindViewHolder divides it by the image aspect ratio
        // to get the height of the image view.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        webUrlPattern = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                        + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                        + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    }

    /**
     * Read once in the constructor and never refreshed afterwards.
     */
    private int mScreenWidth;

    /**
     * Passed to each post holder's bindView for Linkify. Because it is public and not final, other
     * code can replace it.
     */
    public Pattern webUrlPattern;

    // View Holders
    // Begin
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        NativeAdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Click listeners are attached here once per holder rather than on every bind. Each handler
     * therefore looks up its item through getAdapterPosition at tap time instead of capturing a
     * position that goes stale when rows move.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The header holder receives isOwnProfile as it stands right now and keeps that
                // copy for every later bind.
                View profileHeader = LayoutInflater.from(context).inflate(R.layout.item_profile_header_v21, parent, false);
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(profileHeader, context, typeface, isOwnProfile);
                setupClickableViewsForHeader(profileHeader, headerViewHolder);
                return headerViewHolder;
            case TYPE_ITEM:
                View feedItem = LayoutInflater.from(context).inflate(R.layout.feed_item, parent, false);
                CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(feedItem, context, typeface);
                setupClickableViews(feedItem, cellFeedViewHolder);
                return cellFeedViewHolder;
            case ITEM_ADMOB_NATIVE_AD_VIEW_TYPE:
                View unifiedNativeLayoutView = LayoutInflater.from(context).inflate(
                        R.layout.ad_unified, parent, false);
                return new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);
            // Reached by ITEM_TYPE_AD and by any view type not listed above.
            default:
                View adView  = LayoutInflater.from(context).inflate(R.layout.item_native_ad, parent, false);
                return new NativeAdViewHolder(adView);
        }

    }

    /**
     * Each handler reads getAdapterPosition when it fires, so it stays matched to the right list
     * entry after inserts and removals, as long as the list and the adapter notifications agree.
     * Some handlers pass the row's root view captured here, others the view that was tapped.
     */
    private void setupClickableViews(final View view, final CellFeedViewHolder cellFeedViewHolder) {
        cellFeedViewHolder.innerSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the list item itself, not its position, so the listener receives the Post
                // object for this row.
                onFeedItemClickListener.onClickProfile(v
                        , allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also hands over the feed image view, so the listener can work with the picture
                // that is on screen, along with the position and the item.
                onFeedItemClickListener.onMoreClick(v, cellFeedViewHolder.getAdapterPosition(), cellFeedViewHolder.ivFeedCenter, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.ivFeedCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The first tap reports a single center tap and arms doubleTab. A second tap
                // before the delayed reset clears the flag reports a double tap instead. Example:
                // taps at 0 ms and 400 ms give onFeedCenterLikeClick and then onDoubleClick. Taps
                // at 0 ms and 1200 ms give two onFeedCenterLikeClick calls.
                if (!cellFeedViewHolder.doubleTab) {
                    onFeedItemClickListener.onFeedCenterLikeClick(v, cellFeedViewHolder.getAdapterPosition());
                    cellFeedViewHolder.setDoubleTab(true);
                    // The Handler is created on the thread handling the click, which is the main
                    // thread, so the reset also runs there and doubleTab is only touched from one
                    // thread. The flag lives on the holder, so a holder recycled within that
                    // second carries the armed flag into its new row.
                    new Handler().postDelayed(new Runnable() {//just using handler to post after some time
                        public void run() {
                            cellFeedViewHolder.setDoubleTab(false);
                        }
                    }, 1000);
                } else {
                    onFeedItemClickListener.onDoubleClick(allFeeds.get(cellFeedViewHolder.getAdapterPosition()), v);
                }

            }
        });

        cellFeedViewHolder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position goes to the listener; it fetches the post itself, for example
                // through getPost.
                onFeedItemClickListener.onLikeClick(v, cellFeedViewHolder.getAdapterPosition());
            }
        });
        // The download icon and its text label below share one action: both report the position
        // and the item at that position.
        cellFeedViewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onClickDownload(cellFeedViewHolder.getAdapterPosition() ,allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.txtDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onClickDownload(cellFeedViewHolder.getAdapterPosition() ,allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        // The comment icon and the comment-count text below both call onCommentsClick, each
        // passing the view that was tapped.
        cellFeedViewHolder.btnComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onCommentsClick(v, cellFeedViewHolder.getAdapterPosition());
            }
        });
        cellFeedViewHolder.txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onCommentsClick(v, cellFeedViewHolder.getAdapterPosition());
            }
        });
        cellFeedViewHolder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's root view captured at setup time, not the tapped avatar, along
                // with the item.
                onFeedItemClickListener.onProfileClick(view, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.viewAllComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the row root view as well, together with the position rather than the item.
                onFeedItemClickListener.onViewAllComments(view, cellFeedViewHolder.getAdapterPosition());
            }
        });
        // The animated counter and the like label both open the same like list through
        // onLikeTextClick. The counter passes the row root view, while the label passes itself.
        cellFeedViewHolder.tsLikesCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onLikeTextClick(view, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });

        cellFeedViewHolder.txtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onLikeTextClick(v, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.txtNameSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onNameSecClick(view, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });

        cellFeedViewHolder.caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole item so the listener can show the full caption that bindView may
                // have shortened.
                onFeedItemClickListener.onMoreText(allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.caption.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false, so the long press is not marked as consumed.
                onFeedItemClickListener.longClickOnCaption(allFeeds.get(cellFeedViewHolder.getAdapterPosition()), v);
                return false;
            }
        });


    }

    /**
     * The follower count and its label go to the same callback, and so do the following count and
     * its label, each passing the header root view.
     */
    private void setupClickableViewsForHeader(final View profileHeader, final HeaderViewHolder headerViewHolder) {
        headerViewHolder.txtCountFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onFollowersClick(profileHeader);
            }
        });
        headerViewHolder.txtFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onFollowersClick(profileHeader);
            }
        });
        headerViewHolder.txtCountFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onFollowingClick(profileHeader);
            }
        });
        headerViewHolder.txtFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onFollowingClick(profileHeader);
            }
        });
        headerViewHolder.btnEditProfileInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text goes along with it so the listener can tell which mode
                // the button is in. bindView sets that text to edit_your_profile on one's own
                // profile.
                onFeedItemClickListener.onEditProfileClick(profileHeader, headerViewHolder.btnEditProfileInfo.getText().toString(), headerViewHolder.btnEditProfileInfo);
            }
        });
        headerViewHolder.btnEditBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cover ImageView so the listener can put a new picture into it
                // directly.
                onFeedItemClickListener.onBackCoverEditClick(profileHeader, headerViewHolder.backCover);
            }
        });
        headerViewHolder.ivUserProfilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onMainProfileClick(headerViewHolder.ivUserProfilePhoto);
            }
        });
        headerViewHolder.btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onProfileEditButtonClick(headerViewHolder.ivUserProfilePhoto);
            }
        });
        headerViewHolder.backCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onBackCoverClick(v);
            }
        });
        headerViewHolder.txtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current label, "Follow" or "Followed" as set in bindView, so the
                // listener can decide between following and unfollowing from the text and update
                // the same TextView.
                onFeedItemClickListener.onFollowButtonClick(headerViewHolder.txtFollow.getText().toString(), headerViewHolder.txtFollow);
            }
        });
        headerViewHolder.txtAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onClickAbout();
            }
        });
        headerViewHolder.txtContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onClickContact();
            }
        });
        headerViewHolder.btnCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onCreateGroup(v);
            }
        });
    }


    /**
     * Binds one Post row: author name and avatar, the post image, the caption with shortening and
     * links, the like icon and counts, up to three recent comments, and a relative time. Views are
     * looked up once in initViews, and bindView reads its item by getAdapterPosition, so it must
     * run while the holder has a valid position.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        public static int getAdapterPos() {
            return adapterPos;
        }

        public static void setAdapterPos(int adapterPos) {
            CellFeedViewHolder.adapterPos = adapterPos;
        }

        /**
         * Static, so one value is shared by every holder of this class. bindView writes the
         * position of the most recently bound row here.
         */
        public static int adapterPos = 0;

        Context context;
        Typeface typeface;
        LinearLayout innerSection;
        ImageView ivFeedCenter, ivLike, ivUserProfile;
        ImageButton btnComments, btnDownload, btnMore, btnLike;
        TextView txtTime, caption, viewAllComment, txtComment, txtName, txtNameSec, txtLike, txtDownload;
        ProgressBar pbGlide;
        View vBgLike;
        TextSwitcher tsLikesCounter;
        FrameLayout vImageRoot;


        TextView tpName, tpComment
                , spName, spComment, fpName, fpComment;
        LinearLayout first, second, third;

        /**
         * Copied from the post on each bind and only read back through getLikeCount.
         */
        int likeCount;

        //for double tap
        boolean doubleTab = false;

        public boolean isDoubleTab() {
            return doubleTab;
        }

        public void setDoubleTab(boolean doubleTab) {
            this.doubleTab = doubleTab;
        }

        /**
         * Stays 0 when the one-argument constructor is used, which also leaves context and
         * typeface null. bindView passes context to Glide and reads this width, so it needs the
         * three-argument constructor.
         */
        int mScreenWidth;

        /**
         * Background colors shown while a post image loads. getRandomDrawbleColor picks one per
         * bind, and the same ColorDrawable instances are reused for every row.
         */
        private final ColorDrawable[] vibrantLightColorList = {
                new ColorDrawable(Color.parseColor("#a7a9ac")),
                new ColorDrawable(Color.parseColor("#67829b")),
                new ColorDrawable(Color.parseColor("#85a7ba")),
                new ColorDrawable(Color.parseColor("#c2c4c6")),
                new ColorDrawable(Color.parseColor("#caeaff")),
                new ColorDrawable(Color.parseColor("#bac6cc"))
        };

        public int getLikeCount() {
            return likeCount;
        }

        public CellFeedViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public CellFeedViewHolder(View itemView, Context context, Typeface typeface) {
            super(itemView);
            this.context = context;
            this.typeface = typeface;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            initViews(itemView);

        }

        /**
         * Each view is found once so later binds don't search the tree. An id missing from the
         * inflated layout leaves its field null.
         */
        private void initViews(View itemView) {
            innerSection = itemView.findViewById(R.id.innerSection);
            ivFeedCenter = itemView.findViewById(R.id.ivFeedCenter);
            ivLike = itemView.findViewById(R.id.ivLike);
            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            btnComments = itemView.findViewById(R.id.btnComments);
            btnDownload = itemView.findViewById(R.id.btnDownload);
            txtDownload = itemView.findViewById(R.id.txtDownload);
            btnLike = itemView.findViewById(R.id.btnLike);
            btnMore = itemView.findViewById(R.id.btnMore);
            vBgLike = itemView.findViewById(R.id.vBgLike);
            tsLikesCounter = itemView.findViewById(R.id.tsLikesCounter);
            vImageRoot = itemView.findViewById(R.id.vImageRoot);
            txtName=itemView.findViewById(R.id.txtName);
            txtNameSec=itemView.findViewById(R.id.txtNameSec);
            caption = itemView.findViewById(R.id.caption);
            viewAllComment = itemView.findViewById(R.id.viewAllComment);
            tpName = itemView.findViewById(R.id.tpName);
            tpComment = itemView.findViewById(R.id.tpComment);
            spName = itemView.findViewById(R.id.spName);
            spComment = itemView.findViewById(R.id.spComment);
            fpName = itemView.findViewById(R.id.fpName);
            fpComment = itemView.findViewById(R.id.fpComment);
            first = itemView.findViewById(R.id.first);
            second = itemView.findViewById(R.id.second);
            third = itemView.findViewById(R.id.third);
            txtTime = itemView.findViewById(R.id.txtTime);
            pbGlide = itemView.findViewById(R.id.pbGlide);
            txtLike=itemView.findViewById(R.id.txtLike);
            txtComment=itemView.findViewById(R.id.txtComment);

        }

        /**
         * Takes the whole list rather than a Post and casts the entry at the current adapter
         * position, so it relies on getItemViewType having routed only Post entries here. The
         * steps run in order: name, avatar, post image, caption, like state and counts, latest
         * comments, then time.
         */
        public void bindView(ArrayList<Object> allFeeds, Pattern webUrlPattern) {
            int pos = getAdapterPosition();
            CellFeedViewHolder.setAdapterPos(pos);
            // The script check below calls matches on the whole name wrapped in .* on both sides,
            // so a single character from the listed ranges anywhere in the name is enough to
            // switch to the bundled font. Only the API check inside decides whether that font is
            // actually used.
            Post postObj = (Post) allFeeds.get(pos);
            //name
            String nameUser = postObj.getFullName();
            //is arabic or urdu
            if(nameUser.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*")){
                //contains arabic or urdu
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // For Android Version > 4.2 version
                    txtName.setTypeface(typeface, Typeface.BOLD);
                    txtName.setTextSize(20);

                } else {
                    txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    txtName.setTextSize(16);
                }


            }else{
                txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                txtName.setTextSize(16);
            }
            // Set after the typeface and size, so the text is measured once with its final
            // styling.
            txtName.setText(nameUser);

            //likes
            likeCount = postObj.getLikes();
            // The spinner is shown on every bind and hidden only in onResourceReady of the remote
            // image loads below.
            pbGlide.setVisibility(View.VISIBLE);
            //pbar color
            pbGlide.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ff9d9e9d"), PorterDuff.Mode.SRC_IN);


            //user profile pic

            if (postObj.getUserId().equals(SettingManager.getUserId(context))) {
                //old picture
                if (!postObj.getUserDisplayPicture().equals("null")) {
                    // For the signed-in user's own posts the query string is the stored picture
                    // version, so bumping that version changes the URL and Glide's cache key and
                    // the new avatar is fetched. The literal string "null" marks a post with no
                    // avatar.
                    Glide.with(context).load(Constants.BUCKET_BASE_URL + postObj.getUserDisplayPicture() + "?" + SettingManager.getUserPictureVersion(context)).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivUserProfile);
                } else {
                    //default profile pic
                    Glide.with(context).load(R.mipmap.ic_launcher).into(ivUserProfile);
                }
            } else {

                //old picture
                if (!postObj.getUserDisplayPicture().equals("null")) {

                    // Other users' avatars use the current time divided by 1,800,000 ms, a value
                    // that changes every 30 minutes, so the URL and cache key change at most twice
                    // an hour. Example: at 0 and 1,799,999 ms the suffix is 0; at 1,800,000 ms it
                    // becomes 1.
                    Glide.with(context).load(Constants.BUCKET_BASE_URL + postObj.getUserDisplayPicture() + "?" + (System.currentTimeMillis() / (1000 * 60 * 30))).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivUserProfile);

                } else {
                    //default profile pic
                    Glide.with(context).load(R.mipmap.ic_launcher).into(ivUserProfile);
                }
            }

            //post image
            if(postObj.isLoacal()) {

                // A post marked local loads from a file path on the device through a file URI and
                // gets no placeholder or listener.
                Uri imageUri = Uri.fromFile(new File(postObj.getPostImageUrlLocal()));
                Log.i("onActivityResult", "local");
                Glide.with(context).load(imageUri).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.error_glide).into(ivFeedCenter);
            }else{
                // A request for the same URL without a size override, passed to thumbnail below so
                // Glide can show it while the sized request is still loading.
                DrawableTypeRequest<String> thubnail = Glide.with(context).load(Constants.BUCKET_BASE_URL + postObj.getPostImageUrl());
                //if has dimensions
                if (postObj.getHeight() != 0 && postObj.getHeight() > 0) {
                    Glide.with(context).load(Constants.BUCKET_BASE_URL + postObj.getPostImageUrl()).override(mScreenWidth, postObj.getHeight()).placeholder(getRandomDrawbleColor()).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            // Returning false leaves failure handling to Glide's normal behaviour.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Hides the spinner and returns false so Glide still places the image
                            // into the view itself.
                            pbGlide.setVisibility(View.GONE);
                            return false;
                        }
                    }).thumbnail(thubnail).into(ivFeedCenter);
                } else {
                    Glide.with(context).load(Constants.BUCKET_BASE_URL + postObj.getPostImageUrl()).placeholder(getRandomDrawbleColor()).override(mScreenWidth, 550).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            pbGlide.setVisibility(View.GONE);
                            return false;
                        }
                    }).thumbnail(thubnail).into(ivFeedCenter);

                }
            }


            //caption
            String dum=postObj.getCaption();
            // A null or empty caption hides both the caption and the second name line. Otherwise
            // both are shown and the text is handled by length below.
            if(dum!=null&&!dum.isEmpty()) {

                caption.setVisibility(View.VISIBLE);
                txtNameSec.setVisibility(View.VISIBLE);

                String sourceString =dum;

                // The same single-character script test as for the name, but the caption uses the
                // regular style rather than bold.
                if (sourceString.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*")) {

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        caption.setTypeface(typeface);
                        caption.setTextSize(20);
                    } else {
                        caption.setTypeface(Typeface.DEFAULT);
                        caption.setTextSize(16);
                    }

                } else {
                    caption.setTypeface(Typeface.DEFAULT);
                    caption.setTextSize(16);
                }

                // Keeps the first 150 characters and appends "...". Example: a 200-character
                // caption becomes characters 0 to 149 followed by "...", while a 150-character
                // caption stays whole. The test below checks the original length, so exactly the
                // captions that were cut get the view_more link.
                sourceString=sourceString.length()>150 ? sourceString.substring(0, 150) + "..." :sourceString;
                if (dum.length() > 150) {
                    caption.setClickable(true);
                    // Html.fromHtml collapses whitespace and ignores raw newlines, so newlines
                    // become <br> and spaces become &nbsp; to keep the caption's original layout.
                    String finalSourceString = sourceString.replaceAll("\n", "<br>").replace(" ", "&nbsp;");
                    // Appends a blue, underlined view_more label as part of the caption text
                    // itself, so any further shortening has to rebuild it.
                    caption.setText(Html.fromHtml(finalSourceString + "<font color='blue'> <u>" + context.getString(R.string.view_more) + " </u></font>"));

                    // Posted so it runs after the TextView has been laid out; only then do
                    // getLineCount and getLayout reflect the real wrapping, and getLayout can be
                    // null before layout.
                    caption.post(new Runnable() {
                        @Override
                        public void run() {

                            //5 Lines
                            if (caption.getLineCount() > 5) {
                                // getLineStart(5) is the index where the sixth line starts, and
                                // the text is cut one character before it. Example: if the sixth
                                // line starts at index 240, characters 0 to 238 are kept and the
                                // view_more label is added after them.
                                int lineEndIndex = caption.getLayout().getLineStart(5);

                                String text = caption.getText().toString();

                                // A start index of 0 would make substring(0, -1) throw, so the
                                // rewrite is skipped in that case.
                                if (lineEndIndex != 0) {
                                    text = text.substring(0, lineEndIndex - 1).replaceAll("\n", "<br>");

                                    text = text.substring(0, lineEndIndex - 1);
                                    text = text.replaceAll("View", "");
                                    caption.setText(Html.fromHtml(text + "<font color='blue'> <u>" + context.getString(R.string.view_more) + " </u></font>"));
                                }
                            }

                        }
                    });
                }else{
                    // A short caption is shown as plain text first. Only if layout shows it needs
                    // more than five lines does the posted runnable cut it and add the link.
                    caption.setClickable(false);

                    caption.setText(dum);

                    caption.post(new Runnable() {
                        @Override
                        public void run() {

                            //5 Lines
                            if (caption.getLineCount() > 5) {
                                // Turned clickable only once the text is known to be cut.
                                caption.setClickable(true);
                                int lineEndIndex = caption.getLayout().getLineStart(5);

                                String text = caption.getText().toString();

                                if (lineEndIndex != 0) {
                                    // Newlines become br tags and spaces become non-breaking
                                    // entities, the same way as in the long-caption path, so line
                                    // breaks and spacing survive Html.fromHtml.
                                    text = text.substring(0, lineEndIndex - 1).replaceAll("\n", "<br>");
                                    String finalText = text.replace(" ", "&nbsp;");
                                    caption.setText(Html.fromHtml(finalText + "<font color='blue'> <u>" + context.getString(R.string.view_more) + " </u></font>"));
                                }
                            }
                        }
                    });
                }

                // Turns pattern matches in the caption into links. The empty scheme means no
                // prefix is added to the matched text.
                Linkify.addLinks(caption, webUrlPattern, "");
            }
            else{
                // Clearing the text as well as hiding the view keeps a recycled row from holding
                // on to the previous post's caption.
                caption.setClickable(false);

                caption.setText("");
                caption.setVisibility(View.GONE);
                txtNameSec.setVisibility(View.GONE);
            }

            //check if liked or not
            btnLike.setImageResource(postObj.isLiked() ?
                    R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);

            //comment
            txtComment.setText(vImageRoot.getResources().getQuantityString(R.plurals.comment_count,postObj.getComments(), postObj.getComments()));

            // The count both selects the plural form and is formatted into it, so one like and
            // several likes use different strings.
            txtLike.setText(vImageRoot.getResources().getQuantityString(R.plurals.likes_count,postObj.getLikes(), postObj.getLikes()));
            // setCurrentText changes the switcher's shown text without running its animation, so
            // rebinding a row doesn't animate the count.
            tsLikesCounter.setCurrentText(vImageRoot.getResources().getQuantityString(R.plurals.likes_count,postObj.getLikes(), postObj.getLikes()));

            // The view-all row appears only when there are comments. Example: 4 comments gives
            // view_all, a space, 4, a space, then comment.
            if (postObj.getComments() > 0) {
                viewAllComment.setVisibility(View.VISIBLE);
                viewAllComment.setText(context.getString(R.string.view_all)+" " + postObj.getComments() +" "+context.getString(R.string.comment));
            } else {
                viewAllComment.setVisibility(View.GONE);
            }

            //comments
            setComment(allFeeds, pos);


            // A timestamp that fails to parse yields null here.
            String time = changeNotifiDateTime(postObj.getDate());
            txtTime.setText(time);
        }

        /**
         * Parses a timestamp that ends in a literal Z, shifts it by the device's zone offset at
         * that moment, formats three English labels from it, and returns what
         * NotificationTimeUtil.getTimeAgo builds from the millis and those labels. It returns null
         * when parsing fails.
         */
        private String changeNotifiDateTime(String str){
            String result = null;
            // No zone is set on this parser, so the digits are read as device-local time and the
            // trailing Z is matched only as literal text. The hour and minute offset added further
            // down moves that reading by the device's zone difference.
            SimpleDateFormat iParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The output formats use Locale.US, so am/pm markers and weekday and month names stay
            // in English whatever the device language.
            SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("'at' hh:mm aa", Locale.US);
            SimpleDateFormat weekdayTimeFormat = new SimpleDateFormat("EEE, 'at' hh:mm a", Locale.US);
            SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd MMM yyyy 'at' hh:mm a", Locale.US);

            try {
                Date date_created = iParser.parse(str);
                Calendar calendar = Calendar.getInstance();

                //change timezone
                TimeZone oldTimeZone = calendar.getTimeZone();
                TimeZone newTimeZone = TimeZone.getTimeZone("GMT");

                calendar.setTimeZone(oldTimeZone);
                calendar.add(Calendar.MILLISECOND, oldTimeZone.getRawOffset() * -1);
                if (oldTimeZone.inDaylightTime(calendar.getTime())) {
                    calendar.add(Calendar.MILLISECOND, calendar.getTimeZone().getDSTSavings() * -1);
                }

                calendar.add(Calendar.MILLISECOND, newTimeZone.getRawOffset());
                if (newTimeZone.inDaylightTime(calendar.getTime())) {
                    calendar.add(Calendar.MILLISECOND, newTimeZone.getDSTSavings());
                }
                calendar.setTime(date_created);
                // The offset is the raw zone offset plus the DST saving when daylight time is in
                // effect at the post's own time.
                int millis = oldTimeZone.getRawOffset();
                if (oldTimeZone.inDaylightTime(date_created))
                    millis = millis + oldTimeZone.getDSTSavings();

                // Splits the offset into whole hours and leftover minutes. Example: a +05:30 zone
                // gives 19,800,000 ms, so HH is 5 and mm is 30, and 10:00 in the string shows as
                // 03:30 PM. A negative offset gives negative HH and mm and moves the time back.
                int HH = millis / 1000 / 60 / 60;
                int mm = (millis / 1000 / 60) % 60;
                calendar.add(Calendar.HOUR, HH);
                calendar.add(Calendar.MINUTE, mm);


                String timeOnly = timeOnlyFormat.format(calendar.getTime());
                String weekdayTime = weekdayTimeFormat.format(calendar.getTime());
                String fullDate = fullDateFormat.format(calendar.getTime());

                return NotificationTimeUtil.getTimeAgo(calendar.getTimeInMillis(), timeOnly, weekdayTime, fullDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Fills up to three comment rows from getLatestComments. A null or empty array hides all
         * three rows, and comments after the third are not shown. A row is also hidden when its
         * comment, the commenter's name or the comment text is null.
         */
        private void setComment(ArrayList<Object> allFeeds, int pos) {
            int length = 0;
            if (((Post) allFeeds.get(pos)).getLatestComments() != null && ((Post) allFeeds.get(pos)).getLatestComments().length != 0)
                length = ((Post) allFeeds.get(pos)).getLatestComments().length;

            //first comment
            if (length > 0) {

                first.setVisibility(View.VISIBLE);
                // A name in Arabic script gets the colon in front of it, while any other name gets
                // " :" after it. The comment text picks its font by the same script test,
                // independently of the name.
                Comment c = ((Post) allFeeds.get(pos)).getLatestComments()[0];
                if (c != null && c.getFullName() != null && c.getComment() != null) {
                    if(c.getFullName().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*")){

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // For Android Version > 4.2 version
                            fpName.setTypeface(typeface, Typeface.BOLD);
                            fpName.setTextSize(20);
                            fpName.setText(" : " + c.getFullName());

                        } else {
                            fpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            fpName.setTextSize(16);
                            fpName.setText(" : " + c.getFullName());

                        }


                    }else{
                        fpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        fpName.setTextSize(16);
                        fpName.setText(c.getFullName() + " :");
                    }


                    if (c.getComment().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*")) {

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            fpComment.setTypeface(typeface);
                            fpComment.setTextSize(20);
                        } else {
                            fpComment.setTypeface(Typeface.DEFAULT);
                            fpComment.setTextSize(16);
                        }

                    } else {
                        fpComment.setTypeface(Typeface.DEFAULT);
                        fpComment.setTextSize(16);
                    }
                    fpComment.setText(c.getComment());
                } else
                    first.setVisibility(View.GONE);
            } else
                first.setVisibility(View.GONE);

            //second comment
            if (length > 1) {
                second.setVisibility(View.VISIBLE);
                // The second row follows the same rules as the first, applied to the comment at
                // index 1.
                Comment c = ((Post) allFeeds.get(pos)).getLatestComments()[1];
                if (c != null && c.getFullName() != null && c.getComment() != null) {
                    if(c.getFullName().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*")){

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // For Android Version > 4.2 version
                            spName.setTypeface(typeface, Typeface.BOLD);
                            spName.setTextSize(20);
                            spName.setText(" : " + c.getFullName());

                        } else {
                            spName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            spName.setTextSize(16);
                            spName.setText(" : " + c.getFullName());

                        }


                    }else{
                        spName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        spName.setTextSize(16);
                        spName.setText(c.getFullName() + " :");
                    }


                    if (c.getComment().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*")) {

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            spComment.setTypeface(typeface);
                            spComment.setTextSize(20);
                        } else {
                            spComment.setTypeface(Typeface.DEFAULT);
                            spComment.setTextSize(16);
                        }

                    } else {
                        spComment.setTypeface(Typeface.DEFAULT);
                        spComment.setTextSize(16);
                    }
                    spComment.setText(c.getComment());
                } else
                    second.setVisibility(View.GONE);
            } else
                second.setVisibility(View.GONE);

            //third comment
            if (length > 2) {
                third.setVisibility(View.VISIBLE);
                // The third row follows the same rules again, using the comment at index 2.
                Comment c = ((Post) allFeeds.get(pos)).getLatestComments()[2];
                if (c != null && c.getFullName() != null && c.getComment() != null) {

                    if(c.getFullName().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*")){

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // For Android Version > 4.2 version
                            tpName.setTypeface(typeface, Typeface.BOLD);
                            tpName.setTextSize(20);
                            tpName.setText(" : " + c.getFullName());

                        } else {
                            tpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            tpName.setTextSize(16);
                            tpName.setText(" : " + c.getFullName());

                        }


                    }else{
                        tpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        tpName.setTextSize(16);
                        tpName.setText(c.getFullName() + " :");
                    }


                    if (c.getComment().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*")) {

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            tpComment.setTypeface(typeface);
                            tpComment.setTextSize(20);
                        } else {
                            tpComment.setTypeface(Typeface.DEFAULT);
                            tpComment.setTextSize(16);
                        }

                    } else {
                        tpComment.setTypeface(Typeface.DEFAULT);
                        tpComment.setTextSize(16);
                    }
                    tpComment.setText(c.getComment());
                } else
                    third.setVisibility(View.GONE);
            } else
                third.setVisibility(View.GONE);
        }

        /**
         * Creates a new Random on each call. idx falls in 0 to 5 for the six colors, so the same
         * post may show a different background each time it is bound.
         */
        public ColorDrawable getRandomDrawbleColor() {
            int idx = new Random().nextInt(vibrantLightColorList.length);
            return vibrantLightColorList[idx];
        }
    }





    /**
     * Sets the image height before binding, so the row takes its final size before the picture
     * arrives.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                ((HeaderViewHolder) holder).bindView(info);
                break;
            case TYPE_ITEM:
                CellFeedViewHolder cellFeedViewHolder = (CellFeedViewHolder) holder;
                // Width divided by height gives the aspect ratio, and the view height is the
                // screen width divided by that ratio. Example: 1080 by 720 gives 1.5, so on a
                // 1080-pixel screen the view is 720 pixels tall. A zero height with a nonzero
                // width makes the float ratio infinite and the resulting view height 0.
                if(((Post) allFeeds.get(position)).getWidth() != 0) {
                    float ratio = (float) ((Post) allFeeds.get(position)).getWidth() / (float) ((Post) allFeeds.get(position)).getHeight();
                    cellFeedViewHolder.ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) (mScreenWidth / ratio)));
                }else{
                    // Posts with no stored width use the fixed ratio 0.6514286, which makes the
                    // view taller than it is wide. Example: 1080 / 0.6514286 is about 1657.9, cast
                    // down to 1657 pixels.
                    cellFeedViewHolder.ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) (mScreenWidth / 0.6514286f)));
                }
                cellFeedViewHolder.bindView(allFeeds, webUrlPattern);
                break;
            case ITEM_ADMOB_NATIVE_AD_VIEW_TYPE:
                UnifiedNativeAd ad = (UnifiedNativeAd) allFeeds.get(position);
                break;
        }
    }

    public void unlikeImageChange(final int currentPosition) {
    }

    /**
     * Position 0 is always the header, whatever the list holds there. Every other position is
     * classified by the item's class: Post, UnifiedNativeAd, or anything else, which becomes
     * ITEM_TYPE_AD.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            if(allFeeds!=null && allFeeds.get(position) instanceof Post) {
                return TYPE_ITEM;
            }else if (allFeeds.get(position) instanceof UnifiedNativeAd) {
                return ITEM_ADMOB_NATIVE_AD_VIEW_TYPE;
            }else{
                return ITEM_TYPE_AD;
            }
        }
    }

    // its gonna be feed size
    @Override
    public int getItemCount() {
        // Counts every list entry, including index 0, which the header takes. A null list gives no
        // rows at all, not even the header.
        return allFeeds!=null?allFeeds.size():0;
    }

    /**
     * Below API 21, vector resources are loaded through VectorDrawableCompat; from API 21 the
     * platform loader handles them. The position code picks the side: 31 left, 32 right, 33 top,
     * 34 bottom. Any other value loads the drawable but sets nothing. Each call replaces all four
     * compound drawables, so any drawable already on another side is cleared.
     */
    public static void setVectorForPreLollipopAlso(TextView textView, int resId, Context context, int drawablePosition) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = VectorDrawableCompat.create(context.getResources(), resId, context.getTheme());
        } else {
            drawable = context.getResources().getDrawable(resId, context.getTheme());
        }
        switch (drawablePosition) {
            case 31:
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case 32:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case 33:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            case 34:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                break;
        }
    }

    /**
     * Removes the entry and animates its row out, then rebinds rows from that position on so their
     * contents match the shifted list. Example: removing index 3 from 10 entries leaves 9, with
     * old index 4 now bound at 3.
     */
    public void removePostAt(int position) {
        allFeeds.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, allFeeds.size());
    }

    /**
     * Behaves like setData: it swaps the list reference without any notification.
     */
    public void updateData(ArrayList<Object> data) {
        allFeeds = data;
    }

    /**
     * Binds the profile header: name, counts, cover and profile pictures, bio, up to five rows
     * each for work, education and places, plus skills, languages and relationship status. Which
     * buttons are shown depends on the isOwnProfile copy taken at construction.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtContact;
        TextView txtWebAddress;
        TextView txtLanguages;
        TextView txtName;
        TextView txtBio;
        TextView workOne;
        TextView workTwo;
        TextView workThree;
        TextView workFour;
        TextView workFive;
        TextView txtProfessionalSkills;
        TextView educationOne;
        TextView educationTwo;
        TextView educationThree;
        TextView educationFour;
        TextView educationFive;
        TextView liveOne;
        TextView liveTwo;
        TextView liveThree;
        TextView liveFour;
        TextView liveFive;
        TextView txtCountPost;
        TextView txtCountFollowers;
        TextView txtFollowers;
        TextView txtPost;
        TextView txtCountFollowing;
        TextView txtFollowing;
        ImageView backCover;
        ImageView ivUserProfilePhoto;
        Button btnCreateGroup;
        Button btnEditProfileInfo, btnEditBackground, btnEditProfile;
        Context context;
        Typeface typeface;
        TextView txtRelationShipStatus,txtAbout,txtContactInfo,txtFollow;
        /**
         * Fixed at construction and reused for every bind of this holder.
         */
        boolean isOwnProfile = false;
        Group group_about_follow_contact;

        public HeaderViewHolder(View itemView, Context context, Typeface typeface, boolean isOwnProfile) {
            super(itemView);
            this.context = context;
            this.typeface = typeface;
            this.isOwnProfile = isOwnProfile;
            initViews(itemView);
        }

        /**
         * The compound-drawable icons are set once here. For other users' profiles, bindView
         * replaces txtFollow's icon to match the follow state.
         */
        private void initViews(View itemView) {

            txtContact=itemView.findViewById(R.id.txtContact);
            txtWebAddress=itemView.findViewById(R.id.txtWebAddress);
            txtLanguages=itemView.findViewById(R.id.txtLanguages);
            backCover = itemView.findViewById(R.id.backCover);
            ivUserProfilePhoto=itemView.findViewById(R.id.ivUserProfilePhoto);
            txtCountPost=itemView.findViewById(R.id.txtCountPost);
            txtCountFollowers=itemView.findViewById(R.id.txtCountFollowers);
            txtFollowers=itemView.findViewById(R.id.txtFollowers);
            txtPost=itemView.findViewById(R.id.txtPost);
            txtCountFollowing=itemView.findViewById(R.id.txtCountFollowing);
            txtFollowing=itemView.findViewById(R.id.txtFollowing);
            txtName=itemView.findViewById(R.id.txtName);
            txtBio=itemView.findViewById(R.id.txtBio);
            workOne=itemView.findViewById(R.id.workOne);
            workTwo=itemView.findViewById(R.id.workTwo);
            workThree=itemView.findViewById(R.id.workThree);
            workFour=itemView.findViewById(R.id.workFour);
            workFive=itemView.findViewById(R.id.workFive);
            txtProfessionalSkills=itemView.findViewById(R.id.txtProfessionalSkills);
            educationOne=itemView.findViewById(R.id.educationOne);
            educationTwo=itemView.findViewById(R.id.educationTwo);
            educationThree=itemView.findViewById(R.id.educationThree);
            educationFour=itemView.findViewById(R.id.educationFour);
            educationFive=itemView.findViewById(R.id.educationFive);
            liveOne=itemView.findViewById(R.id.liveOne);
            liveTwo=itemView.findViewById(R.id.liveTwo);
            liveThree=itemView.findViewById(R.id.liveThree);
            liveFour=itemView.findViewById(R.id.liveFour);
            liveFive=itemView.findViewById(R.id.liveFive);
            btnEditProfileInfo=itemView.findViewById(R.id.btnEditProfileInfo);
            btnEditBackground=itemView.findViewById(R.id.btnEditBackground);
            btnEditProfile=itemView.findViewById(R.id.btnEditProfilePhoto);
            txtRelationShipStatus=itemView.findViewById(R.id.txtRelationShipStatus);
            txtAbout=itemView.findViewById(R.id.txtAbout);
            txtFollow=itemView.findViewById(R.id.txtFollow);
            txtContactInfo=itemView.findViewById(R.id.txtContactInfo);
            btnCreateGroup=itemView.findViewById(R.id.btnCreateGroup);
            group_about_follow_contact=itemView.findViewById(R.id.group_about_follow_contact);

            // Code 31 puts each icon to the left of its text.
            setVectorForPreLollipopAlso(workOne, R.drawable.ic_work, context, 31);
            setVectorForPreLollipopAlso(workTwo, R.drawable.ic_work, context, 31);
            setVectorForPreLollipopAlso(workThree, R.drawable.ic_work, context, 31);
            setVectorForPreLollipopAlso(workFour, R.drawable.ic_work, context, 31);
            setVectorForPreLollipopAlso(workFive, R.drawable.ic_work, context, 31);
            setVectorForPreLollipopAlso(educationOne, R.drawable.ic_graducation_hat, context, 31);
            setVectorForPreLollipopAlso(educationTwo, R.drawable.ic_graducation_hat, context, 31);
            setVectorForPreLollipopAlso(educationThree, R.drawable.ic_graducation_hat, context, 31);
            setVectorForPreLollipopAlso(educationFour, R.drawable.ic_graducation_hat, context, 31);
            setVectorForPreLollipopAlso(educationFive, R.drawable.ic_graducation_hat, context, 31);
            setVectorForPreLollipopAlso(liveOne, R.drawable.ic_home, context, 31);
            setVectorForPreLollipopAlso(liveTwo, R.drawable.ic_home, context, 31);
            setVectorForPreLollipopAlso(liveThree, R.drawable.ic_home, context, 31);
            setVectorForPreLollipopAlso(liveFour, R.drawable.ic_home, context, 31);
            setVectorForPreLollipopAlso(liveFive, R.drawable.ic_home, context, 31);
            setVectorForPreLollipopAlso(txtProfessionalSkills, R.drawable.ic_professional_skills, context, 31);

            setVectorForPreLollipopAlso(txtContact, R.drawable.ic_contact_number, context, 31);
            setVectorForPreLollipopAlso(txtWebAddress, R.drawable.ic_web_address, context, 31);
            setVectorForPreLollipopAlso(txtLanguages, R.drawable.ic_languages, context, 31);
            setVectorForPreLollipopAlso(txtRelationShipStatus, R.drawable.ic_favorite, context, 31);

            // Code 33 puts these icons above their labels.
            setVectorForPreLollipopAlso(txtAbout, R.drawable.ic_about, context, 33);
            setVectorForPreLollipopAlso(txtFollow, R.drawable.ic_followed, context, 33);
            setVectorForPreLollipopAlso(txtContactInfo, R.drawable.ic_contact, context, 33);
        }

        /**
         * A null user leaves the header untouched, so earlier content stays until a non-null user
         * is bound.
         */
        public void bindView(User user){
            if(user != null){
                //check for arabic or urdu name
                if(user.getFullName() != null && user.getFullName().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*")){

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        txtName.setTypeface(typeface, Typeface.BOLD);
                        txtName.setTextSize(20);

                    } else {
                        txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        txtName.setTextSize(16);
                    }


                }else{
                    txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    txtName.setTextSize(16);
                }
                txtName.setText(user.getFullName());
                txtCountPost.setText(user.getTotalPostsCount());
                txtCountFollowers.setText(user.getFollowersCount());
                txtCountFollowing.setText(user.getFollowingCount());

                // A missing or empty cover path loads the bundled back_cover image; otherwise
                // back_cover is shown only until the remote picture arrives.
                if (user.getBackCoverDisplayPicture() != null && !user.getBackCoverDisplayPicture().isEmpty()) {
                    Glide.with(context)
                            .load(Constants.BUCKET_BASE_URL + user.getBackCoverDisplayPicture())
                            .placeholder(R.drawable.back_cover).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(backCover);
                } else {
                    Glide.with(context).load(R.drawable.back_cover).into(backCover);
                }

                // The bio's typeface follows the script test, but unlike the name its text size
                // stays as set in the layout.
                if(user.getBio() != null && !user.getBio().isEmpty()){
                    //check for arabic or urdu
                    if(user.getBio().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*")){

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // For Android Version > 4.2 version
                            txtBio.setTypeface(typeface, Typeface.NORMAL);

                        } else {
                            txtBio.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                        }


                    }else{
                        txtBio.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                    }
                    txtBio.setVisibility(View.VISIBLE);
                    txtBio.setText(user.getBio());
                }else {
                    // On one's own profile an empty bio stays visible with a hint inviting the
                    // user to write one; on other profiles the bio line is hidden.
                    if(isOwnProfile) {
                        txtBio.setVisibility(View.VISIBLE);
                        txtBio.setHint(R.string.write_something_about_you);
                    }else{
                      txtBio.setVisibility(View.GONE);
                    }
                }

                // On one's own profile the about, follow and contact group is hidden and the three
                // edit buttons are shown. The picture URL carries the stored picture version, so a
                // changed picture gets a new cache key instead of the cached copy.
                if(isOwnProfile){
                    //ALSO SHOW ALL EDIT OPTIONS FOR PROFILE
                    group_about_follow_contact.setVisibility(View.GONE);
                    btnEditProfileInfo.setVisibility(View.VISIBLE);
                    btnEditProfileInfo.setText(R.string.edit_your_profile);
                    btnEditProfile.setVisibility(View.VISIBLE);
                    btnEditBackground.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(Constants.BUCKET_BASE_URL + user.getDisplayPicture()+"?"+SettingManager.getUserPictureVersion(context))
                            .placeholder(R.drawable.ic_profile).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(ivUserProfilePhoto);

                }else{
                    // On other profiles the group is shown, the edit buttons are hidden, and the
                    // follow label and icon follow isFollowed. The picture URL suffix changes
                    // every 30 minutes, as in the post rows.
                    group_about_follow_contact.setVisibility(View.VISIBLE);
                    btnEditProfileInfo.setVisibility(View.GONE);
                    btnEditProfile.setVisibility(View.GONE);
                    btnEditBackground.setVisibility(View.GONE);

                    if(user.isFollowed()){
                        setVectorForPreLollipopAlso(txtFollow, R.drawable.ic_followed, context, 33);
                        // This exact label is what the click handler passes to
                        // onFollowButtonClick, so it has to stay in step with the text the
                        // listener compares against.
                        txtFollow.setText("Followed");
                    }else{
                        setVectorForPreLollipopAlso(txtFollow, R.drawable.ic_add_follow, context, 33);
                        txtFollow.setText("Follow");
                    }

                    Glide.with(context)
                            .load(Constants.BUCKET_BASE_URL + user.getDisplayPicture()+"?"+(System.currentTimeMillis() / (1000 * 60 * 30)))
                            .placeholder(R.drawable.ic_profile).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(ivUserProfilePhoto);

                }


                // Work, education and places rows are filled from their lists; an empty list hides
                // them all. With a null list those rows are not touched.
                if(user.getWork() != null){
                    showWork(user.getWork());
                }
                // Skills, like languages below, hide their row when null or empty, whereas a null
                // work, education or places list leaves those rows as they were.
                if(user.getProfessionalSkills() != null && !user.getProfessionalSkills().isEmpty()){
                    txtProfessionalSkills.setVisibility(View.VISIBLE);

                    txtProfessionalSkills.setText(user.getProfessionalSkills());
                }else{
                    txtProfessionalSkills.setVisibility(View.GONE);
                }
                if(user.getEducation() != null){
                    showEducation(user.getEducation());
                }
                if(user.getPlaces() != null){
                    showLivedPlaces(user.getPlaces());
                }
                if(user.getLanguages() != null && !user.getLanguages().isEmpty()){
                    txtLanguages.setVisibility(View.VISIBLE);

                    txtLanguages.setText(user.getLanguages());
                }else{
                    txtLanguages.setVisibility(View.GONE);
                }
                // Shown when set and either the profile is one's own or the status is not marked
                // private; otherwise the row is hidden.
                if(user.getMaritalStatus() != null && !user.getMaritalStatus().isEmpty()){
                    if(isOwnProfile){
                        //anyways show
                        showRelationship(user);
                    }else if(!user.isMaritalStatusPrivate()){
                        showRelationship(user);
                    }else{
                        txtRelationShipStatus.setVisibility(View.GONE);
                    }
                }else{
                    txtRelationShipStatus.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows the first five places in fixed rows; places after the fifth are not displayed, and
         * rows past the end of the list are hidden. Each row reads lives_at followed by the city
         * and country joined by " , ", or lives_at and only the country when the city is null or
         * empty.
         */
        private void showLivedPlaces(List<Place> places){
            int count = places.size();

            if(count > 0){
                liveOne.setVisibility(View.VISIBLE);
                Place first = places.get(0);
                if(first.isCurrentlyLiving()){
                    if(first.getCity() != null && !first.getCity().isEmpty()){
                        liveOne.setText(context.getString(R.string.lives_at)+" "+first.getCity()+" , "+first.getCountry());
                    }else{
                        liveOne.setText(context.getString(R.string.lives_at)+" "+first.getCountry());
                    }
                }else{
                    if(first.getCity() != null && !first.getCity().isEmpty()){
                        liveOne.setText(context.getString(R.string.lives_at)+" "+first.getCity()+" , "+first.getCountry());
                    }else{
                        liveOne.setText(context.getString(R.string.lives_at)+" "+first.getCountry());
                    }
                }
            }else{
                liveOne.setVisibility(View.GONE);
            }

            if(count > 1){
                liveTwo.setVisibility(View.VISIBLE);
                Place first = places.get(1);
                if(first.isCurrentlyLiving()){
                    if(first.getCity() != null && !first.getCity().isEmpty()){
                        liveTwo.setText(context.getString(R.string.lives_at)+" "+first.getCity()+" , "+first.getCountry());
                    }else{
                        liveTwo.setText(context.getString(R.string.lives_at)+" "+first.getCountry());
                    }
                }else{
                    if(first.getCity() != null && !first.getCity().isEmpty()){
                        liveTwo.setText(context.getString(R.string.lives_at)+" "+first.getCity()+" , "+first.getCountry());
                    }else{
                        liveTwo.setText(context.getString(R.string.lives_at)+" "+first.getCountry());
                    }
                }
            }else{
                liveTwo.setVisibility(View.GONE);
            }
            if(count > 2){
                liveThree.setVisibility(View.VISIBLE);
                Place first = places.get(2);
                if(first.isCurrentlyLiving()){
                    if(first.getCity() != null && !first.getCity().isEmpty()){
                        liveThree.setText(context.getString(R.string.lives_at)+" "+first.getCity()+" , "+first.getCountry());
                    }else{
                        liveThree.setText(context.getString(R.string.lives_at)+" "+first.getCountry());
                    }
                }else{
                    if(first.getCity() != null && !first.getCity().isEmpty()){
                        liveThree.setText(context.getString(R.string.lives_at)+" "+first.getCity()+" , "+first.getCountry());
                    }else{
                        liveThree.setText(context.getString(R.string.lives_at)+" "+first.getCountry());
                    }
                }
            }else{
                liveThree.setVisibility(View.GONE);
            }

            if(count > 3){
                liveFour.setVisibility(View.VISIBLE);
                Place first = places.get(3);
                if(first.isCurrentlyLiving()){
                    if(first.getCity() != null && !first.getCity().isEmpty()){
                        liveFour.setText(context.getString(R.string.lives_at)+" "+first.getCity()+" , "+first.getCountry());
                    }else{
                        liveFour.setText(context.getString(R.string.lives_at)+" "+first.getCountry());
                    }
                }else{
                    if(first.getCity() != null && !first.getCity().isEmpty()){
                        liveFour.setText(context.getString(R.string.lives_at)+" "+first.getCity()+" , "+first.getCountry());
                    }else{
                        liveFour.setText(context.getString(R.string.lives_at)+" "+first.getCountry());
                    }
                }
            }else{
                liveFour.setVisibility(View.GONE);
            }

            if(count > 4){
                liveFive.setVisibility(View.VISIBLE);
                Place first = places.get(4);
                if(first.isCurrentlyLiving()){
                    if(first.getCity() != null && !first.getCity().isEmpty()){
                        liveFive.setText(context.getString(R.string.lives_at)+" "+first.getCity()+" , "+first.getCountry());
                    }else{
                        liveFive.setText(context.getString(R.string.lives_at)+" "+first.getCountry());
                    }
                }else{
                    if(first.getCity() != null && !first.getCity().isEmpty()){
                        liveFive.setText(context.getString(R.string.lives_at)+" "+first.getCity()+" , "+first.getCountry());
                    }else{
                        liveFive.setText(context.getString(R.string.lives_at)+" "+first.getCountry());
                    }
                }
            }else{
                liveFive.setVisibility(View.GONE);
            }

        }

        /**
         * Uses the same five-row scheme as places. Each visible row reads studies, the title, at,
         * then the organization, separated by single spaces; entries after the fifth are not
         * shown.
         */
        private void showEducation(List<Education> educations){
            int countOfEducation = educations.size();
            if(countOfEducation > 0){
                educationOne.setVisibility(View.VISIBLE);
                Education first = educations.get(0);
                if(first.getTo() != null && !first.getTo().isEmpty()){
                    educationOne.setText(context.getString(R.string.studies)+" "+first.getTitle()+" "
                            +context.getString(R.string.at)+" "+first.getOrganization());
                }else{
                    educationOne.setText(context.getString(R.string.studies)+" "+first.getTitle()+" "
                            +context.getString(R.string.at)+" "+first.getOrganization());
                }
            }else{
                educationOne.setVisibility(View.GONE);
            }

            if(countOfEducation > 1){
                educationTwo.setVisibility(View.VISIBLE);
                Education first = educations.get(1);
                if(first.getTo() != null && !first.getTo().isEmpty()){
                    educationTwo.setText(context.getString(R.string.studies)+" "+first.getTitle()+" "
                            +context.getString(R.string.at)+" "+first.getOrganization());
                }else{
                    educationTwo.setText(context.getString(R.string.studies)+" "+first.getTitle()+" "
                            +context.getString(R.string.at)+" "+first.getOrganization());
                }
            }else{
                educationTwo.setVisibility(View.GONE);
            }

            if(countOfEducation > 2){
                educationThree.setVisibility(View.VISIBLE);
                Education first = educations.get(2);
                if(first.getTo() != null && !first.getTo().isEmpty()){
                    educationThree.setText(context.getString(R.string.studies)+" "+first.getTitle()+" "
                            +context.getString(R.string.at)+" "+first.getOrganization());
                }else{
                    educationThree.setText(context.getString(R.string.studies)+" "+first.getTitle()+" "
                            +context.getString(R.string.at)+" "+first.getOrganization());
                }
            }else{
                educationThree.setVisibility(View.GONE);
            }

            if(countOfEducation > 3){
                educationFour.setVisibility(View.VISIBLE);
                Education first = educations.get(3);
                if(first.getTo() != null && !first.getTo().isEmpty()){
                    educationFour.setText(context.getString(R.string.studies)+" "+first.getTitle()+" "
                            +context.getString(R.string.at)+" "+first.getOrganization());
                }else{
                    educationFour.setText(context.getString(R.string.studies)+" "+first.getTitle()+" "
                            +context.getString(R.string.at)+" "+first.getOrganization());
                }
            }else{
                educationFour.setVisibility(View.GONE);
            }

            if(countOfEducation > 4){
                educationFive.setVisibility(View.VISIBLE);
                Education first = educations.get(4);
                if(first.getTo() != null && !first.getTo().isEmpty()){
                    educationFive.setText(context.getString(R.string.studies)+" "+first.getTitle()+" "
                            +context.getString(R.string.at)+" "+first.getOrganization());
                }else{
                    educationFive.setText(context.getString(R.string.studies)+" "+first.getTitle()+" "
                            +context.getString(R.string.at)+" "+first.getOrganization());
                }
            }else{
                educationFive.setVisibility(View.GONE);
            }

        }

        /**
         * Uses the five-row scheme with one extra rule: a row whose organization is null or empty
         * is hidden even when the list reaches it. The text is work_at and the organization, with
         * as and the position appended when a position is present.
         */
        private void showWork(List<Work> works) {
            int countOfWork = works.size();
            if (countOfWork > 0) {
                workOne.setVisibility(View.VISIBLE);
                Work first = works.get(0);
                if(first.isCurrentlyWorking()){
                    if(first.getOrganization() != null && !first.getOrganization().isEmpty()){
                        //can show
                        if(first.getPosition() != null && !first.getPosition().isEmpty()){
                            //can show position
                            workOne.setText(context.getString(R.string.work_at)+" "+first.getOrganization()+" "
                                    +context.getString(R.string.as)+" "+first.getPosition());
                        }else{
                            //just at organization
                            workOne.setText(context.getString(R.string.work_at)+" "+first.getOrganization());
                        }
                    }else{
                        workOne.setVisibility(View.GONE);
                    }
                }else{
                    if(first.getOrganization() != null && !first.getOrganization().isEmpty()){
                        //can show
                        if(first.getPosition() != null && !first.getPosition().isEmpty()){
                            //can show position
                            workOne.setText(context.getString(R.string.work_at)+" "+first.getOrganization()+" "
                                    +context.getString(R.string.as)+" "+first.getPosition());
                        }else{
                            //just at organization
                            workOne.setText(context.getString(R.string.work_at)+" "+first.getOrganization());
                        }
                    }else{
                        workOne.setVisibility(View.GONE);
                    }
                }
            } else {
                workOne.setVisibility(View.GONE);
            }

            if (countOfWork > 1) {
                workTwo.setVisibility(View.VISIBLE);
                Work first = works.get(1);
                if(first.isCurrentlyWorking()){
                    if(first.getOrganization() != null && !first.getOrganization().isEmpty()){
                        //can show
                        if(first.getPosition() != null && !first.getPosition().isEmpty()){
                            //can show position
                            workTwo.setText(context.getString(R.string.work_at)+" "+first.getOrganization()+" "
                                    +context.getString(R.string.as)+" "+first.getPosition());
                        }else{
                            //just at organization
                            workTwo.setText(context.getString(R.string.work_at)+" "+first.getOrganization());
                        }
                    }else{
                        workTwo.setVisibility(View.GONE);
                    }
                }else{
                    if(first.getOrganization() != null && !first.getOrganization().isEmpty()){
                        //can show
                        if(first.getPosition() != null && !first.getPosition().isEmpty()){
                            //can show position
                            workTwo.setText(context.getString(R.string.work_at)+" "+first.getOrganization()+" "
                                    +context.getString(R.string.as)+" "+first.getPosition());
                        }else{
                            //just at organization
                            workTwo.setText(context.getString(R.string.work_at)+" "+first.getOrganization());
                        }
                    }else{
                        workTwo.setVisibility(View.GONE);
                    }
                }
            } else {
                workTwo.setVisibility(View.GONE);
            }

            if (countOfWork > 2) {
                workThree.setVisibility(View.VISIBLE);
                Work first = works.get(2);
                if(first.isCurrentlyWorking()){
                    if(first.getOrganization() != null && !first.getOrganization().isEmpty()){
                        //can show
                        if(first.getPosition() != null && !first.getPosition().isEmpty()){
                            //can show position
                            workThree.setText(context.getString(R.string.work_at)+" "+first.getOrganization()+" "
                                    +context.getString(R.string.as)+" "+first.getPosition());
                        }else{
                            //just at organization
                            workThree.setText(context.getString(R.string.work_at)+" "+first.getOrganization());
                        }
                    }else{
                        workThree.setVisibility(View.GONE);
                    }
                }else{
                    if(first.getOrganization() != null && !first.getOrganization().isEmpty()){
                        //can show
                        if(first.getPosition() != null && !first.getPosition().isEmpty()){
                            //can show position
                            workThree.setText(context.getString(R.string.work_at)+" "+first.getOrganization()+" "
                                    +context.getString(R.string.as)+" "+first.getPosition());
                        }else{
                            //just at organization
                            workThree.setText(context.getString(R.string.work_at)+" "+first.getOrganization());
                        }
                    }else{
                        workThree.setVisibility(View.GONE);
                    }
                }
            } else {
                workThree.setVisibility(View.GONE);
            }

            if (countOfWork > 3) {
                workFour.setVisibility(View.VISIBLE);
                Work first = works.get(3);
                if(first.isCurrentlyWorking()){
                    if(first.getOrganization() != null && !first.getOrganization().isEmpty()){
                        //can show
                        if(first.getPosition() != null && !first.getPosition().isEmpty()){
                            //can show position
                            workFour.setText(context.getString(R.string.work_at)+" "+first.getOrganization()+" "
                                    +context.getString(R.string.as)+" "+first.getPosition());
                        }else{
                            //just at organization
                            workFour.setText(context.getString(R.string.work_at)+" "+first.getOrganization());
                        }
                    }else{
                        workFour.setVisibility(View.GONE);
                    }
                }else{
                    if(first.getOrganization() != null && !first.getOrganization().isEmpty()){
                        //can show
                        if(first.getPosition() != null && !first.getPosition().isEmpty()){
                            //can show position
                            workFour.setText(context.getString(R.string.work_at)+" "+first.getOrganization()+" "
                                    +context.getString(R.string.as)+" "+first.getPosition());
                        }else{
                            //just at organization
                            workFour.setText(context.getString(R.string.work_at)+" "+first.getOrganization());
                        }
                    }else{
                        workFour.setVisibility(View.GONE);
                    }
                }
            } else {
                workFour.setVisibility(View.GONE);
            }

            if (countOfWork > 4) {
                workFive.setVisibility(View.VISIBLE);
                Work first = works.get(4);
                if(first.isCurrentlyWorking()){
                    if(first.getOrganization() != null && !first.getOrganization().isEmpty()){
                        //can show
                        if(first.getPosition() != null && !first.getPosition().isEmpty()){
                            //can show position
                            workFive.setText(context.getString(R.string.work_at)+" "+first.getOrganization()+" "
                                    +context.getString(R.string.as)+" "+first.getPosition());
                        }else{
                            //just at organization
                            workFive.setText(context.getString(R.string.work_at)+" "+first.getOrganization());
                        }
                    }else{
                        workFive.setVisibility(View.GONE);
                    }
                }else{
                    if(first.getOrganization() != null && !first.getOrganization().isEmpty()){
                        //can show
                        if(first.getPosition() != null && !first.getPosition().isEmpty()){
                            //can show position
                            workFive.setText(context.getString(R.string.work_at)+" "+first.getOrganization()+" "
                                    +context.getString(R.string.as)+" "+first.getPosition());
                        }else{
                            //just at organization
                            workFive.setText(context.getString(R.string.work_at)+" "+first.getOrganization());
                        }
                    }else{
                        workFive.setVisibility(View.GONE);
                    }
                }
            } else {
                workFive.setVisibility(View.GONE);
            }
        }

        /**
         * Called only after bindView has checked that the status is set and may be shown.
         */
        private void showRelationship(User user){
            txtRelationShipStatus.setVisibility(View.VISIBLE);
            txtRelationShipStatus.setText(user.getMaritalStatus());
        }
    }


    /**
     * Receives every tap from the header and post rows. Methods that take an int get the adapter
     * position, which is also the feed list index. Methods that take an Object get the list item
     * itself, which is a Post for post rows.
     */
    public interface OnFeedItemClickListener {
        /**
         * Called with the tapped button, the row position, the row's feed image view and the item.
         */
        void onMoreClick(View v, int position,ImageView imageView, Object post);

        void onProfileClick(View profile, Object post);

        /**
         * type carries the edit button's current text, and buttonType is that same button.
         */
        void onEditProfileClick(View v, String type, Button buttonType);
        void onClickProfile(View v, Object feed);
        void onMainProfileClick(ImageView profileImage);

        /**
         * p is the follow label's current text, "Follow" or "Followed".
         */
        void onFollowButtonClick(String p, TextView followButton);

        void onClickDownload(int position, Object post);
        void onProfileEditButtonClick(ImageView profile);

        void onLikeClick(View view, int position);

        /**
         * Called on a single tap on the feed image, which also arms the double-tap window.
         */
        void onFeedCenterLikeClick(View v, int position);

        /**
         * Called for a second image tap within one second of the first, with the item and the
         * tapped view.
         */
        void onDoubleClick(Object post, View v);

        void onLikeTextClick(View v, Object post);

        void onCommentsClick(View v, int position);

        void onViewAllComments(View v, int position);

        void onNameSecClick(View v, Object post);

        void onMoreText(Object post);
        void onCreateGroup(View v);
        void onBackCoverClick(View v);

        /**
         * Called on a long press of the caption, with the item and the caption view.
         */
        void longClickOnCaption(Object post, View view);
        /**
         * v is the header root view, and backCover is the cover ImageView to update.
         */
        void onBackCoverEditClick(View v, ImageView backCover);

        /**
         * Called from both the followers count and its label, with the header root view.
         */
        void onFollowersClick(View mView);

        void onFollowingClick(View mView);

        /**
         * Takes no arguments, so the listener has to rely on its own state to know which profile
         * is shown.
         */
        void onClickAbout();

        void onClickContact();
    }


}
