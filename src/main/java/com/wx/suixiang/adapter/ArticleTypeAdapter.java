/*
 * Shows a list of article type names in a RecyclerView, one text row per item from
 * year_item_layout, and reports taps on a row's text to an ItemClickListener set through
 * setListener. Each bound row gets its own ArticleTypeClickListener holding the adapter and the
 * position. That listener reads the adapter's listener field only when a tap happens, so a
 * listener set or replaced after binding still takes effect.
 */
package com.wx.suixiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wx.suixiang.R;
import com.wx.suixiang.adapter.holder.TextViewHolder;
import com.wx.suixiang.listener.ItemClickListener;
import com.wx.suixiang.net.response.ArticleVideoTypeResponse.DatasBean;

import java.util.List;

public class ArticleTypeAdapter extends Adapter {
    /**
     * Package-private so ArticleTypeClickListener can read it directly; while it is null, taps are
     * ignored.
     */
    ItemClickListener listener;
    private Context context;
    private List<DatasBean> list;
    private LayoutInflater inflater;

    public ArticleTypeAdapter(Context context, List<DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem((TextViewHolder) viewHolder, position);
    }

    public void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public TextViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TextViewHolder(this.inflater.inflate(R.layout.year_item_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never calls bindItem, which reads the list
        // without a null check.
        return this.list == null ? 0 : this.list.size();
    }

    public void bindItem(TextViewHolder textViewHolder, int position) {
        textViewHolder.text.setText(this.list.get(position).getArt_typename());
        textViewHolder.text.setOnClickListener(new ArticleTypeClickListener(this, position));
    }
}
