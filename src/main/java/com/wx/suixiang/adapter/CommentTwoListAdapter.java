/*
 * Shows reply comments in a RecyclerView, one layout per row, with avatar, name, text, time and a
 * like state. onCreateViewHolder hands off to createItemView and onBindViewHolder to bindItem,
 * which fills the holder and wires three click targets: the row, the like icon and the like count.
 * Each target gets its own listener class, yet all three pass the view and position to the same
 * ItemClickListener, so the receiver tells them apart by the view. A missing name or content is
 * shown as an empty string.
 */
package com.wx.suixiang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wx.suixiang.R;
import com.wx.suixiang.adapter.holder.ItemViewHolder;
import com.wx.suixiang.listener.ItemClickListener;
import com.wx.suixiang.net.response.ArticleCommentTwoResponse;

import java.util.List;

public final class CommentTwoListAdapter extends RecyclerView.Adapter {

    private ItemClickListener listener;
    private Context context;
    private LayoutInflater inflater;
    private final String TAG = "CommentTwoListAdapter";
    private List<ArticleCommentTwoResponse.DatasBean> list;

    /**
     * Static accessor that the three click listener classes use to read the current listener at
     * click time.
     */
    public static final ItemClickListener getListener(CommentTwoListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on every holder coming from createItemView, which only builds
        // ItemViewHolder.
        this.bindItem((ItemViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemView(parent, viewType);
    }

    public CommentTwoListAdapter(Context context, List<ArticleCommentTwoResponse.DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater != null ? inflater.inflate(R.layout.item_comment_list_layout, parent, false) : null);
    }


    public void bindItem(ItemViewHolder holder, int position) {
        // A null list leaves item null; the name and content then show as empty, and the like
        // styling takes the second branch, because only a non-null item with isZan of 0 takes the
        // first.
        ArticleCommentTwoResponse.DatasBean item = list != null ? list.get(position) : null;
        if (holder != null) {
            Glide.with(context).asBitmap().load(item != null ? item.getHeadImg() : null).into(holder.getAvatar());
            String userNameValue = (item != null) ? item.getUserName() : null;
            if (userNameValue == null) {
                userNameValue = "";
            }
            TextView userName = holder.getUserName();
            if (userName != null) {
                userName.setText(userNameValue);
            }
            String contentValue = (item != null) ? item.getContent() : null;
            if (contentValue == null) {
                contentValue = "";
            }
            TextView content = holder.getContent();
            if (content != null) {
                content.setText(contentValue);
            }
            TextView time = holder.getTime();
            if (time != null) {
                time.setText("" + (item != null ? item.getTime() : null));

            }
            // isZan of 0 selects the note_like drawable and a #ABABAB count colour; any other
            // value, or a null item, selects the finish_praise drawable and #EC472D.
            if (item != null && item.getIsZan() == 0) {
                ImageView upIcon = holder.getUpIcon();
                if (upIcon != null) {
                    upIcon.setImageResource(R.drawable.wy_grework_icon_note_like);
                }
                TextView upCount = holder.getUpCount();
                if (upCount != null) {
                    upCount.setTextColor(Color.parseColor("#ABABAB"));
                }
            } else {
                ImageView upIcon = holder.getUpIcon();
                if (upIcon != null) {
                    upIcon.setImageResource(R.drawable.wy_comment_icon_finish_praise);
                }
                TextView upCount = holder.getUpCount();
                if (upCount != null) {
                    upCount.setTextColor(Color.parseColor("#EC472D"));
                }
            }
            // A count of 0 shows a fixed label in place of the number; any other count is shown as
            // its digits, so 5 shows as 5.
            if (item != null && item.getUpCount() == 0) {
                TextView upCount = holder.getUpCount();
                if (upCount != null) {
                    upCount.setText("赞");
                }
            } else {
                TextView upCount = holder.getUpCount();
                if (upCount != null) {
                    upCount.setText(String.valueOf(item != null ? Integer.valueOf(item.getUpCount()) : null));
                }
            }

            LinearLayout container = holder.getContainer();
            if (container != null) {
                // New listeners are made on each bind so they carry the position of the row now
                // shown; setting them on a reused view replaces the ones from its previous row.
                container.setOnClickListener(new CommentTwoItemClickListener(this, position));
            }

            ImageView upIcon = holder.getUpIcon();
            if (upIcon != null) {
                upIcon.setOnClickListener(new CommentTwoLikeClickListener(this, position));
            }

            TextView upCount = holder.getUpCount();
            if (upCount != null) {
                upCount.setOnClickListener(new CommentTwoUpClickListener(this, position));
            }

        }
    }
}
