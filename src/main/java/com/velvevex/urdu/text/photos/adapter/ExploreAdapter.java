/*
 * Drives a RecyclerView over one mixed list in which each element's runtime class picks the row
 * layout: finished posts, posts still uploading, locally served ads and mediated native ads.
 * getItemViewType maps each list object to a view type, and onCreateViewHolder inflates the
 * matching layout and attaches click handlers once per holder. Those handlers forward to an
 * OnFeedItemClickListener, looking the row up through getAdapterPosition at click time.
 * onBindViewHolder sizes the image area and fills the holder. Post rows load the avatar and image
 * with Glide and pick typeface and text size by whether text matches a character class that
 * includes the Arabic block. They also trim long captions, list up to three latest comments and
 * show a relative time. Callers replace the list through setData and updateData without any notify
 * call, so they must tell the adapter about changes themselves.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.draviza.mediation.nativeads.CAAdChoicesView;
import com.draviza.mediation.nativeads.CAAppIconView;
import com.draviza.mediation.nativeads.CACallToActionView;
import com.draviza.mediation.nativeads.CACustomView;
import com.draviza.mediation.nativeads.CAMediaView;
import com.draviza.mediation.nativeads.CANativeAdView;
import com.draviza.mediation.nativeads.MediatedNativeAd;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.LocalAd;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;
import com.velvevex.urdu.text.photos.utils.NotificationTimeUtil;
import com.velvevex.urdu.text.photos.utils.TimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Keeps no per-row state besides allFeeds. The screen width, typeface and URL pattern are computed
 * once in the constructor; the typeface goes to post and upload holders, and the pattern goes to
 * post holders when they bind.
 */
public class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";
    public static final String ACTION_LIKE_IMAGE_CLICKED = "action_like_image_button";

    public static final int VIEW_TYPE_DEFAULT = 1;

    /**
     * Rows in display order. Every position-based method and click handler indexes straight into
     * this list, so positions reported by holders must match it at the moment of the call.
     */
    ArrayList<Object> allFeeds;
    /**
     * Created once from the bundled font asset and reused by every post and upload holder that
     * this adapter creates.
     */
    Typeface typeface;
    /**
     * Pixel width of the default display. Image rows are stretched to this width and get a height
     * scaled from it in onBindViewHolder.
     */
    int mScreenWidth;
    /**
     * Pixels per density-independent pixel, taken from the resources' display metrics.
     */
    float scale;
    /**
     * Used for inflation, Glide requests and resources. onBindViewHolder casts it to Activity for
     * mediated ad rows, so it must be an Activity whenever such rows can appear.
     */
    public Context context;
    /**
     * View-type ids returned by getItemViewType. ITEM_TYPE_AD is returned for any element that is
     * not a Post, LocalAd or MediatedNativeAd.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_AD = 1;
    private static final int ITEM_TYPE_UPLOAD = 2;
    private static final int ITEM_TYPE_LOCAL_AD = 4;
    private static final int ITEM_ADMOB_NATIVE_AD_VIEW_TYPE = 5;

    /**
     * Compiled once in the constructor and passed to CellFeedViewHolder.bindView, where Linkify
     * uses it to turn matching caption text into links.
     */
    public Pattern webUrlPattern;

    /**
     * Every handler set up in setupClickableViews and setupLocalAdsClickableViews calls this
     * without a null check, so it has to be set before any row can be clicked.
     */
    private OnFeedItemClickListener onFeedItemClickListener;

    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;

    }

    /**
     * Reads the display size once through WindowManager. Display.getSize reports the width in
     * pixels at construction time, so the width is not updated here if the screen later rotates.
     */
    public ExploreAdapter(Context context) {
        this.context = context;
        allFeeds = new ArrayList<>();
        typeface = Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
        scale = context.getResources().getDisplayMetrics().density;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        webUrlPattern = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    }

    /**
     * Keeps the caller's list by reference, not a copy, so later changes the caller makes to it
     * show up here. Nothing is notified, so the caller must notify the adapter after this call.
     */
    public void setData(ArrayList<Object> allFeeds) {
        this.allFeeds = allFeeds;
    }

    /**
     * For an ad row, returns the id of the post just before it, or of the one two places back when
     * the previous element is not a Post. For [Post A, Ad, Ad], position 2 finds position 1 is not
     * a Post and returns A's id from position 0. The code expects at least one of those two
     * earlier elements to be a Post.
     */
    public String getPostId(int position) {
        if (allFeeds.get(position) instanceof Post) {
            return ((Post) allFeeds.get(position)).get_id();
        } else {
            if (allFeeds.get(position - 1) instanceof Post) {
                return ((Post) allFeeds.get(position - 1)).get_id();
            } else {
                return ((Post) allFeeds.get(position - 2)).get_id();
            }
        }
    }

    /**
     * Returns the Post at this position, or the Post just before an ad row. It returns null when
     * neither applies, including a non-Post at position 0: for [Ad, Post], position 0 gives null
     * because the position > 0 check fails before index -1 is read.
     */
    public Post getPost(int position) {
        if (allFeeds.get(position) instanceof Post) {
            return ((Post) allFeeds.get(position));
        } else {
            if (position > 0 && allFeeds.get(position - 1) instanceof Post) {
                return ((Post) allFeeds.get(position - 1));
            } else {
                return null;
            }
        }
    }

    /**
     * Replaces the list with a new empty one without notifying; the caller must notify the
     * adapter, or RecyclerView will keep showing the old rows.
     */
    public void clearData() {
        allFeeds = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                View view = LayoutInflater.from(context).inflate(R.layout.explore_item, parent, false);
                CellFeedViewHolder holder = new CellFeedViewHolder(view, context, typeface);
                setupClickableViews(view, holder);
                return holder;
            // Upload rows get no click handlers, so taps on a post that is still uploading reach
            // no listener.
            case ITEM_TYPE_UPLOAD:
                View viewUpload = LayoutInflater.from(context).inflate(R.layout.feed_item_upload, parent, false);
                return new CellFeedUploadViewHolder(viewUpload, context, typeface);
            // The CTA button of a local ad gets its single handler here, once per holder.
            case ITEM_TYPE_LOCAL_AD:
                View viewLocalAd = LayoutInflater.from(context).inflate(R.layout.item_local_native_ad, parent, false);
                LocalNativeAdViewHolder localNativeAdViewHolder = new LocalNativeAdViewHolder(viewLocalAd, context);
                setupLocalAdsClickableViews(viewLocalAd, localNativeAdViewHolder);
                return localNativeAdViewHolder;
            case ITEM_ADMOB_NATIVE_AD_VIEW_TYPE:
                View viewNativeAd = LayoutInflater.from(context).inflate(R.layout.ca_mediated_native_view, parent, false);
                return new NativeAdViewHolder(viewNativeAd);

        }

        // ITEM_TYPE_AD and any other unlisted type fall back to the mediated native ad layout;
        // onBindViewHolder has no case for ITEM_TYPE_AD, so such a holder is left unbound.
        View viewDefault = LayoutInflater.from(context).inflate(R.layout.ca_mediated_native_view, parent, false);
        return new NativeAdViewHolder(viewDefault);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder items, int i) {
        int type = getItemViewType(i);
        switch (type) {
            case ITEM_TYPE_NORMAL:
                final CellFeedViewHolder holder = (CellFeedViewHolder) items;

                // Height is the screen width divided by the post's width/height ratio. With a 1080
                // px screen and a 1200x900 post, the ratio is 1.333 and the image area becomes 810
                // px tall, full width.
                if (((Post) allFeeds.get(i)).getWidth() != 0) {
                    float imgRatio = (float) ((Post) allFeeds.get(i)).getWidth() / ((Post) allFeeds.get(i)).getHeight();
                    holder.ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth / imgRatio)));
                } else {
                    // With no stored width, a fixed ratio is used instead: 1080 / 0.6514286 is
                    // about 1657.9, cast down to 1657 px.
                    holder.ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth / 0.6514286f)));
                }

                // The URL pattern goes with the post so the holder can linkify its caption.
                holder.bindView((Post) allFeeds.get(i), webUrlPattern);
                break;
            case ITEM_TYPE_UPLOAD:
                final CellFeedUploadViewHolder holderUpload = (CellFeedUploadViewHolder) items;
                // Same sizing as for finished posts, so the upload row keeps the proportions the
                // finished row will have.
                if (((Post) allFeeds.get(i)).getWidth() != 0) {
                    float imgRatio = (float) ((Post) allFeeds.get(i)).getWidth() / ((Post) allFeeds.get(i)).getHeight();
                    holderUpload.ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth / imgRatio)));
                } else {
                    holderUpload.ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth / 0.6514286f)));
                }

                holderUpload.bindView((Post) allFeeds.get(i));
                break;
            case ITEM_TYPE_LOCAL_AD:
                LocalNativeAdViewHolder holderUnifiedAds = (LocalNativeAdViewHolder) items;
                holderUnifiedAds.bindView((LocalAd) allFeeds.get(i));
                break;
            case ITEM_ADMOB_NATIVE_AD_VIEW_TYPE:
                NativeAdViewHolder nativeAds = (NativeAdViewHolder) items;
                MediatedNativeAd ad = (MediatedNativeAd) allFeeds.get(i);
                // The call-to-action text is given its color and a 12 sp size before the ad object
                // receives the views.
                nativeAds.actionView.setTextColor("#ffffff");
                nativeAds.actionView.setTextSize_UNIT_SP(12);
                // Each text view of the holder is handed to the ad object, which fills it.
                ad.setSponsered(nativeAds.sponsered);
                ad.setAdTitle(nativeAds.title);
                ad.setAdSubTitle(nativeAds.subtitle);
                ad.setAdBody(nativeAds.body);
                // The context is cast to Activity here, so building the adapter with a
                // non-Activity context fails as soon as a mediated ad row is bound.
                ad.registerViewForInteraction((Activity) context, nativeAds.appIconView, nativeAds.mediaView, nativeAds.actionView, nativeAds.adView, nativeAds.adChoicesView, nativeAds.customView);
                break;


        }
    }

    @Override
    public int getItemViewType(int position) {
        if (allFeeds.get(position) instanceof Post) {
            if (getPost(position).isUploading()) {
                return ITEM_TYPE_UPLOAD;
            }
            return ITEM_TYPE_NORMAL;
        } else if (allFeeds.get(position) instanceof LocalAd) {
            return ITEM_TYPE_LOCAL_AD;
        } else if (allFeeds.get(position) instanceof MediatedNativeAd) {
            return ITEM_ADMOB_NATIVE_AD_VIEW_TYPE;
        } else {
            return ITEM_TYPE_AD;
        }
    }

    @Override
    public int getItemCount() {
        // Guards against setData or updateData having been given null, which makes the list appear
        // empty instead of throwing.
        return allFeeds != null ? allFeeds.size() : 0;
    }

    /**
     * The listener receives the position at click time and the row's root view, not the clicked
     * button.
     */
    private void setupLocalAdsClickableViews(final View view, final LocalNativeAdViewHolder localNativeAdViewHolder) {
        localNativeAdViewHolder.btnCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onLocalAdClick(localNativeAdViewHolder.getAdapterPosition(), view);
            }
        });
    }

    /**
     * Each handler reads the row through getAdapterPosition when the click happens, so a holder
     * that was rebound to another row reports that new row. Some callbacks get the position,
     * others the list element itself.
     */
    private void setupClickableViews(final View view, final CellFeedViewHolder cellFeedViewHolder) {
        cellFeedViewHolder.innerSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header section sends the row's object, not its position, to
                // onClickProfile.
                onFeedItemClickListener.onClickProfile(v, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main image view is passed along, so the listener can work with the image
                // shown in the row.
                onFeedItemClickListener.onMoreClick(v, cellFeedViewHolder.getAdapterPosition(), cellFeedViewHolder.ivFeedCenter, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.ivFeedCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Tapping the image once calls onFeedCenterLikeClick and opens a one-second
                // window. Any tap within that window calls onDoubleClick instead. The flag is not
                // cleared by the second tap, so a third tap inside the same window also calls
                // onDoubleClick.
                if(!cellFeedViewHolder.doubleTab){
                    onFeedItemClickListener.onFeedCenterLikeClick(v, cellFeedViewHolder.getAdapterPosition());
                    cellFeedViewHolder.setDoubleTab(true);
                // The Handler is created on the thread handling the click, the UI thread, and
                // clears the flag 1000 ms later. Each first tap posts its own reset.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cellFeedViewHolder.setDoubleTab(false);
                    }
                }, 1000);
                }else{
                    // Double taps go to onDoubleClick with the list element and the tapped view.
                    onFeedItemClickListener.onDoubleClick(allFeeds.get(cellFeedViewHolder.getAdapterPosition()), v);
                }
            }
        });
        cellFeedViewHolder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onLikeClick(v, cellFeedViewHolder.getAdapterPosition());
            }
        });
        cellFeedViewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onClickDownload(cellFeedViewHolder.getAdapterPosition(), allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        // A view keeps only one click listener, so this one is replaced by the identical one set
        // on txtDownload further down. Both send the position and element to onClickDownload.
        cellFeedViewHolder.txtDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onClickDownload(cellFeedViewHolder.getAdapterPosition(), allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.btnComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onCommentsClick(v, cellFeedViewHolder.getAdapterPosition());
            }
        });
        // This listener is replaced by the one set on txtComment further down, so clicks on
        // txtComment end up in onViewAllComments rather than onCommentsClick.
        cellFeedViewHolder.txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onCommentsClick(v, cellFeedViewHolder.getAdapterPosition());
            }
        });
        cellFeedViewHolder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's root view is passed, not the tapped avatar.
                onFeedItemClickListener.onProfileClick(view, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.viewAllComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onViewAllComments(view, cellFeedViewHolder.getAdapterPosition());
            }
        });
        // The likes counter and txtLike both lead to onLikeTextClick with the list element, but
        // this one passes the root view while txtLike passes the tapped view.
        cellFeedViewHolder.tsLikesCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onLikeTextClick(view, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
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
                // Clicks only arrive when the caption is clickable, which bindView turns on for
                // truncated or long captions.
                onFeedItemClickListener.onMoreText(allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.caption.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               // Returning false leaves the long press unconsumed, so releasing it can still
               // deliver the caption's click to onMoreText.
               onFeedItemClickListener.longClickOnCaption(allFeeds.get(cellFeedViewHolder.getAdapterPosition()),v);
                return false;
            }
        });
        cellFeedViewHolder.txtDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onClickDownload(cellFeedViewHolder.getAdapterPosition(), allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        cellFeedViewHolder.txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onViewAllComments(v, cellFeedViewHolder.getAdapterPosition());
            }
        });
        cellFeedViewHolder.txtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onLikeTextClick(v, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
        // txtFollow is shown only for posts that are not followed, so this fires only from such
        // rows.
        cellFeedViewHolder.txtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onFollowClick(v, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
    }

    /**
     * Collects up to 10 posts in list order, skipping ads and posts still uploading. The size
     * check runs before each element, so the loop stops as soon as the tenth post is added. A null
     * or empty list gives an empty result.
     */
    public ArrayList<Post> getPostForCache() {
        ArrayList<Post> posts = new ArrayList<>();
        if (allFeeds != null && allFeeds.size() > 0) {
            for (int i = 0; i < allFeeds.size(); i++) {
                if (posts.size() == 10)
                    break;
                if (allFeeds.get(i) instanceof Post) {
                    if (!((Post) allFeeds.get(i)).isUploading()) {
                        posts.add(posts.size(), (Post) allFeeds.get(i));
                    }
                }
            }
        }
        return posts;
    }

    /**
     * Removes the element and notifies the removal. It then rebinds from the position onward, so
     * holders after the gap pick up their new positions for later clicks and bindings.
     */
    public void removePostAt(int position) {
        allFeeds.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, allFeeds.size());
    }

    /**
     * Same as setData: the caller's list is kept by reference and no notify call is made.
     */
    public void updateData(ArrayList<Object> results) {
        allFeeds = results;
    }

    public void unlikeImageChange(int position) {

    }

    /**
     * Callbacks for taps inside rows. Methods given a position receive the holder's adapter
     * position at click time. Methods given an Object receive the list element at that position,
     * which is a Post for post rows.
     */
    public interface OnFeedItemClickListener {

        void onLikeClick(View v, int position);

        void onCommentsClick(View v, int position);

        void onMoreClick(View v, int position, ImageView imageView, Object obj);

        void onProfileClick(View v, Object obj);

        void onClickProfile(View v, Object obj);

        void onViewAllComments(View v, int position);

        void onLikeTextClick(View v, Object object);

        /**
         * First tap on the main image; a second tap within one second goes to onDoubleClick.
         */
        void onFeedCenterLikeClick(View v, int position);

        /**
         * Fired by both btnDownload and txtDownload.
         */
        void onClickDownload(int position, Object object);

        void onNameSecClick(View v, Object object);

        void onMoreText(Object object);

        void onDoubleClick(Object object, View v);

        void onFollowClick(View v, Object object);

        void longClickOnCaption(Object object,View view);
        /**
         * Fired by the CTA button of a local ad row, with the row's root view.
         */
        void onLocalAdClick(int position, View view);


    }

    /**
     * Holds the views of one finished post row. bindView fills every view for the given Post, and
     * because holders are reused, each branch there sets or clears the views it touches. The
     * adapter uses the three-argument constructor; the one-argument form leaves context and
     * typeface null and mScreenWidth zero.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {


        /**
         * Likes of the post bound last, exposed through getLikeCount.
         */
        int likeCount;

        Context context;

        ImageView ivFeedCenter, ivLike, ivUserProfile;

        View vBgLike;

        TextView txtName, txtNameSec, caption, viewAllComment, txtLike, txtComment, txtDownload, tpName, tpComment, spName, spComment, fpName, fpComment, txtTime;
        ImageButton btnComments, btnDownload, btnLike, btnMore, txtFollow;
        TextSwitcher tsLikesCounter;

        FrameLayout vImageRoot;

        LinearLayout first, second, third, innerSection;

        /**
         * Static, so it is shared by every CellFeedViewHolder and holds the position bound most
         * recently by any of them, not this holder's own.
         */
        public static int adapterPos;

        ProgressBar pbGlide;

        public static int getAdapterPos() {
            return adapterPos;
        }

        public static void setAdapterPos(int adapterPos) {
            CellFeedViewHolder.adapterPos = adapterPos;
        }

        /**
         * Binds the views only; context, typeface and screen width stay unset.
         */
        public CellFeedViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public boolean isDoubleTab() {
            return doubleTab;
        }

        public void setDoubleTab(boolean doubleTab) {

            this.doubleTab = doubleTab;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * True during the one-second window after a first tap on the image; set and cleared by the
         * adapter's click handler.
         */
        boolean doubleTab = false;

        Typeface typeface;
        /**
         * Placeholder colors for the main image; getRandomDrawbleColor picks one per bind.
         */
        private ColorDrawable[] vibrantLightColorList = {
                new ColorDrawable(Color.parseColor("#a7a9ac")), new ColorDrawable(Color.parseColor("#67829b")), new ColorDrawable(Color.parseColor("#85a7ba")),
                new ColorDrawable(Color.parseColor("#c2c4c6")), new ColorDrawable(Color.parseColor("#caeaff")), new ColorDrawable(Color.parseColor("#bac6cc"))};


        /**
         * Pixel width of the default display, read in the constructor; image loads are skipped
         * when it is 0.
         */
        int mScreenWidth;

        /**
         * Reads the display size through WindowManager, as the adapter does, so each holder has
         * the width it needs for Glide overrides.
         */
        public CellFeedViewHolder(View itemView, Context context, Typeface tf) {
            super(itemView);
            this.context = context;
            this.typeface = tf;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            initViews(itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindView(final Post post, Pattern urlPattern) {
            int position = getAdapterPosition();
            // Writes into the static field shared by all instances, so other code reading it sees
            // the row bound last.
            setAdapterPos(position);

            String nameString = post.getFullName();
            // When the name contains any character of this class, it gets the bundled typeface at
            // 20 sp. Otherwise, or on API 17 (JELLY_BEAN_MR1) and lower, it gets the default bold
            // face at 16 sp. Both branches set the size so a reused holder never keeps the
            // previous row's size.
            if(nameString.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                    "\u200c" +
                    "\u200b-\\uFEFF].*")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    txtName.setTypeface(typeface, Typeface.BOLD);
                    txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
            else{
                txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            txtName.setText(nameString);

            // Cached for getLikeCount.
            likeCount = post.getLikes();
            // The spinner is shown on every bind and hidden only in the main image's
            // onResourceReady.
            pbGlide.setVisibility(View.VISIBLE);

            // SRC_IN tints the spinner's indeterminate drawable with the given color, keeping its
            // shape.
            pbGlide.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ff9d9e9d"), PorterDuff.Mode.SRC_IN);



            // Both branches set visibility, so a reused holder never keeps the previous post's
            // follow state.
            if (!post.isFollowed())
                txtFollow.setVisibility(View.VISIBLE);
            else
                txtFollow.setVisibility(View.GONE);
            // For the signed-in user's own posts, the avatar URL carries the stored picture
            // version as a query string, so a new version means a new URL and a fresh Glide load.
            // The literal string "null" marks a missing picture, which falls back to the launcher
            // icon.
            if (post.getUserId().equals(SettingManager.getUserId(context))) {
                if (!post.getUserDisplayPicture().equals("null")) {
                    Glide.with(context)
                            .load(Constants.BUCKET_BASE_URL + post.getUserDisplayPicture() + "?" + SettingManager.getUserPictureVersion(context))
                            .placeholder(R.mipmap.ic_launcher)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ivUserProfile);
                } else {
                    Glide.with(context)
                            .load(R.mipmap.ic_launcher)
                            .into(ivUserProfile);
                }
            } else {
                if (!post.getUserDisplayPicture().equals("null")) {
                    // Other users' avatars carry the current time divided by 1,800,000 ms. This
                    // integer changes once every 30 minutes, so the URL, and with it Glide's cache
                    // key, stays the same within a half hour and changes at the next one.
                    Glide.with(context)
                            .load(Constants.BUCKET_BASE_URL + post.getUserDisplayPicture() + "?" + String.valueOf(System.currentTimeMillis() / (30 * 60 * 1000)))
                            .placeholder(R.mipmap.ic_launcher)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ivUserProfile);
                } else {
                    Glide.with(context)
                            .load(R.mipmap.ic_launcher)
                            .into(ivUserProfile);
                }
            }

            DrawableTypeRequest<String> thumbnailRequest = null;
            if (post.isLoacal()) {
                thumbnailRequest = Glide.with(context)
                        .load(post.getPostImageUrlLocal());
            } else {
                thumbnailRequest = Glide.with(context)
                        .load(Constants.BUCKET_BASE_URL + post.getPostImageUrl());
            }

            // With a known height, the main image is decoded at the screen width and the post's
            // stored height. With no height, a fixed 550 px height is used. With a screen width of
            // 0, no image load starts at all.
            if (mScreenWidth > 0 && post.getHeight() > 0) {
                Glide.with(context)
                        .load(Constants.BUCKET_BASE_URL + post.getPostImageUrl())
                        .override(mScreenWidth, post.getHeight())
                        .placeholder(getRandomDrawbleColor())
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // Returning false lets Glide handle the failure itself; the spinner is
                            // not hidden on this path.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            // Returning false lets Glide set the drawable on the image view; the
                            // spinner is hidden first.
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                pbGlide.setVisibility(View.GONE);

                                return false;
                            }
                        })
                        .thumbnail(thumbnailRequest)
                        .into(ivFeedCenter);
            } else if (mScreenWidth > 0) {
                // height unknown: fall back to a fixed height
                Glide.with(context)
                        .load(Constants.BUCKET_BASE_URL + post.getPostImageUrl())
                        .placeholder(getRandomDrawbleColor())
                        .override(mScreenWidth, 550)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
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
                        })
                        .thumbnail(thumbnailRequest)
                        .into(ivFeedCenter);
            }

            // A null or empty caption hides the caption and second-name views; anything else goes
            // through the same script check as the name.
            final String caption_string = post.getCaption();
            if (caption_string != null && !caption_string.isEmpty()) {
                caption.setVisibility(View.VISIBLE);
                txtNameSec.setVisibility(View.VISIBLE);
                // Same rule as for the name: the bundled typeface at 20 sp only when the caption
                // matches and the API level is above 17, otherwise the default face at 16 sp.
                if (caption_string.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                        "\u200c" +
                        "\u200b-\\uFEFF].*")) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        caption.setTypeface(typeface);
                        caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else {
                        caption.setTypeface(Typeface.DEFAULT);
                        caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                }
                else{
                    caption.setTypeface(Typeface.DEFAULT);
                    caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

                // Captions over 150 characters are cut to 150 plus "..." and get a view-more link.
                // The text is HTML-encoded first so Html.fromHtml shows user text literally.
                // Newlines become <br> and spaces become &nbsp;, because HTML would otherwise
                // collapse them.
                if (caption_string.length() > 150) {
                    caption.setClickable(true);
                    // For a 200-character caption, characters 0 to 149 plus "..." are encoded
                    // first. An ampersand becomes &amp; before the <br> and &nbsp; substitutions,
                    // so only the tags added here act as markup in Html.fromHtml.
                    String capNoNewLines = TextUtils.htmlEncode(caption_string.substring(0, 150) + "...");
                    capNoNewLines = capNoNewLines.replaceAll("\n", "<br>");
                    capNoNewLines = capNoNewLines.replace(" ", "&nbsp;");
                    // The whole caption is clickable, so the blue underlined view-more text opens
                    // onMoreText through the caption's click handler.
                    caption.setText(Html.fromHtml(capNoNewLines + "<font color='blue'> <u>" + context.getString(R.string.view_more) + " </u></font>"));
                    // Posted so it runs after the pending layout pass, when getLineCount and
                    // getLayout reflect the text just set.
                    caption.post(new Runnable() {
                        @Override
                        public void run() {
                            if (caption.getLineCount() > 5) {
                                // getLineStart(5) is the offset of the sixth line, since lines
                                // count from 0. If the caption lays out in 8 lines and the sixth
                                // starts at offset 240, characters 0 to 238 are kept, dropping the
                                // fifth line's final character, and the link is added after them.
                                int endOffset = caption.getLayout().getLineStart(5);
                                String str = caption.getText().toString();
                                // An offset of 0 would make substring(0, -1) throw
                                // StringIndexOutOfBoundsException, so that case keeps the current
                                // text.
                                if (endOffset != 0) {
                                    String capPrev = TextUtils.htmlEncode(str.substring(0, endOffset - 1));
                                    capPrev = capPrev.replaceAll("\n", "<br>");
                                    caption.setText(Html.fromHtml(capPrev + "<font color='blue'> <u>" + context.getString(R.string.view_more) + " </u></font>"));
                                }
                            }
                        }
                    });
                } else {
                    // Short captions are shown as plain text and are not clickable unless the
                    // posted check below finds more than five lines.
                    caption.setClickable(false);
                    caption.setText(caption_string);

                    caption.post(new Runnable() {
                        @Override
                        public void run() {
                            if (caption.getLineCount() > 5) {
                                // A short caption can still run past five lines when it has many
                                // line breaks; only then does it become clickable and get trimmed
                                // with the view-more link.
                                caption.setClickable(true);
                                int endOffset = caption.getLayout().getLineStart(5);
                                String str = caption.getText().toString();
                                if (endOffset != 0) {
                                    String capPrev = TextUtils.htmlEncode(str.substring(0, endOffset - 1));
                                    capPrev = capPrev.replaceAll("\n", "<br>");
                                    capPrev = capPrev.replace(" ", "&nbsp;");
                                    caption.setText(Html.fromHtml(capPrev + "<font color='blue'> <u>" + context.getString(R.string.view_more) + " </u></font>"));
                                }
                            }
                        }
                    });
                }
                // The scheme prefix is empty, so the matched text is used unchanged as the link
                // target.
                Linkify.addLinks(caption, urlPattern, "");
            } else {
                // Every caption view touched above is reset here because holders are reused for
                // other posts.
                caption.setClickable(false);
                caption.setText("");
                caption.setVisibility(View.GONE);
                txtNameSec.setVisibility(View.GONE);
            }

            if (post.isLiked()) {
                btnLike.setImageResource(R.drawable.ic_heart_red);
            } else {
                btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
            }


            // With zero likes only txtLike is cleared. Otherwise the plural string for the count
            // fills both the text switcher and txtLike.
            if (post.getLikes() == 0) {
                txtLike.setText("");
            } else {
                tsLikesCounter.setCurrentText(vImageRoot.getResources().getQuantityString(R.plurals.likes_count, post.getLikes(), post.getLikes()));
                txtLike.setText(vImageRoot.getResources().getQuantityString(R.plurals.likes_count, post.getLikes(), post.getLikes()));
            }

            if (post.getComments() == 0) {
                txtComment.setText("");
            } else {
                txtComment.setText(vImageRoot.getResources().getQuantityString(R.plurals.comment_count, post.getComments(), post.getComments()));
            }

            // The view-all line appears only when there is at least one comment, built as the
            // view_all string, the count and the comment string.
            if (post.getComments() > 0) {
                viewAllComment.setVisibility(View.VISIBLE);
                viewAllComment.setText(context.getString(R.string.view_all) + " " + post.getComments() + " " + context.getString(R.string.comment));
            } else {
                viewAllComment.setVisibility(View.GONE);
            }
            // Shows at most three of the post's latest comments, one per row.
            setComment(post, position);

            // The text is null when the date cannot be parsed.
            txtTime.setText(changeNotifiDateTime(post.getDate()));

        }

        /**
         * Parses the post's timestamp, moves it by the device zone's offset and hands the result
         * to NotificationTimeUtil.getTimeAgo. It returns null when parsing fails.
         */
        private String changeNotifiDateTime(String stringDate) {

            int mDSTOffset = 0;

            // The 'Z' is quoted, so it is a literal and the formatter parses in the device's
            // default zone. A UTC wall-clock string therefore lands earlier than the real instant
            // by the device offset, and adding that offset below restores it. On a device at
            // UTC+5, the parsed date is 5 hours early and gets 5 hours added.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // Three renderings of the same instant at different levels of detail, all in the US
            // locale so day names and AM/PM markers are English regardless of device language.
            DateFormat time = new SimpleDateFormat("'at' hh:mm aa", Locale.US);
            DateFormat day = new SimpleDateFormat("EEE, 'at' hh:mm a", Locale.US);
            DateFormat date = new SimpleDateFormat("dd MMM yyyy 'at' hh:mm a", Locale.US);
            String notifiDate = null;
            try {
                Date dt1 = sdf1.parse(stringDate);
                Calendar cal1 = Calendar.getInstance();

                /*Device TimeZone*/
                TimeZone tz1 = cal1.getTimeZone();

                /*
                * Second TimeZone object to present the source timezone,
                * in our scenario this is GMT
                 * */

                TimeZone tz2 = TimeZone.getTimeZone("GMT");

                /*update current timezone object*/
                cal1.setTimeZone(tz1);
                /*Compute timezone offset*/
                cal1.add(Calendar.MILLISECOND, tz1.getRawOffset() * -1);
                if (tz1.inDaylightTime(cal1.getTime())) {
                    cal1.add(Calendar.MILLISECOND, cal1.getTimeZone().getDSTSavings() * -1);
                }

                cal1.add(Calendar.MILLISECOND, tz2.getRawOffset());
                if (tz2.inDaylightTime(cal1.getTime())) {
                    cal1.add(Calendar.MILLISECOND, tz2.getDSTSavings());
                }

                // From here the calendar holds the parsed post date; the offset below is added to
                // this value.
                cal1.setTime(dt1);
                /*local offset including DST, applied to the parsed date*/
                mDSTOffset = tz1.getRawOffset();
                // DST is judged for the post's date.
                if (tz1.inDaylightTime(dt1)) {
                    mDSTOffset = mDSTOffset + tz1.getDSTSavings();
                }

                // The offset splits into whole hours and leftover minutes. UTC+5:30 is 19,800,000
                // ms, which is 330 minutes: 5 hours and 30 minutes. UTC-3:30 gives -210 minutes:
                // -3 hours and -30 minutes, because Java's division and remainder keep the sign,
                // so both parts subtract.
                int hours = ((mDSTOffset / 1000) / 60) / 60;
                int min = ((mDSTOffset / 1000) / 60) % 60;

                cal1.add(Calendar.HOUR, hours);
                cal1.add(Calendar.MINUTE, min);
                // The instant in millis and the three formatted strings go to
                // NotificationTimeUtil.getTimeAgo, whose returned string becomes the row's time
                // text.
                notifiDate = NotificationTimeUtil.getTimeAgo(cal1.getTimeInMillis(), time.format(cal1.getTime()), day.format(cal1.getTime()), date.format(cal1.getTime()));

            } catch (ParseException e) {
                // The stack trace is printed and notifiDate stays null, so the caller receives
                // null.
                e.printStackTrace();
            }
            return notifiDate;
        }

        /**
         * Fills rows first, second and third from indices 0, 1 and 2 of the latest comments. A row
         * is hidden when the array is too short, or when its comment, its name or its text is
         * null. The position argument is not read.
         */
        private void setComment(Post post, int position) {
            int length = 0;
            // A null or empty array leaves length at 0, which hides all three rows below.
            if (post.getLatestComments() != null && post.getLatestComments().length != 0) {
                length = post.getLatestComments().length;
            }

            if (length > 0) {
                first.setVisibility(View.VISIBLE);
                Comment commentFirst = post.getLatestComments()[0];
                if (commentFirst != null && commentFirst.getFullName() != null && commentFirst.getComment() != null) {
                    // Names matching the script class get the separator in front (" : name"),
                    // other names get it after ("name :"). Only the typeface and size depend on
                    // the API level.
                    if(commentFirst.getFullName().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                            "\u200c" +
                            "\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            fpName.setTypeface(typeface, Typeface.BOLD);
                            fpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            fpName.setText(" : " + commentFirst.getFullName());

                        } else {
                            fpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            fpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            fpName.setText(" : " + commentFirst.getFullName());
                        }

                    }
                    else{
                        fpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        fpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        fpName.setText(commentFirst.getFullName() + " :");
                    }

                    // Comment text follows the caption rule: bundled typeface at 20 sp only above
                    // API 17 with a match, otherwise the default face at 16 sp.
                    if(commentFirst.getComment().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                            "\u200c" +
                            "\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            fpComment.setTypeface(typeface);
                            fpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);


                        } else {
                            fpComment.setTypeface(Typeface.DEFAULT);
                            fpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                        }
                    }
                    else{
                        fpComment.setTypeface(Typeface.DEFAULT);
                        fpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                    fpComment.setText(commentFirst.getComment());

                } else {
                    first.setVisibility(View.GONE);
                }
            } else {
                first.setVisibility(View.GONE);
            }
            //for second comment
            if (length > 1) {
                // Same rules as the first row, using index 1 and the second row's views.
                second.setVisibility(View.VISIBLE);
                Comment commentSecond = post.getLatestComments()[1];
                if (commentSecond != null && commentSecond.getFullName() != null && commentSecond.getComment() != null) {
                    if(commentSecond.getFullName().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                            "\u200c" +
                            "\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            spName.setTypeface(typeface, Typeface.BOLD);
                            spName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            spName.setText(" : " + commentSecond.getFullName());

                        } else {
                            spName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            spName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            spName.setText(" : " + commentSecond.getFullName());
                        }
                    }
                    else{
                        spName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        spName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        spName.setText(commentSecond.getFullName() + " :");
                    }
                    if(commentSecond.getComment().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                            "\u200c" +
                            "\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            spComment.setTypeface(typeface);
                            spComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                        } else {
                            spComment.setTypeface(Typeface.DEFAULT);
                            spComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                        }
                    }
                    else{
                        spComment.setTypeface(Typeface.DEFAULT);
                        spComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                    spComment.setText(commentSecond.getComment());

                } else {
                    second.setVisibility(View.GONE);
                }
            } else {
                second.setVisibility(View.GONE);
            }
            //for third comment
            if (length > 2) {
                // Same rules again for index 2; comments past the third are not shown.
                third.setVisibility(View.VISIBLE);

                Comment commentThird = post.getLatestComments()[2];
                if (commentThird != null && commentThird.getFullName() != null && commentThird.getComment() != null) {
                    if(commentThird.getFullName().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                            "\u200c" +
                            "\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            tpName.setTypeface(typeface, Typeface.BOLD);
                            tpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            tpName.setText(" : " + commentThird.getFullName());

                        } else {
                            tpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            tpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            tpName.setText(" : " + commentThird.getFullName());
                        }
                    }
                    else{
                        tpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        tpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tpName.setText(commentThird.getFullName() + " :");
                    }
                    if(commentThird.getComment().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                            "\u200c" +
                            "\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            tpComment.setTypeface(typeface);
                            tpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        } else {
                            tpComment.setTypeface(Typeface.DEFAULT);
                            tpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        }
                    }
                    else{
                        tpComment.setTypeface(Typeface.DEFAULT);
                        tpComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }

                    tpComment.setText(commentThird.getComment());

                } else {
                    third.setVisibility(View.GONE);
                }
            } else {
                third.setVisibility(View.GONE);
            }


        }

        /**
         * A new Random is made on each call, and the result is one of the six drawables of this
         * holder's array.
         */
        public ColorDrawable getRandomDrawbleColor() {
            int idx = new Random().nextInt(vibrantLightColorList.length);
            return vibrantLightColorList[idx];
        }

        /**
         * Each id must exist in the explore_item layout; the adapter attaches click handlers to
         * most of these views right after construction.
         */
        private void initViews(View rootView) {
            innerSection = rootView.findViewById(R.id.innerSection);
            ivFeedCenter = rootView.findViewById(R.id.ivFeedCenter);
            ivLike = rootView.findViewById(R.id.ivLike);
            ivUserProfile = rootView.findViewById(R.id.ivUserProfile);
            btnComments = rootView.findViewById(R.id.btnComments);
            btnDownload = rootView.findViewById(R.id.btnDownload);
            btnLike = rootView.findViewById(R.id.btnLike);
            btnMore = rootView.findViewById(R.id.btnMore);
            vBgLike = rootView.findViewById(R.id.vBgLike);
            tsLikesCounter = rootView.findViewById(R.id.tsLikesCounter);
            vImageRoot = rootView.findViewById(R.id.vImageRoot);

            txtName = rootView.findViewById(R.id.txtName);
            txtNameSec = rootView.findViewById(R.id.txtNameSec);
            caption = rootView.findViewById(R.id.caption);
            viewAllComment = rootView.findViewById(R.id.viewAllComment);
            txtLike = rootView.findViewById(R.id.txtLike);
            txtComment = rootView.findViewById(R.id.txtComment);
            txtDownload = rootView.findViewById(R.id.txtDownload);
            tpName = rootView.findViewById(R.id.tpName);
            tpComment = rootView.findViewById(R.id.tpComment);
            spName = rootView.findViewById(R.id.spName);
            spComment = rootView.findViewById(R.id.spComment);
            fpName = rootView.findViewById(R.id.fpName);
            fpComment = rootView.findViewById(R.id.fpComment);
            first = rootView.findViewById(R.id.first);
            second = rootView.findViewById(R.id.second);
            third = rootView.findViewById(R.id.third);
            txtTime = rootView.findViewById(R.id.txtTime);
            pbGlide = rootView.findViewById(R.id.pbGlide);
            txtFollow = rootView.findViewById(R.id.txtFollow);

        }
    }


    /**
     * Holds the views of a post still uploading. It shares the post row's name, avatar and caption
     * handling, but has no like, comment or download controls and shows an indeterminate progress
     * bar.
     */
    public static class CellFeedUploadViewHolder extends RecyclerView.ViewHolder {


        int likeCount;

        Context context;

        ImageView ivFeedCenter, ivLike, ivUserProfile;

        ImageButton btnMore;

        View vBgLike;

        TextView txtName, txtNameSec, caption, txtTime;

        FrameLayout vImageRoot;

        LinearLayout innerSection;

        /**
         * Static and separate from CellFeedViewHolder's field; it holds the position bound most
         * recently by any upload holder.
         */
        public static int adapterPos;

        ProgressBar progressBarLoad;

        public static int getAdapterPos() {
            return adapterPos;
        }

        public static void setAdapterPos(int adapterPos) {
            CellFeedUploadViewHolder.adapterPos = adapterPos;
        }

        /**
         * Binds the views only; context, typeface and screen width stay unset.
         */
        public CellFeedUploadViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public int getLikeCount() {
            return likeCount;
        }

        Typeface typeface;
        private ColorDrawable[] vibrantLightColorList = {
                new ColorDrawable(Color.parseColor("#a7a9ac")), new ColorDrawable(Color.parseColor("#67829b")), new ColorDrawable(Color.parseColor("#85a7ba")),
                new ColorDrawable(Color.parseColor("#c2c4c6")), new ColorDrawable(Color.parseColor("#caeaff")), new ColorDrawable(Color.parseColor("#bac6cc"))};


        int mScreenWidth;

        /**
         * Reads the display width the same way as CellFeedViewHolder, for the image size override.
         */
        public CellFeedUploadViewHolder(View itemView, Context context, Typeface tf) {
            super(itemView);
            this.context = context;
            this.typeface = tf;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;

            initViews(itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindView(final Post post) {

            // The bar runs as an indeterminate animation; no progress value is set anywhere in
            // this holder.
            progressBarLoad.setIndeterminate(true);
            int position = getAdapterPosition();
            setAdapterPos(position);

            String nameString = post.getFullName();
            if(nameString.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                    "\u200c" +
                    "\u200b-\\uFEFF].*")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    txtName.setTypeface(typeface, Typeface.BOLD);
                    txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
            else{
                txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            txtName.setText(nameString);
            likeCount = post.getLikes();


            // Here the picture version goes into a StringSignature instead of the URL. The request
            // URL stays the same while Glide's cache key changes with the version, so a new
            // version forces a fresh load.
            if (post.getUserId().equals(SettingManager.getUserId(context))) {
                if (!post.getUserDisplayPicture().equals("null")) {
                    Glide.with(context)
                            .load(Constants.BUCKET_BASE_URL + post.getUserDisplayPicture())
                            .placeholder(R.mipmap.ic_launcher)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .signature(new StringSignature(SettingManager.getUserPictureVersion(context)))
                            .into(ivUserProfile);
                } else {
                    Glide.with(context)
                            .load(R.mipmap.ic_launcher)
                            .into(ivUserProfile);
                }
            } else {
                if (!post.getUserDisplayPicture().equals("null")) {
                    // The 30-minute time bucket is used as the signature, so other users' avatars
                    // are fetched again at most once per half hour.
                    Glide.with(context)
                            .load(Constants.BUCKET_BASE_URL + post.getUserDisplayPicture())
                            .placeholder(R.mipmap.ic_launcher)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .signature(new StringSignature(String.valueOf(System.currentTimeMillis() / (30 * 60 * 1000))))
                            .into(ivUserProfile);
                } else {
                    Glide.with(context)
                            .load(R.mipmap.ic_launcher)
                            .into(ivUserProfile);
                }
            }

            // The stored image URL is loaded as given, at the screen width and either the post's
            // height or a fixed 550 px height; with a screen width of 0 nothing is loaded.
            if (mScreenWidth > 0 && post.getHeight() > 0) {
                Glide.with(context)
                        .load(post.getPostImageUrl())
                        .override(mScreenWidth, post.getHeight())
                        .placeholder(getRandomDrawbleColor())
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // Both callbacks return false, so Glide sets the image or handles the
                            // failure itself.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                return false;
                            }
                        })
                        .into(ivFeedCenter);
            } else if (mScreenWidth > 0) {
                // height unknown: fall back to a fixed height
                Glide.with(context)
                        .load(post.getPostImageUrl())
                        .placeholder(getRandomDrawbleColor())
                        .override(mScreenWidth, 550)
                        .crossFade()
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
                        .into(ivFeedCenter);
            }

            final String caption_string = post.getCaption();
            if (caption_string != null && !caption_string.isEmpty()) {
                caption.setVisibility(View.VISIBLE);
                txtNameSec.setVisibility(View.VISIBLE);
                if(caption_string.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                        "\u200c" +
                        "\u200b-\\uFEFF].*")) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        caption.setTypeface(typeface);
                        caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else {
                        caption.setTypeface(Typeface.DEFAULT);
                        caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                }
                else{
                    caption.setTypeface(Typeface.DEFAULT);
                    caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

                // Same truncation as the finished-post row: 150 characters plus "...",
                // HTML-encoded, with <br> for newlines and &nbsp; for spaces, then a view-more
                // link.
                if (caption_string.length() > 150) {
                    caption.setClickable(true);
                    String capNoNewLines = TextUtils.htmlEncode(caption_string.substring(0, 150) + "...");
                    capNoNewLines = capNoNewLines.replaceAll("\n", "<br>");
                    capNoNewLines = capNoNewLines.replace(" ", "&nbsp;");
                    caption.setText(Html.fromHtml(capNoNewLines + "<font color='blue'><u>" + context.getString(R.string.view_more) + " </u></font>"));
                    caption.post(new Runnable() {
                        @Override
                        public void run() {
                            // After layout, captions over five lines are cut before the sixth
                            // line's start offset, minus one character, with the same guard
                            // against an offset of 0.
                            if (caption.getLineCount() > 5) {
                                int endOffset = caption.getLayout().getLineStart(5);
                                String str = caption.getText().toString();
                                if (endOffset != 0) {
                                    String capPrev = TextUtils.htmlEncode(str.substring(0, endOffset - 1));
                                    capPrev = capPrev.replaceAll("\n", "<br>");
                                    caption.setText(Html.fromHtml(capPrev + "<font color='blue'> <u>" + context.getString(R.string.view_more) + " </u></font>"));
                                }
                            }
                        }
                    });
                } else {
                    caption.setClickable(false);
                    caption.setText(caption_string);

                    caption.post(new Runnable() {
                        @Override
                        public void run() {
                            if (caption.getLineCount() > 5) {
                                caption.setClickable(true);
                                int endOffset = caption.getLayout().getLineStart(5);
                                String str = caption.getText().toString();
                                if (endOffset != 0) {
                                    String capPrev = TextUtils.htmlEncode(str.substring(0, endOffset - 1));
                                    capPrev = capPrev.replaceAll("\n", "<br>");
                                    capPrev = capPrev.replace(" ", "&nbsp;");
                                    caption.setText(Html.fromHtml(capPrev + "<font color='blue'> <u>" + context.getString(R.string.view_more) + " </u></font>"));
                                }
                            }
                        }
                    });
                }
                // The built-in web URL matcher is used here instead of the adapter's pattern.
                Linkify.addLinks(caption, Linkify.WEB_URLS);
            } else {
                caption.setClickable(false);
                caption.setText("");
                caption.setVisibility(View.GONE);
                txtNameSec.setVisibility(View.GONE);
            }
        }

        /**
         * Returns a relative time from TimeUtil.getTimeAgo, or the input string unchanged when
         * parsing fails.
         */
        private String changeDateLayout(String date) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            String timeAgo = date;
            try {

                Date dt1 = sdf1.parse(date);
                Calendar cal1 = Calendar.getInstance();
                TimeZone tz1 = cal1.getTimeZone();
                // Looked up by the ID "CST"; its raw offset and daylight savings are applied to
                // the current time below.
                TimeZone tz2 = TimeZone.getTimeZone("CST");
                cal1.setTimeZone(tz1);
                // Starting from now, the device's raw offset and daylight saving are subtracted
                // and the "CST" zone's are added, shifting the current time from device offset to
                // that zone's offset.
                cal1.add(Calendar.MILLISECOND, tz1.getRawOffset() * -1);
                if (tz1.inDaylightTime(cal1.getTime())) {
                    cal1.add(Calendar.MILLISECOND, cal1.getTimeZone().getDSTSavings() * -1);
                }
                cal1.add(Calendar.MILLISECOND, tz2.getRawOffset());
                if (tz2.inDaylightTime(cal1.getTime())) {
                    cal1.add(Calendar.MILLISECOND, tz2.getDSTSavings());
                }

                // The shifted current time is captured here; the post's time is compared against
                // it.
                long t = cal1.getTimeInMillis();
                cal1.add(Calendar.HOUR, 5);
                // The calendar is reset to the parsed date, so the value passed below is the raw
                // parsed time.
                cal1.setTime(dt1);
                timeAgo = TimeUtil.getTimeAgo(cal1.getTimeInMillis(), t);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return timeAgo;
        }


        /**
         * Same random placeholder choice as in CellFeedViewHolder, over this holder's own six
         * drawables.
         */
        public ColorDrawable getRandomDrawbleColor() {
            int idx = new Random().nextInt(vibrantLightColorList.length);
            return vibrantLightColorList[idx];
        }

        /**
         * Only views from the upload layout are bound; progressBarLoad must exist there because
         * bindView uses it first.
         */
        private void initViews(View rootView) {
            innerSection = rootView.findViewById(R.id.innerSection);
            ivFeedCenter = rootView.findViewById(R.id.ivFeedCenter);
            progressBarLoad = rootView.findViewById(R.id.progressBarLoad);
            ivLike = rootView.findViewById(R.id.ivLike);
            ivUserProfile = rootView.findViewById(R.id.ivUserProfile);
            btnMore = rootView.findViewById(R.id.btnMore);
            vBgLike = rootView.findViewById(R.id.vBgLike);

            vImageRoot = rootView.findViewById(R.id.vImageRoot);

            txtName = rootView.findViewById(R.id.txtName);
            txtNameSec = rootView.findViewById(R.id.txtNameSec);
            caption = rootView.findViewById(R.id.caption);

            txtTime = rootView.findViewById(R.id.txtTime);

        }
    }


    /**
     * Views of a mediated native ad row, looked up by id in ca_mediated_native_view;
     * onBindViewHolder hands them to the MediatedNativeAd.
     */
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        CANativeAdView adView;
        TextView title, subtitle, sponsered, body;
        CAMediaView mediaView;
        CAAdChoicesView adChoicesView;
        CACustomView customView;
        CAAppIconView appIconView;
        CACallToActionView actionView;

        NativeAdViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.native_ad_title);
            subtitle = view.findViewById(R.id.native_ad_sub_title);
            body = view.findViewById(R.id.native_ad_body);
            sponsered = view.findViewById(R.id.native_ad_sponsored_label);
            adView = view.findViewById(R.id.native_ad_frame);
            customView = view.findViewById(R.id.native_custom_view);
            adChoicesView = view.findViewById(R.id.ad_choices_container);
            appIconView = view.findViewById(R.id.native_ad_icon);
            mediaView = view.findViewById(R.id.native_ad_media);
            actionView = view.findViewById(R.id.native_ad_call_to_action);
        }

    }


    /**
     * Views of an ad served by the app's own ad source; bindView shows or hides each part
     * depending on which LocalAd fields are set.
     */
    private static class LocalNativeAdViewHolder extends RecyclerView.ViewHolder {

        TextView sponsorLabel;
        TextView tvAdTitle;
        TextView tvAdBody;
        ImageView mediaView;
        ImageView adIconView;
        LinearLayout adChoicesContainer;
        Button btnCTA;
        View container;
        Context context;
        Typeface typeface;

        /**
         * Unlike post holders, this one loads its own copy of the bundled font for every holder
         * created.
         */
        LocalNativeAdViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            // The root view is kept as the row container.
            this.container = view;
            typeface = Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
            adIconView = view.findViewById(R.id.adIconView);
            tvAdTitle = view.findViewById(R.id.tvAdTitle);
            tvAdBody = view.findViewById(R.id.tvAdBody);
            btnCTA = view.findViewById(R.id.btnCTA);
            adChoicesContainer = view.findViewById(R.id.adChoicesContainer);
            mediaView = view.findViewById(R.id.mediaView);
            sponsorLabel = view.findViewById(R.id.sponsored_label);
        }

        /**
         * Title and body get their typeface and size first; their visibility and text follow from
         * whether each field is empty.
         */
        public void bindView(LocalAd localAd) {


            String title = localAd.getTitle();

            // A null title skips the match and gets the default face at 16 sp, as does any title
            // on API 17 or lower.
            if(title != null && title.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                    "\u200c" +
                    "\u200b-\\uFEFF].*")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tvAdTitle.setTypeface(typeface, Typeface.NORMAL);
                    tvAdTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    tvAdTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    tvAdTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
            else{
                tvAdTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvAdTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            String body = localAd.getDescription();
            if(body != null && body.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70" +
                    "\u200c" +
                    "\u200b-\\uFEFF].*")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tvAdBody.setTypeface(typeface, Typeface.NORMAL);
                    tvAdBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    tvAdBody.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    tvAdBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
            else{
                tvAdBody.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvAdBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            // Empty or null text sets the view INVISIBLE, not GONE, so the row keeps its size and
            // layout for every ad.
            if (!TextUtils.isEmpty(localAd.getDescription())) {
                tvAdBody.setText(localAd.getDescription());
                tvAdBody.setVisibility(View.VISIBLE);
            } else {
                tvAdBody.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(localAd.getTitle())) {
                tvAdTitle.setText(localAd.getTitle());
                tvAdTitle.setVisibility(View.VISIBLE);
            } else {
                tvAdTitle.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(localAd.getSmall_image())) {
                adIconView.setVisibility(View.VISIBLE);
                // The image path is built from BASE_URL_LOCAL_ADS, then ads/, then the ad's email
                // and profile id joined by an underscore as a folder, then the file name.
                String url = Constants.BASE_URL_LOCAL_ADS + "ads/" + localAd.getEmail() + "_" + localAd.getProfileId() + "/" + localAd.getSmall_image();
                Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(adIconView);
            } else {
                adIconView.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(localAd.getBanner_image())) {
                mediaView.setVisibility(View.VISIBLE);
                String url = Constants.BASE_URL_LOCAL_ADS + "ads/" + localAd.getEmail() + "_" + localAd.getProfileId() + "/" + localAd.getBanner_image();
                Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mediaView);
            } else {
                mediaView.setVisibility(View.INVISIBLE);
            }

            // Both checks set the CTA visibility, and the button-text check runs last, so the
            // final visibility follows the button text alone.
            if (!TextUtils.isEmpty(localAd.getLink())) {
                btnCTA.setVisibility(View.VISIBLE);
            } else {
                btnCTA.setVisibility(View.INVISIBLE);
            }

            // With text present the button shows it; otherwise it stays hidden but keeps its
            // space.
            if (!TextUtils.isEmpty(localAd.getButton_text())) {
                btnCTA.setVisibility(View.VISIBLE);
                btnCTA.setText(localAd.getButton_text());
            } else {
                btnCTA.setVisibility(View.INVISIBLE);
            }

        }
    }





}
