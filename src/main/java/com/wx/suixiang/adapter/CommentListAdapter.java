/*
 * Binds comment items into rows of acticle_comment_item_layout: an avatar loaded by Glide, user
 * name, content, time, a like icon and count, and a reply count. bindItem sets every view on each
 * call, including both states of the like views and of the count labels, because RecyclerView
 * hands back recycled holders that still show an earlier item. Taps go through small listener
 * classes that hold the adapter and the position. They read the item listener through the static
 * getListener, because the field is private.
 */
package com.wx.suixiang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wx.suixiang.R;
import com.wx.suixiang.adapter.holder.DetailViewHolder;
import com.wx.suixiang.listener.ItemClickListener;
import com.wx.suixiang.net.response.ArticleCommentOneResponse.DatasBean;

import java.util.List;


public final class CommentListAdapter extends Adapter {
    private Context context;
    /**
     * May be null, in which case there are no rows and bindItem treats the item as null.
     */
    private List<DatasBean> list;
    private LayoutInflater inflater;
    private ItemClickListener listener;
    private final String TAG = "CommentListAdapter";

    /**
     * Static accessor used by CommentItemClickListener to reach the private field; returns null
     * until setListener is called.
     */
    public static final ItemClickListener getListener(CommentListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem((DetailViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public CommentListAdapter(Context context, List<DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Every row uses the same layout; viewType is ignored.
     */
    public DetailViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DetailViewHolder(this.inflater != null ? this.inflater.inflate(R.layout.acticle_comment_item_layout, viewGroup, false) : null);
    }

    @Override
    public int getItemCount() {
        return this.list != null ? this.list.size() : 0;
    }

    public void bindItem(DetailViewHolder detailViewHolder, int position) {
        // A null holder is skipped, so nothing is bound or wired.
        if (detailViewHolder != null) {
            DatasBean datasBean;
            CharSequence userNameValue;
            CharSequence contentValue;
            // With a null list, datasBean stays null and each view falls back: empty name and
            // content, the time text "null", the pressed like state, and "null" in both counts.
            if (this.list != null) {
                datasBean = this.list.get(position);
            } else {
                datasBean = null;
            }
            // Concatenation turns a missing head image into the text "null", so Glide always gets a
            // non-null string. Glide must be given a context that is still valid.
            Glide.with(this.context).asBitmap().load((datasBean != null ? datasBean.getHeadImg() : null) + "").into(detailViewHolder.getAvatar());
            // A missing user name shows as empty.
            if (datasBean == null || (userNameValue = datasBean.getUserName()) == null) {
                userNameValue = "";
            }
            TextView userName = detailViewHolder.getUserName();
            if (userName != null) {
                userName.setText(userNameValue);
            }
            if (datasBean == null || (contentValue = datasBean.getContent()) == null) {
                contentValue = "";
            }
            TextView content = detailViewHolder.getContent();
            if (content != null) {
                content.setText(contentValue);
            }
            TextView time = detailViewHolder.getTime();
            if (time != null) {
                // A null item shows the time as the text "null".
                time.setText("" + (datasBean != null ? datasBean.getTime() : null));
            }
            // An isZan of 0 shows the normal icon and grey count text. Any other value, or a null
            // item, shows the pressed state. Both branches set both views because holders are
            // recycled.
            if (datasBean != null && datasBean.getIsZan() == 0) {
                ImageView upIcon = detailViewHolder.getUpIcon();
                if (upIcon != null) {
                    upIcon.setImageResource(R.drawable.icon_zan_normal);
                }
                TextView upCount = detailViewHolder.getUpCount();
                if (upCount != null) {
                    upCount.setTextColor(Color.parseColor("#ABABAB"));
                }
            } else {
                ImageView upIcon = detailViewHolder.getUpIcon();
                if (upIcon != null) {
                    upIcon.setImageResource(R.drawable.icon_zan_pressed);
                }
                TextView upCount = detailViewHolder.getUpCount();
                if (upCount != null) {
                    upCount.setTextColor(Color.parseColor("#EC472D"));
                }
            }
            // An upCount of 0 shows the fixed label 赞 in place of a number; any other value shows
            // the number itself, so 12 shows "12". A null item takes the else branch and shows
            // "null".
            if (datasBean != null && datasBean.getUpCount() == 0) {
                TextView upCount = detailViewHolder.getUpCount();
                if (upCount != null) {
                    upCount.setText("赞");
                }
            } else {
                TextView upCount = detailViewHolder.getUpCount();
                if (upCount != null) {
                    // Boxing to Integer lets the conditional yield null for a missing item instead
                    // of failing when it unboxes.
                    upCount.setText("" + (datasBean != null ? Integer.valueOf(datasBean.getUpCount()) : null));
                }
            }
            // Replies follow the same rule: 0 shows just 回复, while 3 shows "3回复" with the count in
            // front; a null item shows "null回复".
            if (datasBean != null && datasBean.getCommentCount() == 0) {
                TextView replyCount = detailViewHolder.getReplyCount();
                if (replyCount != null) {
                    replyCount.setText("回复");
                }
            } else {
                TextView replyCount = detailViewHolder.getReplyCount();
                if (replyCount != null) {
                    replyCount.setText("" + (datasBean != null ? Integer.valueOf(datasBean.getCommentCount()) : null) + "回复");
                }
            }
            // Each row has three click targets, all using the bind-time position: the container
            // goes to the item listener, and the like icon and count go to their own listeners.
            LinearLayout container = detailViewHolder.getContainer();
            if (container != null) {
                container.setOnClickListener(new CommentItemClickListener(this, position));
            }
            ImageView upIcon = detailViewHolder.getUpIcon();
            if (upIcon != null) {
                upIcon.setOnClickListener(new CommentLikeClickListener(this, position));
            }
            TextView upCount = detailViewHolder.getUpCount();
            if (upCount != null) {
                upCount.setOnClickListener(new CommentUpClickListener(this, position));
            }
        }
    }
}
