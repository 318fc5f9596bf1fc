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

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds comment rows. A null list gives zero rows, and each field falls back to a default when the
 * item is null.
 */
public final class CommentListAdapter extends Adapter {
    private Context context;
    private List<DatasBean> list;
    private LayoutInflater inflater;
    private ItemClickListener listener;
    private final String TAG = "CommentListAdapter";

    public static final ItemClickListener getListener(CommentListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        bindItem((DetailViewHolder) holder, i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public CommentListAdapter(Context context, List<DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    public DetailViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        // Without an inflater, the holder receives a null view.
        return new DetailViewHolder(this.inflater != null ? this.inflater.inflate(R.layout.acticle_comment_item_layout, viewGroup, false) : null);
    }

    @Override
    public int getItemCount() {
        return this.list != null ? this.list.size() : 0;
    }

    public void bindItem(DetailViewHolder detailViewHolder, int i) {
        if (detailViewHolder != null) {
            DatasBean datasBean;
            CharSequence charSequence;
            CharSequence charSequence2;
            if (this.list != null) {
                datasBean = (DatasBean) this.list.get(i);
            } else {
                datasBean = null;
            }
            // stringPlus turns a missing head image into the text "null", so Glide always gets a
            // non-null string. Glide must be given a context that is still valid.
            Glide.with(this.context).asBitmap().load(Intrinsics.stringPlus(datasBean != null ? datasBean.getHeadImg() : null, "")).into(detailViewHolder.getAvatar());
            // A missing user name shows as empty.
            if (datasBean == null || (charSequence = datasBean.getUserName()) == null) {
                charSequence = "";
            }
            TextView userName = detailViewHolder.getUserName();
            if (userName != null) {
                userName.setText(charSequence);
            }
            if (datasBean == null || (charSequence2 = datasBean.getContent()) == null) {
                charSequence2 = "";
            }
            TextView content = detailViewHolder.getContent();
            if (content != null) {
                content.setText(charSequence2);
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
                ImageView upIcon2 = detailViewHolder.getUpIcon();
                if (upIcon2 != null) {
                    upIcon2.setImageResource(R.drawable.icon_zan_pressed);
                }
                TextView upCount2 = detailViewHolder.getUpCount();
                if (upCount2 != null) {
                    upCount2.setTextColor(Color.parseColor("#EC472D"));
                }
            }
            // A zero up count shows 赞 instead of a number. Otherwise the count is shown, for
            // example 12 as "12", and a null item as "null".
            if (datasBean != null && datasBean.getUpCount() == 0) {
                TextView upCount3 = detailViewHolder.getUpCount();
                if (upCount3 != null) {
                    upCount3.setText("赞");
                }
            } else {
                TextView upCount4 = detailViewHolder.getUpCount();
                if (upCount4 != null) {
                    upCount4.setText("" + (datasBean != null ? Integer.valueOf(datasBean.getUpCount()) : null));
                }
            }
            // For example, a commentCount of 3 shows "3回复", and 0 shows only 回复.
            if (datasBean != null && datasBean.getCommentCount() == 0) {
                TextView replyCount = detailViewHolder.getReplyCount();
                if (replyCount != null) {
                    replyCount.setText("回复");
                }
            } else {
                TextView replyCount2 = detailViewHolder.getReplyCount();
                if (replyCount2 != null) {
                    replyCount2.setText("" + (datasBean != null ? Integer.valueOf(datasBean.getCommentCount()) : null) + "回复");
                }
            }
            // Each row has three click targets, all using the bind-time position: the container
            // goes to the item listener, and the like icon and count go to their own listeners.
            LinearLayout container = detailViewHolder.getContainer();
            if (container != null) {
                container.setOnClickListener(new CommentItemClickListener(this, i));
            }
            ImageView upIcon3 = detailViewHolder.getUpIcon();
            if (upIcon3 != null) {
                upIcon3.setOnClickListener(new CommentLikeClickListener(this, i));
            }
            TextView upCount5 = detailViewHolder.getUpCount();
            if (upCount5 != null) {
                upCount5.setOnClickListener(new CommentUpClickListener(this, i));
            }
        }
    }
}
