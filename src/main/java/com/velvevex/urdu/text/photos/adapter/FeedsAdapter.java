/*
 * Binds a mixed feed list to a RecyclerView. Each entry of allFeeds is a Post, a NativeAd, a
 * LocalAd, a MediatedNativeAd or some other object, and getItemViewType turns its class (and, for
 * a post, its uploading flag) into the view type that onCreateViewHolder and onBindViewHolder
 * switch on. Finished posts use CellFeedViewHolder, which loads the avatar and picture through
 * Glide, shortens long captions, picks an Urdu font for Arabic-script text and fills up to three
 * latest comments; uploading posts use the lighter CellFeedUploadViewHolder. Taps on post rows are
 * wired once per holder and forwarded to the host's OnFeedItemClickListener, together with the
 * holder's current adapter position or its entry. The adapter also serves as a Toro PlayerSelector
 * and CacheManager: it delegates player choice to the default selector and filters the result.
 */
package com.velvevex.urdu.text.photos.adapter;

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
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.draviza.mediation.nativeads.CAAdChoicesView;
import com.draviza.mediation.nativeads.CAAppIconView;
import com.draviza.mediation.nativeads.CACallToActionView;
import com.draviza.mediation.nativeads.CACustomView;
import com.draviza.mediation.nativeads.CAMediaView;
import com.draviza.mediation.nativeads.CANativeAdView;
import com.draviza.mediation.nativeads.MediatedNativeAd;
import com.facebook.ads.NativeAd;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.LocalAd;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;
import com.velvevex.urdu.text.photos.utils.NotificationTimeUtil;
import com.velvevex.urdu.text.photos.utils.TimeUtil;

import im.ene.toro.CacheManager;
import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.widget.Container;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PlayerSelector, CacheManager {

    /**
     * View types returned by getItemViewType: 0 is a finished post, 1 is the video row used for
     * any unrecognised entry, 2 is an uploading post, 3 is a NativeAd, 4 is a LocalAd and 5 is a
     * mediated native ad. VIEW_TYPE_DEFAULT shares the value 0 with ITEM_TYPE_NORMAL.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";
    public static final String ACTION_LIKE_IMAGE_CLICKED = "action_like_image_button";
    private static final int ITEM_TYPE_AD = 3;
    private static final int ITEM_TYPE_LOCAL_AD = 4;
    private static final int ITEM_ADMOB_NATIVE_AD_VIEW_TYPE = 5;

    private static final int ITEM_TYPE_UPLOAD = 2;
    public static final int ITEM_TYPE_VIDEO = 1;
    public static final int VIEW_TYPE_DEFAULT = 0;
    /**
     * Adapter positions index this list directly, and it holds objects of several classes side by
     * side, which getItemViewType tells apart with instanceof. It can be null after setData(null);
     * getItemCount then reports an empty list.
     */
    ArrayList<Object> allFeeds;
    /**
     * Urdu font read once from the app's assets and handed to every post holder that is created.
     */
    Typeface typeface;
    public Context context;
    /**
     * Display width in pixels, measured once in the constructor; every post image box takes its
     * width from it and scales its height from it.
     */
    int mScreenWidth;
    float scale;
    /**
     * Every row click handler calls this directly with no null check, so it has to be set before
     * any post or local-ad row can be tapped.
     */
    private OnFeedItemClickListener onFeedItemClickListener;
    /**
     * Compiled in the constructor and handed to CellFeedViewHolder.bindView, which uses it to turn
     * web addresses in captions into links.
     */
    public Pattern webUrlPattern;
    /** A caption's link with no scheme (www.) gets "http://"; one with a scheme is kept as it is. */
    public static final Linkify.TransformFilter WEB_URL_SCHEME = new Linkify.TransformFilter() {
        @Override
        public String transformUrl(Matcher match, String url) {
            return match.group(2) == null ? "http://" + url : url;
        }
    };


    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }

    /**
     * Reads the font, the display density and the screen width from the context once. The context
     * is also used for every inflation, and for mediated ads it is cast to Activity, so it has to
     * be an Activity for those rows to bind.
     */
    public FeedsAdapter(Context context)
    {

        this.context=context;
        allFeeds = new ArrayList<>();
        typeface= Typeface.createFromAsset(context.getAssets(), "jameel.ttf");

        scale = context.getResources().getDisplayMetrics().density;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        webUrlPattern = Pattern.compile(
                "(?<=^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                        + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                        + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
                Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

        // The default Toro selector does the actual choosing; select() only removes one player
        // from its result.
        origin = ToroUtil.checkNotNull(PlayerSelector.DEFAULT);

    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes the caller makes to it
     * show up in the adapter. No notify call is made here, so the rows only redraw once the caller
     * notifies the adapter.
     */
    public void setData(ArrayList<Object> allFeeds)
    {
       this.allFeeds=allFeeds;
    }

    /**
     * Returns the id of the post at postPosition or, if that entry is not a post, of the entry one
     * or two places before it. For a post at 3 followed by ads at 4 and 5, position 5 yields the
     * id of the post at 3. The entry two places back is cast to Post without a check.
     */
    public String getPostId(int postPosition)
    {
        if(allFeeds.get(postPosition) instanceof Post)
            return ((Post)allFeeds.get(postPosition)).get_id();
        else  if(allFeeds.get(postPosition-1) instanceof Post)
            return  ((Post)allFeeds.get(postPosition-1)).get_id();
        else
            return ((Post)allFeeds.get(postPosition-2)).get_id();

    }

    /**
     * Looks back at most one place and returns null when neither entry is a post. At position 0 it
     * never looks back, because of the postPosition > 0 guard.
     */
    public Post getPost(int postPosition)
    {
        if(allFeeds.get(postPosition) instanceof Post)
            return (Post)allFeeds.get(postPosition);
        else  if(postPosition>0 && allFeeds.get(postPosition-1) instanceof Post)
            return  (Post)allFeeds.get(postPosition-1);
        else  return null;


    }

    /**
     * Replaces the field with a fresh empty list instead of emptying the old one, so a list the
     * caller passed to setData keeps its items. As with setData, nothing is notified here.
     */
    public void clearData()
    {
        allFeeds=new ArrayList<>();

    }

    /**
     * Inflates one layout per view type. Normal-post and local-ad holders get their click
     * listeners here, once per holder, so rebinding a recycled holder never adds listeners a
     * second time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder rowViewHolder;
        View initView;
        View view;
        switch (viewType) {
            case ITEM_ADMOB_NATIVE_AD_VIEW_TYPE:

                view = LayoutInflater.from(context).inflate(R.layout.ca_mediated_native_view, parent, false);
                rowViewHolder = new NativeAdViewHolder(view);
                break;
            case ITEM_TYPE_VIDEO:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // The video holder inflates its layout itself, using the parent's context, and
                // also receives this adapter.
                rowViewHolder = new UiAwareVideoViewHolder(this, parent, inflater, R.layout.view_holder_video);

                break;
            case ITEM_TYPE_NORMAL:

                initView = LayoutInflater.from(context).inflate(R.layout.feed_item, parent, false);
                rowViewHolder =  new CellFeedViewHolder(initView,context,typeface);
                setupClickableViews(initView,(CellFeedViewHolder) rowViewHolder);
                break;

            case ITEM_TYPE_UPLOAD:
                initView = LayoutInflater.from(context).inflate(R.layout.feed_item_upload, parent, false);
                rowViewHolder = new CellFeedUploadViewHolder(initView,context,typeface);
                break;

            // NativeAd rows reuse NativeAdViewHolder with a different layout from mediated ads,
            // and onBindViewHolder binds nothing into them.
            case ITEM_TYPE_AD:
                initView = LayoutInflater.from(context).inflate(R.layout.item_native_ad, parent, false);
                rowViewHolder = new NativeAdViewHolder(initView);
                break;

            case ITEM_TYPE_LOCAL_AD:

                initView = LayoutInflater.from(context).inflate(R.layout.item_local_native_ad, parent, false);
                rowViewHolder = new LocalNativeAdViewHolder(initView,context);
                setupLocalAdsClickableViews(initView,(LocalNativeAdViewHolder) rowViewHolder);
                break;


            default:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);
                rowViewHolder = new VideoViewViewHolder(view);
                break;
        }

        return rowViewHolder;

    }

    /**
     * Calls getItemViewType again for the position, so each cast below matches the holder class
     * that onCreateViewHolder built for the same type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case ITEM_TYPE_VIDEO:
                ((UiAwareVideoViewHolder) holder).bind(1);
                break;
            case ITEM_TYPE_NORMAL:
                CellFeedViewHolder viewHolder = (CellFeedViewHolder)holder;
                // A post with a stored width gets an image box as wide as the screen with the
                // post's aspect ratio: on a 1080 px screen, a 1080 x 1350 post gives key 0.8 and a
                // box 1350 px tall. A width of 0 falls back to a fixed ratio below 1, so 1080 /
                // 0.6514286 gives a box about 1657 px tall once cut to int.
                if(((Post)allFeeds.get(position)).getWidth()!=0)
                {
                    Float key = (float) ((Post) allFeeds.get(position)).getWidth() / ((Post) allFeeds.get(position)).getHeight();
                    viewHolder.ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (mScreenWidth / key)));
                }
                else
                {
                    viewHolder.ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenWidth / 0.6514286F)));
                }
                viewHolder.bindView((Post)allFeeds.get(position),webUrlPattern);
                break;

            case ITEM_TYPE_UPLOAD:
                CellFeedUploadViewHolder uploadHolder = (CellFeedUploadViewHolder)holder;
                // Uploading posts get the same box sizing as finished posts before their holder is
                // bound.
                if(((Post)allFeeds.get(position)).getWidth()!=0)
                {
                    Float key = (float) ((Post) allFeeds.get(position)).getWidth() / ((Post) allFeeds.get(position)).getHeight();
                    uploadHolder.ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (mScreenWidth / key)));
                }
                else
                {
                    uploadHolder.ivFeedCenter.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (mScreenWidth / 0.6514286F)));
                }
                uploadHolder.bindView((Post)allFeeds.get(position));
                break;

            // Nothing is bound for this type; the row shows the layout exactly as it was inflated.
            case ITEM_TYPE_AD:
                break;

            case ITEM_TYPE_LOCAL_AD:

                ((LocalNativeAdViewHolder)holder).bindView((LocalAd)allFeeds.get(position));
                break;
            case ITEM_ADMOB_NATIVE_AD_VIEW_TYPE:
                NativeAdViewHolder adcAdViewHolder = (NativeAdViewHolder)holder;
                // The ad writes its own texts into the holder's sponsored, title, subtitle and
                // body views. It is then registered with the icon, media, call-to-action, frame,
                // ad-choices and custom views. The registration casts context to Activity.
                MediatedNativeAd nativeCustomAd = (MediatedNativeAd) allFeeds.get(position);
                adcAdViewHolder.actionView.setTextColor("#ffffff");
                adcAdViewHolder.actionView.setTextSize_UNIT_SP(12);
                nativeCustomAd.setSponsered(adcAdViewHolder.sponsered);
                nativeCustomAd.setAdTitle(adcAdViewHolder.title);
                nativeCustomAd.setAdSubTitle(adcAdViewHolder.subtitle);
                nativeCustomAd.setAdBody(adcAdViewHolder.body);
                nativeCustomAd.registerViewForInteraction((Activity) context,adcAdViewHolder.appIconView,adcAdViewHolder.mediaView,adcAdViewHolder.actionView,adcAdViewHolder.adView,adcAdViewHolder.adChoicesView,adcAdViewHolder.customView);
                break;
            default:
                VideoViewViewHolder videoHolder = (VideoViewViewHolder) holder;
                videoHolder.bindView("");
                break;
        }
    }

    /**
     * Any Post becomes an uploading row or a normal row depending on its uploading flag. NativeAd,
     * LocalAd and MediatedNativeAd map to their own types, and every other object becomes a video
     * row.
     */
    @Override
    public int getItemViewType(int position) {


        if(allFeeds.get(position) instanceof Post)
        {
            int uploading=VIEW_TYPE_DEFAULT;
            // The entry at position is already known to be a Post, so getPost returns that same
            // object here.
            Post post= getPost(position);
            if(post.isUploading()) {
                uploading = ITEM_TYPE_UPLOAD;
            }
            else

                uploading = ITEM_TYPE_NORMAL;


            return  uploading;
        }
        else if(allFeeds.get(position) instanceof NativeAd)
            return ITEM_TYPE_AD;
        else if(allFeeds.get(position) instanceof LocalAd)
            return ITEM_TYPE_LOCAL_AD;
        else if(allFeeds.get(position) instanceof MediatedNativeAd)
            return ITEM_ADMOB_NATIVE_AD_VIEW_TYPE;
        else {


            return ITEM_TYPE_VIDEO;
        }
    }


    @Override
    public int getItemCount() {
        return allFeeds != null ? allFeeds.size() : 0;
    }

    /**
     * Only the call-to-action button is wired. It reports the holder's adapter position, read at
     * tap time, together with the whole row view rather than the button.
     */
    private void setupLocalAdsClickableViews(final View view, final LocalNativeAdViewHolder localNativeAdViewHolder)
    {
        localNativeAdViewHolder.btnCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
               onFeedItemClickListener.onLocalAdClick( localNativeAdViewHolder.getAdapterPosition(), view);
            }
        });

    }
    /**
     * Each listener reads getAdapterPosition when the tap happens instead of capturing a position,
     * so one set of listeners stays valid while the holder is rebound to other posts. Most
     * handlers look up the entry in allFeeds at that position and pass the raw object on to the
     * listener.
     */
    private void setupClickableViews(final View view, final CellFeedViewHolder cellFeedViewHolder) {

        cellFeedViewHolder.innerSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onFeedItemClickListener.onClickProfile(view1, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });

        cellFeedViewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // A position at or past the end of the list is skipped instead of being used to
                // index allFeeds.
                if(cellFeedViewHolder.getAdapterPosition()<allFeeds.size())
                onFeedItemClickListener.onMoreClick(view1, cellFeedViewHolder.getAdapterPosition(),
                        cellFeedViewHolder.ivFeedCenter, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });

        cellFeedViewHolder.ivFeedCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {


                    // a second tap within one second counts as a double tap
                    if (!cellFeedViewHolder.doubleTab) {
                        // For example, taps at 0, 400 and 800 ms produce one like click and then
                        // two double clicks. The flag is only cleared by the callback posted for
                        // 1000 ms after the first tap.
                        onFeedItemClickListener.onFeedCenterLikeClick(view1, cellFeedViewHolder.getAdapterPosition());
                        cellFeedViewHolder.setDoubleTab(true);
                        // new Handler() attaches to the looper of the current thread. This runs
                        // inside a click callback, so that is the main thread, and the reset runs
                        // there too.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                cellFeedViewHolder.setDoubleTab(false);

                            }
                        }, 1000);
                    } else
                        onFeedItemClickListener.onDoubleClick(allFeeds.get(cellFeedViewHolder.getAdapterPosition()), view1);


            }
        });

        cellFeedViewHolder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onFeedItemClickListener.onLikeClick(view1, cellFeedViewHolder.getAdapterPosition());
            }
        });

        cellFeedViewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onFeedItemClickListener.onClickDownload(cellFeedViewHolder.getAdapterPosition(), allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });

        cellFeedViewHolder.txtDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onFeedItemClickListener.onClickDownload(cellFeedViewHolder.getAdapterPosition(), allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });


        cellFeedViewHolder.btnComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onFeedItemClickListener.onCommentsClick(view1, cellFeedViewHolder.getAdapterPosition());
            }
        });

        cellFeedViewHolder.txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onFeedItemClickListener.onCommentsClick(view1, cellFeedViewHolder.getAdapterPosition());
            }
        });

        // This handler and the three after it for viewAllComment, tsLikesCounter and txtNameSec
        // pass the row view captured at creation, not the view that was tapped.
        cellFeedViewHolder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onFeedItemClickListener.onProfileClick(view, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });
         cellFeedViewHolder.viewAllComment.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view1) {
                 onFeedItemClickListener.onViewAllComments(view, cellFeedViewHolder.getAdapterPosition());

             }
         });

        cellFeedViewHolder.tsLikesCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onFeedItemClickListener.onLikeTextClick(view, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));

            }
        });
        cellFeedViewHolder.txtNameSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onFeedItemClickListener.onNameSecClick(view, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));

            }
        });

        cellFeedViewHolder.caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onMoreText(allFeeds.get(cellFeedViewHolder.getAdapterPosition()));
            }
        });

        cellFeedViewHolder.caption.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                onFeedItemClickListener.longClickOnCaption(allFeeds.get(cellFeedViewHolder.getAdapterPosition()), v);

                // Returning false leaves the long press unconsumed, so lifting the finger can also
                // deliver a normal click to the caption.
                return false;
            }
        });

        cellFeedViewHolder.txtDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onClickDownload(cellFeedViewHolder.getAdapterPosition(), allFeeds.get(cellFeedViewHolder.getAdapterPosition()));

            }
        });

        cellFeedViewHolder.txtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onLikeTextClick(v, allFeeds.get(cellFeedViewHolder.getAdapterPosition()));

            }
        });

    }


    public void unlikeImageChange(int position) {
    }

    /**
     * Holds one finished-post row. The adapter's click wiring reads its views directly, and
     * doubleTab is the per-row state for the double-tap check on the picture.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        /**
         * Like count copied from the last post bound to this row and exposed through getLikeCount.
         */
        int likeCount;
        /**
         * Leaves context and typeface null and mScreenWidth at 0. The adapter builds rows with the
         * three-argument constructor instead.
         */
        public CellFeedViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        /**
         * Set to true for one second after a tap on the post picture; setupClickableViews reads
         * and resets it.
         */
        boolean doubleTab=false;
        /**
         * Static, so a single value is shared by every row: the adapter position of whichever row
         * was bound last.
         */
        public static int adapterPos;

        public static int getAdapterPos() {
            return adapterPos;
        }

        public static void setAdapterPos(int adapterPos) {
            CellFeedViewHolder.adapterPos = adapterPos;
        }

        ImageView ivFeedCenter;
        ImageView ivLike;
        ImageView ivUserProfile;
        ImageButton btnComments;
        ImageButton btnDownload;
        ImageButton btnLike;
        ImageButton btnMore;
        View vBgLike;
        TextView txtNameSec;
        TextSwitcher tsLikesCounter;
        FrameLayout vImageRoot;
        TextView txtTime;
        TextView txtName;
        TextView caption;
        TextView viewAllComment;
        TextView tpName;
        TextView spName;
        TextView fpName;
        TextView tpComment;
        TextView spComment;
        TextView fpComment;
        LinearLayout first, second, third; // comments holder
        LinearLayout innerSection;
        TextView txtLike,txtComment, txtDownload;


        ProgressBar pbGlide;

        /**
         * Placeholder colours. getRandomDrawbleColor picks one for each picture request, so
         * neighbouring rows show different colours while their images load.
         */
        private ColorDrawable[] vibrantLightColorList = new ColorDrawable[] {
                    new ColorDrawable(Color.parseColor("#a7a9ac")),
                    new ColorDrawable(Color.parseColor("#67829b")),
                    new ColorDrawable(Color.parseColor("#85a7ba")),
                    new ColorDrawable(Color.parseColor("#c2c4c6")),
                    new ColorDrawable(Color.parseColor("#caeaff")),
                    new ColorDrawable(Color.parseColor("#bac6cc"))
            };
        Typeface typeface;
        Context context;
        int mScreenWidth;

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
         * Measures the screen itself. bindView only requests the post picture when mScreenWidth is
         * above 0.
         */
        public CellFeedViewHolder(View itemView, Context cxt, Typeface fontTypeface) {
            super(itemView);
            context = cxt;
            this.typeface=fontTypeface;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;

            initViews(itemView);
        }

        private void initViews(View itemView) {

            innerSection = itemView.findViewById(R.id.innerSection);
            ivFeedCenter = itemView.findViewById(R.id.ivFeedCenter);
            ivLike = itemView.findViewById(R.id.ivLike);
            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            btnComments = itemView.findViewById(R.id.btnComments);
            btnDownload = itemView.findViewById(R.id.btnDownload);
            btnLike = itemView.findViewById(R.id.btnLike);
            btnMore = itemView.findViewById(R.id.btnMore);
            vBgLike = itemView.findViewById(R.id.vBgLike);
            tsLikesCounter = itemView.findViewById(R.id.tsLikesCounter);
            vImageRoot = itemView.findViewById(R.id.vImageRoot);
            txtName = itemView.findViewById(R.id.txtName);
            txtNameSec = itemView.findViewById(R.id.txtNameSec);
            caption = itemView.findViewById(R.id.caption);
            viewAllComment = itemView.findViewById(R.id.viewAllComment);
            txtLike = itemView.findViewById(R.id.txtLike);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtDownload = itemView.findViewById(R.id.txtDownload);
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
            pbGlide= itemView.findViewById(R.id.pbGlide);

        }



                /**
                 * Fills the row from a post in a fixed order: name and font, avatar, picture with
                 * thumbnail, caption, like and comment counts, latest comments and time. Before
                 * any of that it stores its adapter position in the static adapterPos.
                 */
                public void bindView(Post feedItem, Pattern pattern)
                {
                   int pos= getAdapterPosition();
                    CellFeedViewHolder.setAdapterPos(pos);
                    String fullName = feedItem.getFullName();

                    // The pattern matches the whole name as soon as any one character from the
                    // listed ranges occurs, so a single Urdu letter in a mixed name is enough to
                    // select the Urdu font. The Urdu font at 20sp is only used from API 18 upward;
                    // older versions get the bold default face at 16sp.
                    if(fullName.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*"))
                    {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            txtName.setTypeface(typeface, Typeface.BOLD);
                            txtName.setTextSize(20f);
                        }
                        else
                        {
                            txtName.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                            txtName.setTextSize(16f);
                        }}
                    else {
                        txtName.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                        txtName.setTextSize(16f);
                    }

                    txtName.setText(fullName);
                    this.likeCount = feedItem.getLikes();
                    pbGlide.setVisibility(View.VISIBLE);

                    // Tints the spinner's drawable grey on every bind. The spinner is shown here
                    // and hidden only when the main picture has loaded.
                    pbGlide.getIndeterminateDrawable().setColorFilter( Color.parseColor("#ff9d9e9d"), android.graphics.PorterDuff.Mode.SRC_IN);
                    // The current user's avatar URL ends with the stored picture version, so it
                    // changes whenever that version changes. Other users' avatar URLs end with the
                    // current time divided by 30 minutes, so the URL, and with it Glide's cache
                    // entry, changes every half hour. For example, 5,400,000 ms and 7,199,999 ms
                    // both give 3.
                    if (feedItem.getUserId().equals(SettingManager.getUserId(context))) {

                        // A picture value equal to the text "null" loads the launcher icon instead
                        // of a URL.
                        if (!feedItem.getUserDisplayPicture().equals("null")) {

                            Glide.with(context).load(Constants.BUCKET_BASE_URL+feedItem.getUserDisplayPicture() + "?" + SettingManager.getUserPictureVersion(context))
                                    .placeholder(R.mipmap.ic_launcher).dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(ivUserProfile);

                        } else {
                            Glide.with(context).load(R.mipmap.ic_launcher)
                                    .into(ivUserProfile);
                        }

                    } else {

                        if (!feedItem.getUserDisplayPicture().equals("null")) {

                            Glide.with(context).load(Constants.BUCKET_BASE_URL+feedItem.getUserDisplayPicture() + "?" + System.currentTimeMillis() / (1000 * 60 * 30))
                                    .placeholder(R.mipmap.ic_launcher).dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(ivUserProfile);

                        } else {
                            Glide.with(context).load(R.mipmap.ic_launcher)
                                    .into(ivUserProfile);
                        }
                    }


                    DrawableTypeRequest<String> item;
                    // item is the lighter request used below as the thumbnail. A post flagged
                    // local loads from its local path; any other post loads from the bucket URL.
                    if(feedItem.isLoacal()) {

                        item= Glide.with(context).load(feedItem.getPostImageUrlLocal());
                    }
                    else {

                        item= Glide.with(context).load(Constants.BUCKET_BASE_URL +feedItem.getPostImageUrl());
                    }


                    // The full picture always comes from the bucket URL. It is decoded at screen
                    // width by the post's stored height, or by 550 when no height is stored. If
                    // the screen width is 0, no request is made at all.
                    if (mScreenWidth > 0 && feedItem.getHeight()> 0)
                        {

                        Glide.with(context).load(Constants.BUCKET_BASE_URL+feedItem.getPostImageUrl())
                                .override(mScreenWidth,feedItem.getHeight())
                                .placeholder(getRandomDrawbleColor())
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        pbGlide.setVisibility(View.GONE);
                                        // Returning false lets Glide still put the image into the
                                        // view and run the cross-fade.
                                        return false;
                                    }

                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        // Returning false leaves the failure to Glide's default
                                        // handling; the spinner stays visible.
                                        return false;
                                    }
                                }).thumbnail(item)
                                .into(ivFeedCenter);
                    } else if (mScreenWidth > 0)
                        Glide.with(context).load(Constants.BUCKET_BASE_URL+feedItem.getPostImageUrl())
                                .placeholder(getRandomDrawbleColor())
                                .override(mScreenWidth,550)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        pbGlide.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                        return false;
                                    }
                                }).thumbnail(item)
                                .into(ivFeedCenter);

                    String cap=feedItem.getCaption();



                    // A non-empty caption shows both the caption and txtNameSec, with the font
                    // chosen by the same Arabic-script test that is applied to the name.
                    if(cap!=null && !cap.isEmpty()) {

                        this.caption.setVisibility(View.VISIBLE);
                        this.txtNameSec.setVisibility(View.VISIBLE);

                        if(cap.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*"))
                        {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                this.caption.setTypeface(typeface);
                                this.caption.setTextSize(20f);
                            }
                            else {
                                this.caption.setTypeface(Typeface.DEFAULT);
                                this.caption.setTextSize(16f);}
                        }
                        else {
                            this.caption.setTypeface(Typeface.DEFAULT);
                            this.caption.setTextSize(16f);}
                        // Captions over 150 characters are cut to 150 plus "...". Newlines become
                        // <br> and spaces &nbsp;, because Html.fromHtml would otherwise fold them
                        // into single spaces.
                        if (cap.length() > 150) {
                            this.caption.setClickable(true);
                            String shortCaption = cap.substring(0, 150)+"...";
                            shortCaption = shortCaption.replaceAll("\n","<br>");
                            shortCaption = shortCaption.replace(" ", "&nbsp;");
                            this.caption.setText(Html.fromHtml(shortCaption + "<font color='blue'> <u>"+context.getString(R.string.view_more)+" </u></font>"));

                            // cut the caption down to five lines once it has been laid out
                            this.caption.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (CellFeedViewHolder.this.caption.getLineCount() > 5) {
                                        // getLineStart(5) is the index where the sixth line
                                        // begins, and cutting one character before it drops
                                        // whatever ended line five. A line start of 212 keeps
                                        // characters 0 to 210.
                                        int lineEndIndex = CellFeedViewHolder.this.caption.getLayout().getLineStart(5);

                                        // This reads the text currently on screen, which for a
                                        // long caption is the HTML-rendered short form. The
                                        // five-line cut therefore counts displayed characters, not
                                        // the raw caption.
                                        String text = CellFeedViewHolder.this.caption.getText().toString();
                                        if (lineEndIndex != 0)
                                        {
                                            String newText = text.substring(0,lineEndIndex-1);
                                            newText = newText.replaceAll("\n","<br>");
                                            CellFeedViewHolder.this.caption.setText(Html.fromHtml(newText +  "<font color='blue'> <u>"+context.getString(R.string.view_more)+" </u></font>"));

                                        }
                                    }
                                }
                            });
                            Linkify.addLinks(this.caption, pattern, "", null, WEB_URL_SCHEME);
                        } else {
                            // A caption of 150 characters or fewer is shown in full and starts
                            // non-clickable. If it wraps past five lines, the posted check cuts it
                            // and makes it clickable.
                            this.caption.setClickable(false);

                            this.caption.setText(cap);
                            this.caption.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (CellFeedViewHolder.this.caption.getLineCount() > 5) {
                                        CellFeedViewHolder.this.caption.setClickable(true);
                                        int lineEndIndex = CellFeedViewHolder.this.caption.getLayout().getLineStart(5);
                                        String text = CellFeedViewHolder.this.caption.getText().toString();
                                        if (lineEndIndex != 0) {
                                            String newText = text.substring(0,lineEndIndex-1).replaceAll("\n","<br>");
                                            newText = newText.replace(" ", "&nbsp;");
                                            CellFeedViewHolder.this.caption.setText(Html.fromHtml(newText +  "<font color='blue'> <u>"+context.getString(R.string.view_more)+" </u></font>"));
                                        }
                                    }
                                }
                            });
                            Linkify.addLinks(this.caption, pattern, "", null, WEB_URL_SCHEME);
                        }
                    }
               else if(cap==null || cap.isEmpty()){
                        // Clearing the text and hiding both views keeps a recycled row from
                        // showing the caption of the post it held before.
                        this.caption.setClickable(false);
                        this.caption.setText("");
                        this.caption.setVisibility(View.GONE);
                        this.txtNameSec.setVisibility(View.GONE);

                    }


                    // getQuantityString picks the plural form for the count. A count of zero
                    // clears both instead.
                    btnLike.setImageResource(feedItem.isLiked() ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
                    if(feedItem.getLikes()==0)
                    { txtLike.setText(""); tsLikesCounter.setCurrentText(""); }
                    else
                    {
                        tsLikesCounter.setCurrentText(vImageRoot.getResources().getQuantityString(R.plurals.likes_count, feedItem.getLikes(), feedItem.getLikes()));
                        txtLike.setText(vImageRoot.getResources().getQuantityString(R.plurals.likes_count, feedItem.getLikes(), feedItem.getLikes()));
                    }

                    if(feedItem.getComments()==0)
                        txtComment.setText("");
                    else
                    txtComment.setText(vImageRoot.getResources().getQuantityString(R.plurals.comment_count, feedItem.getComments(), feedItem.getComments()));

                    // With 7 comments, the text becomes the view_all string, a space, 7, a space
                    // and the comment string.
                    if(feedItem.getComments()>0)
                    {
                        this.viewAllComment.setVisibility(View.VISIBLE);
                        this.viewAllComment.setText(context.getString(R.string.view_all)+" "+feedItem.getComments()+" "+ context.getString(R.string.comment));
                    }
                    else
                        this.viewAllComment.setVisibility(View.GONE);


                    setComment(feedItem, pos);
                    // The time label comes from changeNotifiDateTime, which returns null when the
                    // post date cannot be parsed.
                    txtTime.setText(changeNotifiDateTime(feedItem.getDate()));

                }



        /**
         * Parses the post timestamp, shifts it by the device zone's offset and lets
         * NotificationTimeUtil.getTimeAgo choose the label. Three preformatted US-English strings
         * are offered to it: time only, weekday and time, and full date and time. Returns null
         * when the text does not parse.
         */
        private String changeNotifiDateTime(String datetime){
            String time = null;

            // The trailing Z is a quoted literal, so the text is read as a wall-clock time in the
            // device's default zone, not as UTC.
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            DateFormat targetFormat = new SimpleDateFormat("'at' hh:mm aa", Locale.US);
            DateFormat targetFormat1 = new SimpleDateFormat("EEE, 'at' hh:mm a", Locale.US);
            DateFormat targetFormat2 = new SimpleDateFormat("dd MMM yyyy 'at' hh:mm a", Locale.US);
            try {
                Date postDate = originalFormat.parse(datetime);

                Calendar c = Calendar.getInstance();
                TimeZone originTz = c.getTimeZone();
                TimeZone localTz = TimeZone.getTimeZone("GMT");

                int postdatesaving = 0;
                int offsetHours = 0;

                c.setTimeZone(originTz);
                c.add(Calendar.MILLISECOND, originTz.getRawOffset() * -1);
                if (originTz.inDaylightTime(c.getTime())) {
                    c.add(Calendar.MILLISECOND, c.getTimeZone().getDSTSavings() * -1);
                }
                c.add(Calendar.MILLISECOND, localTz.getRawOffset());
                if (localTz.inDaylightTime(c.getTime())) {
                    c.add(Calendar.MILLISECOND, localTz.getDSTSavings());
                }


                c.setTime(postDate);

                // This is the device zone's raw offset in milliseconds. The DST saving is added if
                // DST is in force at the post's time.
                int timediff = originTz.getRawOffset();

                if(originTz.inDaylightTime(postDate))
                {
                    postdatesaving = originTz.getDSTSavings();
                    timediff = timediff + postdatesaving;
                }

                 // Adding the offset turns UTC text that was read as device-local time into the
                 // matching device-local time. In a zone at +05:30, 19,800,000 ms gives 5 hours
                 // and 30 minutes, so 10:00 becomes 15:30. A zone at -03:30 gives -3 and -30.
                 offsetHours = (timediff /1000 /60 /60);
                int offsetMinutes = (timediff /1000 /60 %60);


                c.add(Calendar.HOUR, offsetHours );
                c.add(Calendar.MINUTE, offsetMinutes );
                // All three labels come from the same shifted time, for example "at 03:30 PM",
                // "Mon, at 03:30 PM", and the day, short month and year followed by "at 03:30 PM".
                time = targetFormat.format(c.getTime());
                String time1 = targetFormat1.format(c.getTime());
                String time2 = targetFormat2.format(c.getTime());

                // getTimeAgo receives the shifted time in milliseconds and the three labels, and
                // its result replaces time.
                time = NotificationTimeUtil.getTimeAgo(c.getTimeInMillis(), time, time1, time2);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            return time;

        }


        /**
         * Shows up to three of the post's latest comments in the rows first, second and third. A
         * null array counts as zero comments, and a row is hidden when its comment, its name or
         * its text is null. Arabic-script names get the colon before the name and other names get
         * it after; fonts follow the same Urdu or default rule as the poster's name.
         */
        private void setComment(Post feedItem, int position) {
            // COMM_LENGTH decides how many rows can show. With two comments, first and second are
            // shown and third is hidden.
            final int COMM_LENGTH = feedItem.getLatestComments()==null ? 0:feedItem.getLatestComments().length;
            if (COMM_LENGTH > 0) {
                first.setVisibility(View.VISIBLE);
                Comment comment = feedItem.getLatestComments()[0];
                if(comment!=null && comment.getFullName()!=null && comment.getComment()!=null) {
                    if (comment.getFullName().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            this.fpName.setTypeface(typeface, Typeface.BOLD);
                            this.fpName.setTextSize(20f);
                            this.fpName.setText(" : "+comment.getFullName());
                        } else {
                            this.fpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            this.fpName.setTextSize(16f);
                            this.fpName.setText(" : "+comment.getFullName());
                        }
                    } else
                    {
                        this.fpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        this.fpName.setTextSize(16f);
                        this.fpName.setText(comment.getFullName()+" :");
                    }

                    if (comment.getComment().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            this.fpComment.setTypeface(typeface);
                            this.fpComment.setTextSize(20f);
                        } else {
                            this.fpComment.setTypeface(Typeface.DEFAULT);
                            this.fpComment.setTextSize(16f);
                        }
                    } else {
                        this.fpComment.setTypeface(Typeface.DEFAULT);
                        this.fpComment.setTextSize(16f);
                    }

                    this.fpComment.setText(comment.getComment());
                }
                else
                    first.setVisibility(View.GONE);
            }
            else
                first.setVisibility(View.GONE);

            // The second and third rows repeat the first row's steps on array indexes 1 and 2.
            if (COMM_LENGTH > 1) {
                second.setVisibility(View.VISIBLE);
                Comment comment = feedItem.getLatestComments()[1];
                if (comment!=null && comment.getFullName()!=null && comment.getComment()!=null) {

                    if (comment.getFullName().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            this.spName.setTypeface(typeface, Typeface.BOLD);
                            this.spName.setTextSize(20f);
                            this.spName.setText(" : "+comment.getFullName());
                        } else {
                            this.spName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            this.spName.setTextSize(16f);
                            this.spName.setText(" : "+comment.getFullName());
                        }
                    } else
                    {
                        this.spName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        this.spName.setTextSize(16f);
                        this.spName.setText(comment.getFullName()+" :");
                    }

                    if (comment.getComment().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            this.spComment.setTypeface(typeface);
                            this.spComment.setTextSize(20f);
                        } else {
                            this.spComment.setTypeface(Typeface.DEFAULT);
                            this.spComment.setTextSize(16f);
                        }
                    } else {
                        this.spComment.setTypeface(Typeface.DEFAULT);
                        this.spComment.setTextSize(16f);
                    }
                    this.spComment.setText( comment.getComment());
                }
                else
                    second.setVisibility(View.GONE);
            }
            else
                second.setVisibility(View.GONE);

            if (COMM_LENGTH > 2) {
                third.setVisibility(View.VISIBLE);
                Comment comment = feedItem.getLatestComments()[2];
                if (comment!=null && comment.getFullName()!=null && comment.getComment()!=null) {

                    if (comment.getFullName().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            this.tpName.setTypeface(typeface, Typeface.BOLD);
                            this.tpName.setTextSize(20f);
                            this.tpName.setText(" : "+comment.getFullName());
                        } else {
                            this.tpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            this.tpName.setTextSize(16f);
                            this.tpName.setText(" : "+comment.getFullName());
                        }
                    } else
                    {
                        this.tpName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        this.tpName.setTextSize(16f);
                        this.tpName.setText(comment.getFullName()+" :");
                    }

                    if (comment.getComment().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*")) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            this.tpComment.setTypeface(typeface);
                            this.tpComment.setTextSize(20f);
                        } else {
                            this.tpComment.setTypeface(Typeface.DEFAULT);
                            this.tpComment.setTextSize(16f);
                        }
                    } else {
                        this.tpComment.setTypeface(Typeface.DEFAULT);
                        this.tpComment.setTextSize(16f);
                    }
                    this.tpComment.setText( comment.getComment());
                }
                else
                    third.setVisibility(View.GONE);

            } else
                third.setVisibility(View.GONE);
        }



        /**
         * Creates a new Random on each call and picks one of the six colours with equal chance.
         * The same ColorDrawable objects are handed to every request made by this holder.
         */
        public ColorDrawable getRandomDrawbleColor() {
            int idx = new Random().nextInt(vibrantLightColorList.length);
            return vibrantLightColorList[idx];
        }
    }


    /**
     * Row for a post that is still uploading. Name, avatar and caption are handled as in
     * CellFeedViewHolder, but there are no likes, comments, time label or click wiring. It shows
     * an indeterminate progress bar and loads the picture from the post's image value without the
     * bucket prefix.
     */
    public static class CellFeedUploadViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static and shared by all uploading rows, separate from CellFeedViewHolder's field; it
         * holds the position of the uploading row bound last.
         */
        public static int adapterPos;


        public static int getAdapterPos() {
            return adapterPos;
        }

        public static void setAdapterPos(int adapterPos) {
            CellFeedUploadViewHolder.adapterPos = adapterPos;
        }

        int likeCount;

        public int getLikeCount() {
            return likeCount;
        }

        ImageView ivFeedCenter;
        ProgressBar progressBarLoad;
        ImageView ivLike;
        ImageView ivUserProfile;
        ImageButton btnMore;
        TextView txtName;
        View vBgLike;
        TextView txtNameSec;
        TextView caption;
        FrameLayout vImageRoot;
        TextView txtTime;
        Context context;

        LinearLayout innerSection;

        private ColorDrawable[] vibrantLightColorList = new ColorDrawable[] {
                    new ColorDrawable(Color.parseColor("#a7a9ac")),
                    new ColorDrawable(Color.parseColor("#67829b")),
                    new ColorDrawable(Color.parseColor("#85a7ba")),
                    new ColorDrawable(Color.parseColor("#c2c4c6")),
                    new ColorDrawable(Color.parseColor("#caeaff")),
                    new ColorDrawable(Color.parseColor("#bac6cc"))
            };
        Typeface typeface;
        int mScreenWidth;
        /**
         * Leaves context and typeface null and mScreenWidth at 0; the adapter uses the
         * three-argument constructor.
         */
        public CellFeedUploadViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public CellFeedUploadViewHolder(View itemView, Context cxt, Typeface fontTypeface) {
            super(itemView);
            context = cxt;
            this.typeface =fontTypeface;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            initViews(itemView);
        }



        private void initViews(View itemView) {
            innerSection = itemView.findViewById(R.id.innerSection);

            ivFeedCenter = itemView.findViewById(R.id.ivFeedCenter);
            progressBarLoad = itemView.findViewById(R.id.progressBarLoad);

            ivLike = itemView.findViewById(R.id.ivLike);
            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            btnMore = itemView.findViewById(R.id.btnMore);
            vBgLike = itemView.findViewById(R.id.vBgLike);
            vImageRoot = itemView.findViewById(R.id.vImageRoot);
            txtName = itemView.findViewById(R.id.txtName);
            txtNameSec = itemView.findViewById(R.id.txtNameSec);
            caption = itemView.findViewById(R.id.caption);
            txtTime = itemView.findViewById(R.id.txtTime);
        }

        public void bindView(Post feedItem) {


            // The bar only spins and shows no value, and nothing in this holder hides it.
            progressBarLoad.setIndeterminate(true);


            CellFeedUploadViewHolder.setAdapterPos(getAdapterPosition());


            String fullName = feedItem.getFullName();

            if(fullName.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*"))
            {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    txtName.setTypeface(typeface, Typeface.BOLD);
                    txtName.setTextSize(20f);
                }
                else
                {
                    txtName.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                    txtName.setTextSize(16f);
                }}
            else {
                txtName.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                txtName.setTextSize(16f);
            }

            txtName.setText(fullName);
            this.likeCount = feedItem.getLikes();
            if (feedItem.getUserId().equals(SettingManager.getUserId(context))) {

                if (!feedItem.getUserDisplayPicture().equals("null")) {

                    Glide.with(context).load(Constants.BUCKET_BASE_URL+feedItem.getUserDisplayPicture() + "?" + SettingManager.getUserPictureVersion(context))
                            .placeholder(R.mipmap.ic_launcher).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ivUserProfile);

                } else {
                    Glide.with(context).load(R.mipmap.ic_launcher)
                            .into(ivUserProfile);
                }

            } else {

                if (!feedItem.getUserDisplayPicture().equals("null")) {

                    Glide.with(context).load(Constants.BUCKET_BASE_URL+feedItem.getUserDisplayPicture() + "?" + System.currentTimeMillis() / (1000 * 60 * 30))
                            .placeholder(R.mipmap.ic_launcher).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ivUserProfile);

                } else {
                    Glide.with(context).load(R.mipmap.ic_launcher)
                            .into(ivUserProfile);
                }
            }


                // The requests mirror CellFeedViewHolder's, but getPostImageUrl is loaded as it
                // is, with no thumbnail request and nothing hidden on success.
                if (mScreenWidth > 0 && feedItem.getHeight()> 0)
                {

                    Glide.with(context).load(feedItem.getPostImageUrl())
                            .override(mScreenWidth,feedItem.getHeight())
                            .placeholder(getRandomDrawbleColor())
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    Log.d("image", "model");
                                    return false;
                                }
                            })
                            .into(ivFeedCenter);
                } else if (mScreenWidth > 0)
                    Glide.with(context).load(feedItem.getPostImageUrl())
                            .placeholder(getRandomDrawbleColor())
                            .override(mScreenWidth,550)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                    return false;
                                }
                            })
                            .into(ivFeedCenter);


                    String cap=feedItem.getCaption();


                    if(cap!=null && !cap.isEmpty()) {

                        this.caption.setVisibility(View.VISIBLE);
                        this.txtNameSec.setVisibility(View.VISIBLE);
                        if(cap.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*"))
                        {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                this.caption.setTypeface(typeface);
                                this.caption.setTextSize(20f);
                            }
                            else {
                                this.caption.setTypeface(Typeface.DEFAULT);
                                this.caption.setTextSize(16f);}
                        }
                        else {
                            this.caption.setTypeface(Typeface.DEFAULT);
                            this.caption.setTextSize(16f);}
                        if (cap.length() > 150) {
                            this.caption.setClickable(true);
                            String shortCaption = cap.substring(0, 150)+"...";
                            shortCaption = shortCaption.replaceAll("\n","<br>");
                            shortCaption = shortCaption.replace(" ", "&nbsp;");
                            this.caption.setText(Html.fromHtml(shortCaption + "<font color='blue'><u>"+context.getString(R.string.view_more)+" </u></font>"));

                            // cut the caption down to five lines once it has been laid out
                            this.caption.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (CellFeedUploadViewHolder.this.caption.getLineCount() > 5) {
                                        int lineEndIndex = CellFeedUploadViewHolder.this.caption.getLayout().getLineStart(5);

                                        String text = CellFeedUploadViewHolder.this.caption.getText().toString();
                                        if (lineEndIndex != 0)
                                        {
                                            String newText = text.substring(0,lineEndIndex-1);
                                            newText = newText.replaceAll("\n","<br>");
                                            CellFeedUploadViewHolder.this.caption.setText(Html.fromHtml(newText +  "<font color='blue'> <u>"+context.getString(R.string.view_more)+" </u></font>"));

                                        }
                                    }
                                }
                            });
                            // Uses the platform's built-in web-URL detection rather than the
                            // adapter's pattern.
                            Linkify.addLinks(this.caption, Linkify.WEB_URLS);
                        } else {
                            this.caption.setClickable(false);

                            this.caption.setText(cap);
                            this.caption.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (CellFeedUploadViewHolder.this.caption.getLineCount() > 5) {
                                        CellFeedUploadViewHolder.this.caption.setClickable(true);
                                        int lineEndIndex = CellFeedUploadViewHolder.this.caption.getLayout().getLineStart(5);
                                        String text = CellFeedUploadViewHolder.this.caption.getText().toString();
                                        if (lineEndIndex != 0) {
                                            String newText = text.substring(0,lineEndIndex-1).replaceAll("\n","<br>");
                                            newText = newText.replace(" ", "&nbsp;");
                                            CellFeedUploadViewHolder.this.caption.setText(Html.fromHtml(newText +  "<font color='blue'> <u>"+context.getString(R.string.view_more)+" </u></font>"));
                                        }
                                    }
                                }
                            });
                            Linkify.addLinks(this.caption, Linkify.WEB_URLS);
                        }
                    }
                    else if(cap==null || cap.isEmpty()){
                        this.caption.setClickable(false);
                        this.caption.setText("");
                        this.caption.setVisibility(View.GONE);
                        this.txtNameSec.setVisibility(View.GONE);

                    }
        }

        /**
         * Returns a relative time from TimeUtil.getTimeAgo, comparing the parsed post time with
         * the current moment shifted from the device zone's offset to the CST zone's. If parsing
         * fails, the input text is returned unchanged.
         */
        private String changeDateLayout(String date){
            String time = date;

            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

            try {
                Date postDate = originalFormat.parse(date);

                Calendar c = Calendar.getInstance();
                TimeZone originTz = c.getTimeZone();
                // "CST" is resolved by TimeZone.getTimeZone as a zone ID; its raw offset and DST
                // saving are applied to the current moment below.
                TimeZone localTz = TimeZone.getTimeZone("CST");

                c.setTimeZone(originTz);
                c.add(Calendar.MILLISECOND, originTz.getRawOffset() * -1);
                if (originTz.inDaylightTime(c.getTime())) {
                    c.add(Calendar.MILLISECOND, c.getTimeZone().getDSTSavings() * -1);
                }
                c.add(Calendar.MILLISECOND, localTz.getRawOffset());
                if (localTz.inDaylightTime(c.getTime())) {
                    c.add(Calendar.MILLISECOND, localTz.getDSTSavings());
                }

                // currentTimeZone captures the shifted current moment before c is pointed at the
                // post's time.
                long currentTimeZone = c.getTimeInMillis();
                c.add(Calendar.HOUR, 5 );
                c.setTime(postDate);
                time = TimeUtil.getTimeAgo(c.getTimeInMillis(), currentTimeZone);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            return time;

        }


        public ColorDrawable getRandomDrawbleColor() {
            int idx = new Random().nextInt(vibrantLightColorList.length);
            return vibrantLightColorList[idx];
        }
    }


    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. It only looks up
     * the video cover view.
     */
    public class VideoViewViewHolder extends RecyclerView.ViewHolder {

        private ImageView mVideoCover;

        public VideoViewViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View itemView) {
            mVideoCover = itemView.findViewById(R.id.video_cover_1);

        }

        void bindView(String url) {
        }
    }

    /**
     * Shared by NativeAd rows and mediated-ad rows. It looks up the text views and ad component
     * views once; onBindViewHolder then hands them to the mediated ad.
     */
    private class NativeAdViewHolder extends RecyclerView.ViewHolder {

        TextView title, subtitle, sponsered, body;
        CAMediaView mediaView;
        CANativeAdView adView;
        CACustomView customView;
        CACallToActionView actionView;
        CAAdChoicesView adChoicesView;
        CAAppIconView appIconView;

        NativeAdViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.native_ad_title);
            subtitle = itemView.findViewById(R.id.native_ad_sub_title);
            body = itemView.findViewById(R.id.native_ad_body);
            sponsered = itemView.findViewById(R.id.native_ad_sponsored_label);
            adView = itemView.findViewById(R.id.native_ad_frame);
            customView = itemView.findViewById(R.id.native_custom_view);
            adChoicesView = itemView.findViewById(R.id.ad_choices_container);
            appIconView = itemView.findViewById(R.id.native_ad_icon);
            mediaView = itemView.findViewById(R.id.native_ad_media);
            actionView = itemView.findViewById(R.id.native_ad_call_to_action);
        }

    }


    /**
     * Row for a LocalAd. It binds the title, body, icon, banner and call-to-action button from the
     * ad, using the Urdu font for Arabic-script text.
     */
    private  static class LocalNativeAdViewHolder extends RecyclerView.ViewHolder
    {

        Context context;
        View container;
        Typeface typeface;
        TextView tvAdTitle, tvAdBody,sponsorLabel;
        ImageView adIconView,mediaView,mediaView1,mediaView2,mediaView3;
        Button btnCTA;
        LinearLayout adChoicesContainer,llmediaScrollView;
        HorizontalScrollView mediaScrollView;


        LocalNativeAdViewHolder(View container,Context context)
        {
            super(container);
            this.context=context;
            // The font is read from the assets again for each holder, separately from the
            // adapter's copy.
            typeface= Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
            this.container=container;
            adIconView = container.findViewById(R.id.adIconView);
            tvAdTitle = container.findViewById(R.id.tvAdTitle);
            tvAdBody= container.findViewById(R.id.tvAdBody);
            btnCTA= container.findViewById(R.id.btnCTA);
            adChoicesContainer= container.findViewById(R.id.adChoicesContainer);
            llmediaScrollView= container.findViewById(R.id.llmediaScrollView);
            mediaView= container.findViewById(R.id.mediaView);
            mediaView1= container.findViewById(R.id.mediaView1);
            mediaView2= container.findViewById(R.id.mediaView2);
            mediaView3= container.findViewById(R.id.mediaView3);
            sponsorLabel= container.findViewById(R.id.sponsored_label);
            mediaScrollView = container.findViewById(R.id.mediaScrollView);

        }

         /**
          * Empty fields make their views INVISIBLE rather than GONE, so the row keeps its layout
          * size whatever the ad contains.
          */
         public void bindView(LocalAd localAd)
        {

            // A missing title or description takes the default face, as a non-Urdu text does.
            if (localAd.getTitle() != null && localAd.getTitle().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    this.tvAdTitle.setTypeface(typeface,Typeface.NORMAL);
                    this.tvAdTitle.setTextSize(20f);
                }
                else
                {
                    this.tvAdTitle.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                    this.tvAdTitle.setTextSize(16f);
                }}
            else {
                this.tvAdTitle.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                this.tvAdTitle.setTextSize(16f);
            }

            if (localAd.getDescription() != null && localAd.getDescription().matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200c\u200b-\\uFEFF].*")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    this.tvAdBody.setTypeface(typeface,Typeface.NORMAL);
                    this.tvAdBody.setTextSize(20f);
                }
                else{
                    this.tvAdBody.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                    this.tvAdBody.setTextSize(16f);}}
            else {
                this.tvAdBody.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                this.tvAdBody.setTextSize(16f);
            }

            if (!TextUtils.isEmpty(localAd.getDescription())) {
                this.tvAdBody.setText(localAd.getDescription());
                this.tvAdBody.setVisibility(View.VISIBLE);
            }
            else {
                this.tvAdBody.setVisibility(View.INVISIBLE);
            }



            if (!TextUtils.isEmpty(localAd.getTitle())) {
                this.tvAdTitle.setText(localAd.getTitle());
                this.tvAdTitle.setVisibility(View.VISIBLE);
            }
            else
                this.tvAdTitle.setVisibility(View.INVISIBLE);

            if(!TextUtils.isEmpty(localAd.getSmall_image()))
            {
                this.adIconView.setVisibility(View.VISIBLE);
                // Image paths are built as BASE_URL_LOCAL_ADS, then "ads/", the ad's email, "_",
                // the profile id, "/" and the file name. For profile 7 and icon.png, the tail is
                // ads/<email>_7/icon.png.
                String covarImageAddress = Constants.BASE_URL_LOCAL_ADS+"ads/"+localAd.getEmail()+"_"+localAd.getProfileId()+"/"+localAd.getSmall_image();

                Glide.with(context)
                        .load(covarImageAddress)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(this.adIconView);
            }
            else
                this.adIconView.setVisibility(View.INVISIBLE);


            // A banner makes the single media view visible and hides the scroll view. Without a
            // banner, the media view becomes invisible and the scroll view keeps whatever
            // visibility it already had.
            if(!TextUtils.isEmpty(localAd.getBanner_image()))
            {
                this.mediaView.setVisibility(View.VISIBLE);
                this.mediaScrollView.setVisibility(View.GONE);
                String covarImageAddress=Constants.BASE_URL_LOCAL_ADS+"ads/"+localAd.getEmail()+"_"+localAd.getProfileId()+"/"+localAd.getBanner_image();

                Glide.with(context)
                        .load(covarImageAddress)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(this.mediaView);

            }
            else
                this.mediaView.setVisibility(View.INVISIBLE);



            // The button-text check runs last, so it sets the final visibility. A link without
            // button text ends invisible; button text without a link ends visible.
            if (!TextUtils.isEmpty(localAd.getLink())) {
                this.btnCTA.setVisibility(View.VISIBLE);
            }
            else
                this.btnCTA.setVisibility(View.INVISIBLE);

            if (!TextUtils.isEmpty(localAd.getButton_text())) {
                this.btnCTA.setVisibility(View.VISIBLE);
                this.btnCTA.setText(localAd.getButton_text());

            }
            else
                this.btnCTA.setVisibility(View.INVISIBLE);


        }

    }

    /**
     * Default Toro selector that select() and reverse() delegate to.
     */
    final PlayerSelector origin;

    /**
     * Copies the default choice so it can be filtered, then drops at most one player: the one
     * whose order equals lastUserPause. The loop stops right after the removal. While
     * lastUserPause is -1, the default choice is returned unchanged.
     */
    @NonNull
    @Override
    public Collection<ToroPlayer> select(@NonNull Container container, @NonNull List<ToroPlayer> items) {
        Collection<ToroPlayer> results = origin.select(container, items);
        ArrayList<ToroPlayer> filtered = new ArrayList<>(results);
        // leave out the player the user paused last
        if (lastUserPause.get() >= 0) {
            for (ToroPlayer player : filtered) {
                if (player.getPlayerOrder() == lastUserPause.get()) {
                    filtered.remove(player);
                    break;
                }
            }
        }

        return filtered;
    }

    /**
     * Returns the default selector's reverse, which does not apply the lastUserPause filter.
     */
    @NonNull
    @Override
    public PlayerSelector reverse() {
        return origin.reverse();
    }

    /**
     * A player's order is used as its own cache key, so saved playback state follows an adapter
     * position. getOrderForKey maps the key back and returns null for any key that is not an
     * Integer.
     */
    @Nullable
    @Override
    public Object getKeyForOrder(int order) {
        return order;
    }

    @Nullable
    @Override
    public Integer getOrderForKey(@NonNull Object key) {
        return key instanceof Integer ? (Integer) key : null;
    }

    /**
     * Order of the player the user paused last; -1 means none, and no player is then removed in
     * select().
     */
    final AtomicInteger lastUserPause = new AtomicInteger(-1);

    /**
     * Collects, in list order, at most the first 10 posts that are not uploading, and skips ads
     * and other entries. A list with 15 such posts yields the first 10; a null or empty list
     * yields an empty one.
     */
    public ArrayList<Post> getPostForCache(){

        ArrayList<Post> posts= new ArrayList<>();
        if(allFeeds!=null && allFeeds.size()>0)
        for (int i=0;i<allFeeds.size();i++)
        {
            if(allFeeds.get(i) instanceof Post && !((Post)allFeeds.get(i)).isUploading())
            {
                if(posts.size()!=10)
                posts.add(posts.size(),((Post)allFeeds.get(i)));
                else
                break;
            }
        }

        return posts;
    }

    public void removePostAt(int pos){
        allFeeds.remove(pos);
        notifyItemRemoved(pos);
        // Marks the rows from pos onward as changed so they rebind at their new positions. The
        // count passed is the full new size, which covers every row from pos to the end.
        notifyItemRangeChanged(pos, allFeeds.size());

    }

    /**
     * Behaves like setData: the caller's list is kept as it is and nothing is notified.
     */
    public void updateData(ArrayList<Object> allPosts) {
        this.allFeeds=allPosts;

    }

    /**
     * Callbacks for taps on post and local-ad rows. Int arguments are adapter positions read at
     * tap time, and Object arguments are raw entries of allFeeds, which for post rows are Posts.
     */
    public interface  OnFeedItemClickListener {

        void onMoreClick(View v, int position, ImageView vToAttachPopup, Object objPost);

        /**
         * Sent for the first tap on the post picture. A second tap within one second goes to
         * onDoubleClick instead.
         */
        void onFeedCenterLikeClick(View view, int position);

        /**
         * Receives the whole local-ad row view, not the button that was tapped.
         */
        void onLocalAdClick(int position, View view);

        void onLikeClick(View view, int position);

        void onCommentsClick(View view, int position);

        void onProfileClick(View view, Object objPost);

        void onViewAllComments(View view, int position);

        void onLikeTextClick(View v, Object objPost);

        void onNameSecClick(View v, Object objPost);

        void onClickDownload(int position, Object objPost);

        /**
         * Sent for a tap on the caption, with the row's entry.
         */
        void onMoreText(Object object);

        /**
         * Sent for a long press on the caption, with the row's entry and the caption view.
         */
        void longClickOnCaption(Object object, View view);

        void onDoubleClick(Object object, View view);

        void onClickProfile(View v, Object object);
    }

}
