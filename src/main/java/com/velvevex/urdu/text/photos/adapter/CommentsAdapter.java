/*
 * Shows a list of comments in a RecyclerView, with one row per comment: the author's avatar, name,
 * comment text, relative time, a preview of the first reply and a count of further replies. Rows
 * come from an internal list that setData, addItem and removeItem change, and binding reads that
 * list by position, so each change needs the matching notify call. addItem, removeItem and
 * updateItems make that call; setData does not. Clicks on a row's views go to a single
 * OnItemClickListener along with the row's current position, so that listener must be set before
 * the first click. Text containing Arabic-script characters gets a bundled font, and each avatar
 * URL carries a query value that controls when Glide fetches the image again.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;
import com.velvevex.urdu.text.photos.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int avatarSize;
    private Context context;
    /**
     * Backing list, read by position. setData stores the caller's own list here, not a copy, so
     * later changes the caller makes to that list show up here without any notify call.
     */
    ArrayList<Comment> allComments;

    Typeface typeface;
    public CommentsAdapter(Context context) {
        this.context = context;
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
        allComments = new ArrayList<>();
        // The font is loaded once and shared by every row, so binding never reads the asset again.
        typeface = Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
    }

    private int lastAnimatedPosition = -1;
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false takes layout params from the RecyclerView
        // but leaves adding the view to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        final CommentViewHolder commentViewHolder = new CommentViewHolder(view);
        setupClickableViews(view, commentViewHolder);
        return commentViewHolder;
    }

    /**
     * Listeners are attached once per holder rather than on every bind. Each one reads the
     * position when the click happens, so a holder reused for another row still reports the right
     * index.
     */
    private void setupClickableViews(final View view, final CommentViewHolder commentViewHolder) {
        commentViewHolder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar and name callbacks receive the whole row view, while the more and
                // reply callbacks receive the view that was clicked.
                onItemClickListener.onClickUserProfile(view, commentViewHolder.getAdapterPosition());
            }
        });
        commentViewHolder.tvCommentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickUserName(view, commentViewHolder.getAdapterPosition());
            }
        });
        commentViewHolder.btnCommentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickMore(v, commentViewHolder.getAdapterPosition());
            }
        });
        commentViewHolder.txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickReply(v, commentViewHolder.getAdapterPosition());
            }
        });
        // Tapping the reply preview has the same effect as tapping the reply link: both call
        // onClickReply.
        commentViewHolder.layReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickReply(v, commentViewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentViewHolder commentHolder = (CommentViewHolder) holder;
        String commentText = allComments.get(position).getComment();
        // Only the signed-in user's own comments show the more button. Every comment must carry a
        // non-null user id, since equals is called on it.
        if(allComments.get(position).getUserId().equals(SettingManager.getUserId(context))){
            commentHolder.btnCommentMore.setVisibility(View.VISIBLE);
        }else {
            commentHolder.btnCommentMore.setVisibility(View.GONE);
        }
        // The (?s) flag lets the dot match newlines, so a multi-line comment is tested as a whole.
        // The text matches when at least one of its characters falls in the class.
        String pattern = "(?s).*[\\p{InArabic}\\u0600-\\u06FF\\u0750-\\u077F\\uFB50-\\uFDFF\\uFE70\u200C\u200B-\\uFEFF].*";

        if(commentText.matches(pattern)) {
            // API levels above JELLY_BEAN_MR1 get the bundled font at 20sp. Older devices fall
            // back to the default font at 16sp, the same as non-matching text.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                commentHolder.tvComment.setTypeface(typeface);
                commentHolder.tvComment.setTextSize(20);
            } else {
                commentHolder.tvComment.setTypeface(Typeface.DEFAULT);
                commentHolder.tvComment.setTextSize(16);
            }
        }else{
            Log.d("isUrdu","True");
            commentHolder.tvComment.setTypeface(Typeface.DEFAULT);
            commentHolder.tvComment.setTextSize(16);
        }

        // Only the first reply is previewed, and a null or empty reply list hides the preview
        // area.
        if(allComments.get(position).getCommentReply()!= null && allComments.get(position).getCommentReply().size() > 0){
            commentHolder.layReply.setVisibility(View.VISIBLE);
            commentHolder.txtReplyFullName.setText(allComments.get(position).getCommentReply().get(0).getFullName());
            commentHolder.txtCommentReply.setText(allComments.get(position).getCommentReply().get(0).getComment());
            // For the signed-in user, the stored picture version is appended to the URL, so
            // Glide's cache key changes, and the image is fetched again, only when that version
            // changes.
            if(allComments.get(position).getCommentReply().get(0).getUserId().equals(SettingManager.getUserId(context))){
                Glide.with(context)
                        .load(Constants.BUCKET_BASE_URL+allComments.get(position).getCommentReply().get(0).getUserDisplayPicture()+"?"+ SettingManager.getUserPictureVersion(context))
                        .placeholder(R.mipmap.ic_launcher)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(commentHolder.imgReplyProfilePic);
            }else{
                // For other users, the appended value counts whole 30-minute periods since the
                // epoch. For example, 2,700,000 ms divided by 1,800,000 gives 1, so these URLs
                // change, and their images reload, at most once every half hour.
                Glide.with(context)
                        .load(Constants.BUCKET_BASE_URL+allComments.get(position).getCommentReply().get(0).getUserDisplayPicture()+"?"+((System.currentTimeMillis() / (1000*60*30))+""))
                        .placeholder(R.mipmap.ic_launcher)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(commentHolder.imgReplyProfilePic);
            }

        }else{
            commentHolder.layReply.setVisibility(View.GONE);
        }

        // The reply link is hidden for a comment that has no id yet.
        if(allComments.get(position).get_id() != null && !allComments.get(position).get_id().isEmpty()){
            commentHolder.txtReply.setVisibility(View.VISIBLE);
        }else {
            commentHolder.txtReply.setVisibility(View.GONE);
        }


        // The 'view all' link appears only when there are two or more replies. For example, a
        // count of 3 produces the view_all string, a space, 3, a space and the replies string.
        if(allComments.get(position).getNumOfCommentReplies() > 1){
            commentHolder.txtAllReplies.setVisibility(View.VISIBLE);
            commentHolder.txtAllReplies.setText(context.getString(R.string.view_all)+" "+allComments.get(position).getNumOfCommentReplies()+" "+context.getString(R.string.replies));
        }else {
            commentHolder.txtAllReplies.setVisibility(View.GONE);
        }


        commentHolder.tvCommentName.setText(allComments.get(position).getFullName());
        commentHolder.tvComment.setText(allComments.get(position).getComment());

        String timeDiscription = allComments.get(position).getDate();

        if(timeDiscription != null && !timeDiscription.isEmpty()){


            // The literal 'just now' is shown as is. Any other value is treated as a server
            // timestamp and turned into relative time.
            if(!allComments.get(position).getDate().equals("just now")){

                String timeAgo = changeDateLayout(allComments.get(position).getDate());

                if(timeAgo != null && !timeAgo.isEmpty()){

                    commentHolder.txtTime.setText(timeAgo);
                }
            }else {
                commentHolder.txtTime.setText("just now");
            }

        }else {
            // An empty text is set so that a recycled row does not keep the previous comment's
            // time.
            commentHolder.txtTime.setText("");
        }

        // The user's own avatar follows the same cache-key rule as the reply picture above. Only
        // this branch also sets the disk cache strategy to SOURCE.
        if(allComments.get(position).getUserId().equals(SettingManager.getUserId(context))){
            Glide.with(context)
                    .load(Constants.BUCKET_BASE_URL+allComments.get(position).getUserDisplayPicture()+"?"+ SettingManager.getUserPictureVersion(context))
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(commentHolder.ivUserAvatar);
        }else{
            Glide.with(context)
                    .load(Constants.BUCKET_BASE_URL+allComments.get(position).getUserDisplayPicture()+"?"+((System.currentTimeMillis() / (1000*60*30))+""))
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .into(commentHolder.ivUserAvatar);
        }

    }


    // Turns the server timestamp into a relative "time ago" text; returns the input unchanged if it can't be parsed.
    private String changeDateLayout(String createdAt) {

        String timeAgo = createdAt;

        if(createdAt != null && !createdAt.isEmpty()){
            // The 'Z' is matched as a literal, so the parser is set to UTC, the zone it names;
            // the parsed moment is then compared with the current one.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                Date date = df.parse(createdAt);

                // TimeUtil receives both instants in milliseconds and builds the relative text
                // from them.
                timeAgo = TimeUtil.getTimeAgo(date.getTime(), System.currentTimeMillis());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        return timeAgo;
    }

    @Override
    public int getItemCount() {
        // The row count always reflects the current backing list, so it must agree with the last
        // notify call.
        return allComments.size();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView tvCommentName;
        TextView tvComment;
        TextView txtReply;
        TextView txtTime;
        CircleImageView ivUserAvatar;
        ImageView btnCommentMore;
        RelativeLayout layReply;
        CircleImageView imgReplyProfilePic;
        TextView txtReplyFullName;
        TextView txtCommentReply;
        TextView txtAllReplies;

        public CommentViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Each view is looked up once per holder, so binding never searches the layout.
         */
        private void initView(View view) {
            ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
            tvCommentName = view.findViewById(R.id.tvCommentName);
            txtTime = view.findViewById(R.id.txtTime);
            btnCommentMore = view.findViewById(R.id.btnCommentMore);
            txtReply = view.findViewById(R.id.txtReply);
            layReply = view.findViewById(R.id.layReply);
            imgReplyProfilePic = view.findViewById(R.id.imgReplyProfilePic);
            txtReplyFullName = view.findViewById(R.id.txtReplyFullName);
            txtCommentReply = view.findViewById(R.id.txtCommentReply);
            txtAllReplies = view.findViewById(R.id.txtAllReplies);
            tvComment = view.findViewById(R.id.tvComment);
        }
    }

    /**
     * Rebinds every row. Call it after setData or after changing the shared list directly.
     */
    public void updateItems() {
        notifyDataSetChanged();
    }

    public void addItem(Comment comment) {
        allComments.add(comment);
        // The new comment is appended, so its index is size minus one. For example, a list of 4
        // reports an insertion at index 4.
        notifyItemInserted(allComments.size() - 1);
    }

    public interface OnItemClickListener {
        void onClickUserProfile(View view, int position);

        void onClickUserName(View view, int position);

        void onClickMore(View view, int position);

        void onClickReply(View view, int position);
    }


    public void removeItem(int selectedPosition) {
        allComments.remove(selectedPosition);
        // Removing shifts every later index down by one, which is why all rows are rebound instead
        // of a single removal being reported. An index out of range throws from ArrayList.
        notifyDataSetChanged();
    }

    public void setAnimationsLocked(boolean animationsLocked) {
        this.animationsLocked = animationsLocked;
    }

    public void setDelayEnterAnimation(boolean delayEnterAnimation) {
        this.delayEnterAnimation = delayEnterAnimation;
    }

    public void setData(ArrayList<Comment> comments) {
        // A null or empty argument leaves the current list in place, so this can never clear the
        // adapter. No notify call is made here.
        if(comments != null && comments.size() >0){
            allComments = comments;
        }
    }

    /**
     * The position refers to the current backing list, as reported by the click callbacks.
     */
    public Comment getComment(int position) {
        return allComments.get(position);
    }
}
