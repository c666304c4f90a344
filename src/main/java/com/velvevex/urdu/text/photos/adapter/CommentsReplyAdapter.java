/*
 * Shows a comment's replies as rows of avatar, name and text, and reports taps on the avatar, the
 * name and the more button to one listener. The caller hands in the list with setData and then
 * notifies. onCreateViewHolder wires the three click handlers once for each inflated row, and
 * onBindViewHolder fills a row from the reply at its position. Each bind compares the stored user
 * id with the reply's userId, and that one result both shows or hides the more button and picks
 * the avatar's cache version.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.CommentReply;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Binds the replies of one comment; the more menu shows on the current user's own replies.
 */
public class CommentsReplyAdapter extends RecyclerView.Adapter<CommentsReplyAdapter.ReplyViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setData hands in a list.
     */
    ArrayList<CommentReply> allReplies = new ArrayList<>();
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;
    /**
     * Must be set before any row is tapped, since all three click handlers call it without a null
     * check.
     */
    private OnItemClickListener onItemClickListener;

    public CommentsReplyAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, parent, false);
        // Final so the anonymous handlers can read the holder's adapter position at tap time; rows
        // are recycled, so a position captured at creation would go stale.
        final ReplyViewHolder holder = new ReplyViewHolder(view);
        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickUserProfile(v, holder.getAdapterPosition());
            }
        });
        holder.tvCommentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickUserName(v, holder.getAdapterPosition());
            }
        });
        holder.btnCommentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickMore(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int position) {
        CommentReply reply = allReplies.get(position);
        boolean own = SettingManager.getUserId(context).equals(reply.getUserId());
        // GONE rather than INVISIBLE, so the button takes no space on other users' replies.
        holder.btnCommentMore.setVisibility(own ? View.VISIBLE : View.GONE);
        holder.tvCommentName.setText(reply.getFullName());
        holder.tvComment.setText(reply.getComment());
        // As in CommentsAdapter: the own picture is keyed by its stored version, others' by the half hour.
        String version = own ? SettingManager.getUserPictureVersion(context) + "" : System.currentTimeMillis() / (1000 * 60 * 30) + "";
        // SOURCE keeps the downloaded image in Glide's disk cache; dontAnimate shows the image
        // without a transition.
        Glide.with(context)
                .load(Constants.BUCKET_BASE_URL + reply.getUserDisplayPicture() + "?" + version)
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.ivUserAvatar);
    }

    @Override
    public int getItemCount() {
        return allReplies.size();
    }

    /** Keeps the given list itself (not a copy); the caller notifies. */
    public void setData(ArrayList<CommentReply> replies) {
        // A null list is ignored and the previous list stays.
        if (replies != null) {
            allReplies = replies;
        }
    }

    public void removeItem(int position) {
        // The caller's own list shrinks too, since it is the same object; an index outside 0 to
        // size-1 throws IndexOutOfBoundsException, and every row is rebound afterwards.
        allReplies.remove(position);
        notifyDataSetChanged();
    }

    public void setAnimationsLocked(boolean animationsLocked) {
        this.animationsLocked = animationsLocked;
    }

    public void setDelayEnterAnimation(boolean delayEnterAnimation) {
        this.delayEnterAnimation = delayEnterAnimation;
    }

    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivUserAvatar;
        TextView tvCommentName;
        TextView tvComment;
        ImageView btnCommentMore;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            ivUserAvatar = itemView.findViewById(R.id.ivUserAvatar);
            tvCommentName = itemView.findViewById(R.id.tvCommentName);
            tvComment = itemView.findViewById(R.id.tvComment);
            btnCommentMore = itemView.findViewById(R.id.btnCommentMore);
        }
    }

    /**
     * Each callback gets the tapped view and the row's adapter position, which the caller maps
     * back to its own reply list.
     */
    public interface OnItemClickListener {
        void onClickUserProfile(View view, int position);

        void onClickUserName(View view, int position);

        void onClickMore(View view, int position);
    }
}
