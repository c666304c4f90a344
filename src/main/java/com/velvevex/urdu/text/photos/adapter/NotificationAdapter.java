/*
 * Shows a list that mixes notification rows with banner ads. Entries that are Notification objects
 * are drawn from noti_item, and every other entry is treated as an AdView that is moved into a
 * banner container. onCreateViewHolder wires the click listeners once per holder, and those
 * listeners report the holder's position at click time to the NotiItemClick set through
 * setNotiItemClick. Binding fills the sender's picture, name, action text, read state and follow
 * button. It also shows a relative time from changeNotifiDateTime, which shifts the stored
 * timestamp to device-local time before handing it to NotificationTimeUtil.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.Notification;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;
import com.velvevex.urdu.text.photos.utils.NotificationTimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_AD = 1;
    /**
     * Receives row and follow-button clicks. The listeners call it without a null check, so it
     * must be set before the list can be tapped.
     */
    private NotiItemClick notiItemClick;
    /**
     * Shared with the caller. It holds Notification and AdView objects in display order, and the
     * class of each entry decides the view type of its position.
     */
    ArrayList<Object> notifications;
    Context context;

    /**
     * Returns the id for a row. For an ad row it falls back to the notification just before it, so
     * an ad is expected to follow a notification rather than sit at position 0.
     */
    public String getPostId(int pos) {

        if (notifications.get(pos) instanceof Notification)
            return ((Notification)notifications.get(pos)).get_id();
        else if (notifications.get(pos - 1) instanceof Notification)
            return ((Notification)notifications.get(pos - 1)).get_id();
        else
            return ((Notification)notifications.get(pos - 1)).get_id();
    }

    public void setNotiItemClick(NotiItemClick notiItemClick) {
        this.notiItemClick = notiItemClick;
    }

    public NotificationAdapter(ArrayList<Object> list, Context context) {
        notifications = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only type 0 gets click wiring; any other type gets an empty banner container that
        // onBindViewHolder fills.
        switch (viewType) {
            case ITEM_TYPE_NORMAL: {
                View v = LayoutInflater.from(context).inflate(R.layout.noti_item, viewGroup, false);
                NotiViewHolder vh = new NotiViewHolder(v);
                setupClickableViews(v, vh);
                return vh;
            }
            default: {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_ad_container, viewGroup, false);
                return new AdViewHolder(v);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != ITEM_TYPE_NORMAL) {
            AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
            // The ad view is stored in the list itself, so the same AdView instance may be bound
            // to different holders over time.
            AdView adView = (AdView) notifications.get(position);
            ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
            // Clearing the container first drops an ad left from the holder's earlier binding.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A View can have only one parent, so adding an ad still attached to an earlier
            // container would throw IllegalStateException. Detaching it first lets it move to this
            // holder.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Add the banner ad to the holder's container.
            adCardView.addView(adView);
        } else {
            ((NotificationAdapter.NotiViewHolder) viewHolder).bindView((Notification) notifications.get(position));
        }
    }

    private void setupClickableViews(final View view, final NotiViewHolder notiViewHolder) {
        notiViewHolder.layNotiItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item click passes the clicked layout, while the follow click below passes
                // the whole row view. Both read the position when tapped, so a recycled holder
                // reports its current row.
                notiItemClick.OnItemClick(v, notiViewHolder.getAdapterPosition());
            }
        });
        notiViewHolder.txtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notiItemClick.onItemFollowClick(view, notiViewHolder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a Notification counts as an ad, and onBindViewHolder casts it to
        // AdView.
        return notifications.get(position) instanceof Notification ? ITEM_TYPE_NORMAL
                : ITEM_TYPE_AD;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class NotiViewHolder extends RecyclerView.ViewHolder {

        TextView txtNotification, txtNotifiDesc, txtDate;
        ImageView imgForFolowLikeComent, imgDisplayPic;
        ImageButton txtFollow;
        LinearLayout layNotiItem;

        public NotiViewHolder(View view) {
            super(view);
            txtNotification = view.findViewById(R.id.txtNotification);
            txtNotifiDesc = view.findViewById(R.id.txtNotifiDesc);
            txtDate = view.findViewById(R.id.txtDate);
            imgForFolowLikeComent = view.findViewById(R.id.imgForFolowLikeComent);
            imgDisplayPic = view.findViewById(R.id.imgUserDisplayPic);
            layNotiItem = view.findViewById(R.id.layNotiItem);
            txtFollow = view.findViewById(R.id.txtFollow);
        }

        public void bindView(Notification notification) {
            // The picture version from settings is appended as a query, so a new version yields a
            // new URL and the cached image is not reused.
            Glide.with(context)
                    .load(Constants.BUCKET_BASE_URL + notification.getUserDisplayPicture() + "?" + SettingManager.getUserPictureVersion(context))
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imgDisplayPic);
            // Each of the four known types bolds the sender's HTML-escaped, trimmed name and picks
            // the matching description and icon. comment and comment_reply share the comment icon.
            if (notification.getNotification_type().equals("follow")) {

                String followText = "<b>" + TextUtils.htmlEncode(notification.getFullName().trim()) + "</b> ";

                txtNotification.setText(Html.fromHtml(followText));
                txtNotifiDesc.setText(R.string.started_following_you);
                imgForFolowLikeComent.setImageResource(R.drawable.ic_follwer);
            } else if (notification.getNotification_type().equals("like")) {
                String followText = "<b>" + TextUtils.htmlEncode(notification.getFullName().trim()) + "</b> ";

                txtNotification.setText(Html.fromHtml(followText));
                txtNotifiDesc.setText(R.string.like_your_post);
                imgForFolowLikeComent.setImageResource(R.drawable.ic_like);
            } else if (notification.getNotification_type().equals("comment")) {
                String followText = "<b>" + TextUtils.htmlEncode(notification.getFullName().trim()) + "</b> ";

                txtNotification.setText(Html.fromHtml(followText));
                txtNotifiDesc.setText(R.string.comment_on_your_post);
                imgForFolowLikeComent.setImageResource(R.drawable.ic_comment);
            } else if (notification.getNotification_type().equals("comment_reply")) {
                String followText = "<b>" + TextUtils.htmlEncode(notification.getFullName().trim()) + "</b> ";

                txtNotification.setText(Html.fromHtml(followText));
                txtNotifiDesc.setText(R.string.replied_to_a_comment);
                imgForFolowLikeComent.setImageResource(R.drawable.ic_comment);
            }
            // Unread rows get a tinted background and all others white. This is set on every bind,
            // so a recycled row does not keep the old colour.
            if (notification.getStatus().equals("unread"))
                layNotiItem.setBackgroundColor(Color.parseColor("#EEF4FF"));
            else
                layNotiItem.setBackgroundColor(Color.parseColor("#ffffff"));
            txtDate.setText(changeNotifiDateTime(notification.getDate()));
            // The follow button is hidden once the sender is already followed.
            if (notification.isFollowed()) {
                txtFollow.setVisibility(View.GONE);
            } else {
                txtFollow.setVisibility(View.VISIBLE);
            }
        }
    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;

        NativeExpressAdViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.ad_card_view);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);

        }
    }


    public interface NotiItemClick {
        void OnItemClick(View v, int pos);

        void onItemFollowClick(View view, int position);
    }

    /**
     * Returns null when the date string cannot be parsed, after printing the stack trace.
     */
    private String changeNotifiDateTime(String notifiDate) {
        // No time zone is set on this parser, so the digits are read as device-local time even
        // though the string ends in a literal Z. The offset added further down shifts them to the
        // true local time.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        DateFormat timeOnlyFormat = new SimpleDateFormat("'at' hh:mm aa", Locale.US);
        DateFormat weekdayTimeFormat = new SimpleDateFormat("EEE, 'at' hh:mm a", Locale.US);
        DateFormat fullDateFormat = new SimpleDateFormat("dd MMM yyyy 'at' hh:mm a", Locale.US);

        String displayDate = null;
        try {
            Date date = sourceFormat.parse(notifiDate);
            Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();

            TimeZone timeZoneSource = TimeZone.getTimeZone("GMT");
            Calendar calendarSource = cal;
            calendarSource.setTimeZone(tz);

                /* tz is now GMT */
            calendarSource.add(Calendar.MILLISECOND, tz.getRawOffset() * -1);
                /* if we are now in DST, back off by the delta.  Note that we are checking the GMT date, this is the KEY. */
            if (tz.inDaylightTime(calendarSource.getTime())) {
                calendarSource.add(Calendar.MILLISECOND, calendarSource.getTimeZone().getDSTSavings() * -1);
            }
            /* now make local timezone appropriate DST */
            calendarSource.add(Calendar.MILLISECOND, timeZoneSource.getRawOffset());
            if (timeZoneSource.inDaylightTime(calendarSource.getTime())) {
                calendarSource.add(Calendar.MILLISECOND, timeZoneSource.getDSTSavings());
            }

            // From here the calendar holds the parsed moment, and the offset computed below is
            // added to it.
            calendarSource.setTime(date);
            // This offset is the zone's raw offset, plus DST savings when DST is in effect at the
            // parsed moment, so a date of the other season keeps its own offset.
            int offsetSource_M = tz.getRawOffset();

            if (tz.inDaylightTime(date)) {
                offsetSource_M = offsetSource_M + tz.getDSTSavings();
            }
            // Example at UTC+5:30, an offset of 19800000 ms: 19800000/1000/60 is 330 minutes, so
            // hour is 5 and min is 330 % 60 = 30. At UTC−3:30 both parts come out negative (−3 and
            // −30), so the shift still goes the right way.
            int hour = offsetSource_M / 1000 / 60 / 60;
            int min = (offsetSource_M / 1000 / 60) % 60;
            calendarSource.add(Calendar.HOUR, hour);
            calendarSource.add(Calendar.MINUTE, min);

            // All three candidate texts are formatted from the shifted time, and
            // NotificationTimeUtil chooses among them using that same time in milliseconds.
            String timeOnly = timeOnlyFormat.format(calendarSource.getTime());
            String weekdayTime = weekdayTimeFormat.format(calendarSource.getTime());
            String fullDate = fullDateFormat.format(calendarSource.getTime());

            displayDate = NotificationTimeUtil.getTimeAgo(calendarSource.getTimeInMillis(), timeOnly, weekdayTime, fullDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayDate;
    }

}
