/*
 * A RecyclerView adapter that shows a feed of uploaded posts, one row per post, each inflated from
 * feed_item_upload. onBindViewHolder first sets the main image's height from the post's width and
 * height against the screen width, then hands the post to the view holder's bindView. bindView
 * fills in the name, profile picture, main image, caption and relative time. Text that matches the
 * Arabic-script pattern gets the bundled font on API 18 and above. The adapter owns only the list
 * reference; setData and clearData replace it without calling any notify method, so the caller
 * must refresh the view.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;
import com.velvevex.urdu.text.photos.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * getItemViewType returns ITEM_TYPE_NORMAL for every position, so onCreateViewHolder ignores
 * viewType and always builds the same holder type.
 */
public class FeedUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  public static final int VIEW_TYPE_DEFAULT = 1;
  public Context context;
  private ArrayList<Post> allUploadPost;
  private Typeface typeFace;

  /**
   * The font is loaded from assets once here and passed to every holder, so rows do not reload it.
   * The screen width is read in pixels from the default display and sizes every row's image.
   */
  public FeedUploadAdapter(Context context) {
    this.context = context;
    allUploadPost = new ArrayList<Post>();
    typeFace = Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
    scale = context.getResources().getDisplayMetrics().density;


    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    mScreenWidth = size.x;


  }

  public static final int ITEM_TYPE_NORMAL = 0;
  public static final int ITEM_TYPE_AD = 1;
  int mScreenWidth;
  float scale;

  @Override
  public int getItemViewType(int position) {
    return ITEM_TYPE_NORMAL;
  }

  /**
   * Stores the caller's list itself, not a copy, so later changes to that list show in the
   * adapter. Passing null is allowed for getItemCount, but binding would then fail.
   */
  public void setData(ArrayList<Post> list) {
    allUploadPost = list;
  }

  /**
   * Swaps in a new empty list instead of clearing the old one, so a list earlier given to setData
   * is left untouched.
   */
  public void clearData() {
    this.allUploadPost = new ArrayList<Post>();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder vh;

    View view = LayoutInflater.from(context).inflate(R.layout.feed_item_upload, parent, false);

    vh = new CellFeedUploadViewHolder(view, context, typeFace);

    return vh;

  }


  public void unlikeImageChange(int pos) {
  }

  @Override

  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // A zero width means the post has no stored size. In that case a fixed ratio is used: with a
    // 1080 px screen, 1080 / 0.6514286 gives a height of 1657.
    if (allUploadPost.get(position).getWidth() != 0) {
      // The cast to float keeps the fraction. For example, 800 by 600 gives 1.333, and a 1080 px
      // screen then gets a row height of 810. A non-zero width with a zero height gives an
      // infinite ratio, so the height becomes 0.
      float aspectRatio =
          (float) allUploadPost.get(position).getWidth() /
              allUploadPost.get(position).getHeight();

      int finalHeight = (int) (mScreenWidth / aspectRatio);


      ((CellFeedUploadViewHolder) holder).ivFeedCenter.setLayoutParams(
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, finalHeight));
    } else {

      float aspectRatio = 0.6514286f;
      int finalHeight = (int) (mScreenWidth / aspectRatio);

      ((CellFeedUploadViewHolder) holder).ivFeedCenter.setLayoutParams(
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, finalHeight));


    }

    ((CellFeedUploadViewHolder) holder).bindView(allUploadPost.get(position));

  }

  @Override
  public int getItemCount() {
    // Guards against a null list so the RecyclerView sees zero rows instead of throwing.
    return (allUploadPost != null) ? (allUploadPost.size()) : 0;

  }


  /**
   * ArrayList.remove throws for a position outside the list. The range change after the removal
   * rebinds the rows from that position on, so their stored positions match the shifted list. Its
   * count is the whole new size, which covers at least every shifted row.
   */
  public void removePostAt(int position) {
    allUploadPost.remove(position);
    notifyItemRemoved(position);
    notifyItemRangeChanged(position, allUploadPost.size());
  }

  public static class CellFeedUploadViewHolder extends RecyclerView.ViewHolder {

    /**
     * A static field shared by all holders. Each bindView overwrites it, so it holds the position
     * of whichever row was bound most recently.
     */
    public static int adapterPos;
    View vBgLike;
    ImageView ivFeedCenter, ivLike;
    ImageView ivUserProfile;
    FrameLayout vImageRoot;
    TextView txtName;
    TextView caption;
    int likeCount;
    Typeface typeFace;
    ImageButton btnMore;
    TextView txtNameSec;
    TextView txtTime;
    ProgressBar progressBarLoad;
    LinearLayout innerSection;
    Context context;
    int mScreenWidth;

    /**
     * This constructor leaves context and typeFace null and mScreenWidth 0. bindView then skips
     * the main image load, because both load branches need a positive width. The adapter itself
     * uses the three-argument constructor.
     */
    public CellFeedUploadViewHolder(View view) {
      super(view);
      initViews(view);

    }

    public static int getAdapterPos() {
      return adapterPos;

    }

    public static void setAdapterPos(int pos) {
      adapterPos = pos;
    }

    public CellFeedUploadViewHolder(View v, Context context, Typeface typeFace) {
      super(v);
      this.context = context;
      this.typeFace = typeFace;
      Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      mScreenWidth = size.x;
      initViews(v);

    }

    public int getLikeCount() {
      return likeCount;
    }


    private void initViews(View v) {
      innerSection = v.findViewById(R.id.innerSection);

      ivFeedCenter = v.findViewById(R.id.ivFeedCenter);
      progressBarLoad = v.findViewById(R.id.progressBarLoad);
      ivLike = v.findViewById(R.id.ivLike);
      ivUserProfile = v.findViewById(R.id.ivUserProfile);
      btnMore = v.findViewById(R.id.btnMore);
      vBgLike = v.findViewById(R.id.vBgLike);
      vImageRoot = v.findViewById(R.id.vImageRoot);

      txtName = v.findViewById(R.id.txtName);
      txtNameSec = v.findViewById(R.id.txtNameSec);
      caption = v.findViewById(R.id.caption);

      txtTime = v.findViewById(R.id.txtTime);

    }

    /**
     * Works from top to bottom: name styling, avatar, main image, caption, then time. Each branch
     * sets every text property it touches, so a recycled row never keeps the font or size of the
     * post it showed before.
     */
    public void bindView(Post post) {
      CellFeedUploadViewHolder.setAdapterPos(getAdapterPosition());

      String name = post.getFullName();
      // The pattern finds any single character from the listed blocks anywhere in the name. (?s)
      // lets the dots cross newlines, so names that span several lines still match.
      boolean isUrdu = name.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*");
      if (isUrdu) {
        // JELLY_BEAN_MR1 is API 17, so only API 18 and above get the bundled font, at the larger
        // size 20.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
          txtName.setTypeface(typeFace, Typeface.BOLD);
          txtName.setTextSize(20);
        } else {
          txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
          txtName.setTextSize(16);
        }

      } else {
        txtName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        txtName.setTextSize(16);


      }

      txtName.setText(name);

      likeCount = post.getLikes();

      // For the signed-in user's own posts, the stored picture version is added as the query. The
      // URL, and with it the Glide cache key, changes only when that version changes.
      if (post.getUserId().equals(SettingManager.getUserId(context))) {
        // This compares against the literal text "null", not a null reference.
        if (!post.getUserDisplayPicture().equals("null")) {
          Glide.with(context)
              .load(Constants.BUCKET_BASE_URL + post.getUserDisplayPicture() +
                  "?" + SettingManager.getUserPictureVersion(context))
              .placeholder(R.mipmap.ic_launcher)
              .dontAnimate()
              .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivUserProfile);
        } else {
          Glide.with(context).load(R.mipmap.ic_launcher).into(ivUserProfile);

        }
      } else {
        if (!post.getUserDisplayPicture().equals("null")) {
          // The query is the current half-hour slot: the milliseconds divided by 1,800,000. For
          // example, 3,600,000 ms gives 2, so other users' pictures get a new URL at most once
          // every thirty minutes.
          Glide.with(context).load(Constants.BUCKET_BASE_URL + post
              .getUserDisplayPicture() + "?" + String.valueOf(System.currentTimeMillis() / (30 * 60 * 1000)))
              .placeholder(R.mipmap.ic_launcher)
              .dontAnimate()
              .diskCacheStrategy(DiskCacheStrategy.SOURCE)
              .into(ivUserProfile);

        } else {
          Glide.with(context).load(R.mipmap.ic_launcher).into(ivUserProfile);

        }
      }


      // This loads the same URL with no size override and serves as the thumbnail while the sized
      // request completes.
      DrawableTypeRequest thumbnailRequest = Glide
          .with(context)
          .load(Constants.BUCKET_BASE_URL + post.getPostImageUrl());

      // The override uses the post's stored height as given, not the height computed in
      // onBindViewHolder. When the stored height is zero, a fixed height of 550 is used instead.
      // When mScreenWidth is 0, no request is made at all.
      if (mScreenWidth > 0 && post.getHeight() > 0) {

        Glide.with(context)
            .load(Constants.BUCKET_BASE_URL + post.getPostImageUrl())
            .override(mScreenWidth, post.getHeight())
            .placeholder(getRandomDrawbleColor())

            .crossFade()
            .diskCacheStrategy(DiskCacheStrategy.RESULT)

            .listener(new RequestListener<String, GlideDrawable>() {
              @Override
              public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean
                  isFirstResource) {
                return false;
              }

              @Override
              public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                             boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
              }
            })
            .thumbnail(thumbnailRequest)
            .into(ivFeedCenter);

      } else if (mScreenWidth > 0) {

        Glide.with(context)
            .load(Constants.BUCKET_BASE_URL + post.getPostImageUrl())
            .placeholder(getRandomDrawbleColor())
            .override(mScreenWidth, 550)


            .crossFade()
            .diskCacheStrategy(DiskCacheStrategy.RESULT)

            .listener(new RequestListener<String, GlideDrawable>() {
              @Override
              public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean
                  isFirstResource) {
                return false;
              }

              @Override
              public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                             boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
              }
            })
            .thumbnail(thumbnailRequest)
            .into(ivFeedCenter);

      }


      String text = post.getCaption();


      if (text != null && !text.isEmpty()) {

        caption.setVisibility(View.VISIBLE);
        txtNameSec.setVisibility(View.VISIBLE);

        isUrdu = text.matches("(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\uFEFF].*");
        if (isUrdu) {
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            caption.setTypeface(typeFace);
            caption.setTextSize(20);
          } else {
            caption.setTypeface(Typeface.DEFAULT);
            caption.setTextSize(16);

          }

        } else {
          caption.setTypeface(Typeface.DEFAULT);
          caption.setTextSize(16);

        }
        // Long captions are cut to 150 characters plus "..." and become clickable. They are then
        // rendered as HTML with a blue underlined view-more label added.
        if (text.length() > 150) {
          caption.setClickable(true);

          text = text.substring(0, 150) + ("...");
          // Html.fromHtml collapses newlines and runs of spaces, so they are turned into <br> and
          // &nbsp; to keep the caption's layout.
          text = text.replaceAll("\n", "<br>");
          text = text.replace(" ", "&nbsp;");
          caption.setText(Html.fromHtml(text + "<font color='blue'><u>" + context.getString(R.string.view_more)
              + " " + "</u></font>"));
          // The check is posted so it runs after layout, when getLineCount and getLayout reflect
          // the set text.
          caption.post(new Runnable() {
            @Override
            public void run() {
              if (caption.getLineCount() > 5) {
                // Cut the text down to its first five lines
                int lineStart = caption.getLayout().getLineStart(5);
                String line = caption.getText().toString();
                // Guards the substring, since a start of 0 would give an end index of -1.
                if (lineStart != 0) {
                  line = line.substring(0, lineStart - 1);
                  // The text read back from the view already holds non-breaking spaces from the
                  // entities, and line breaks as newline characters. So only newlines are turned
                  // back into <br> here.
                  line = line.replaceAll("\n", "<br>");

                  caption.setText(Html.fromHtml(line + "<font color='blue'><u>" + context.getString(R.string.view_more) + " " +
                      "</u></font>"));
                }
              }
            }
          });

        } else {
          // Short captions are set as plain text and are not clickable. Only the posted check may
          // make them clickable, if the text wraps to more than five lines.
          caption.setClickable(false);
          caption.setText(text);
          caption.post(new Runnable() {
            @Override
            public void run() {
              if (caption.getLineCount() > 5) {
                // Cut the text down to its first five lines
                caption.setClickable(true);
                int lineStart = caption.getLayout().getLineStart(5);
                String line = caption.getText().toString();
                if (lineStart != 0) {
                  line = line.substring(0, lineStart - 1);
                  line = line.replaceAll("\n", "<br>");
                  // Here the text read back is plain, so spaces are turned into entities as well,
                  // keeping their spacing once Html.fromHtml parses it.
                  line = line.replace(" ", "&nbsp;");
                  caption.setText(Html.fromHtml(line + "<font color='blue'><u>" + context.getString(R.string.view_more) + " " +
                      "</u></font>"));
                }
              }
            }
          });
        }

      } else {

        // A null or empty caption hides both caption views, and txtNameSec shows only when there
        // is a caption.
        caption.setClickable(false);
        caption.setText("");
        caption.setVisibility(View.GONE);
        txtNameSec.setVisibility(View.GONE);
      }


      String time = changeDateLayout(post.getDate());
      txtTime.setText(time);
    }

    private String changeDateLayout(String date) {
      // 'Z' is a quoted literal here, so the parser is set to UTC, the zone it names, and the
      // parsed moment is compared with the current one. If the string does not parse, the raw
      // input string is returned unchanged.
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      format.setTimeZone(TimeZone.getTimeZone("UTC"));

      Date dt = null;
      try {
        dt = format.parse(date);

        // TimeUtil receives the parsed moment and the current time, both in epoch milliseconds.
        return TimeUtil.getTimeAgo(dt.getTime(), System.currentTimeMillis());


      } catch (ParseException e) {
        e.printStackTrace();
      }
      return date;
    }

    /**
     * An instance field, so each holder has its own six drawables, shared across that holder's
     * loads.
     */
    private ColorDrawable[] vibrantLightColorList = {
        new ColorDrawable(Color.parseColor("#a7a9ac")),
        new ColorDrawable(Color.parseColor("#67829b")),
        new ColorDrawable(Color.parseColor("#85a7ba")), new ColorDrawable(Color.parseColor("#c2c4c6")),
        new ColorDrawable(Color.parseColor("#caeaff")),
        new ColorDrawable(Color.parseColor("#bac6cc"))};

    /**
     * A new Random on each call picks one of the six colors with equal chance, so a row's
     * placeholder color can change every time it is bound.
     */
    public ColorDrawable getRandomDrawbleColor() {
      int idx = new Random().nextInt(vibrantLightColorList.length);
      return vibrantLightColorList[idx];
    }

  }


}
