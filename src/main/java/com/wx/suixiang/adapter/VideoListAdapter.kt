/*
 * Turns a mixed list into RecyclerView rows: video entries (DatasBean) become large cover cards,
 * and section headers (ArtSectionHeader) become tappable header rows. getItemViewType maps each
 * item's class to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends each row to a bind helper by that same type. Callers register load-more,
 * item-click and refresh listeners, and each click handler is built from this adapter and the
 * bound position. Binding the last row of a list longer than six items asks the load-more listener
 * for the next page.
 */
package com.wx.suixiang.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.wx.suixiang.R
import com.wx.suixiang.adapter.holder.BigVideoHolder
import com.wx.suixiang.adapter.holder.ConstraintHolder
import com.wx.suixiang.adapter.holder.SpacerViewHolder
import com.wx.suixiang.base.MyApplication
import com.wx.suixiang.bean.ArtSectionHeader
import com.wx.suixiang.listener.ItemClickListener
import com.wx.suixiang.listener.LookRefreshListener
import com.wx.suixiang.listener.LoadMoreListener
import com.wx.suixiang.net.response.ArtVideoListResponse.DatasBean
import com.wx.suixiang.utils.ImageUrlUtils
import com.wx.suixiang.utils.ToastUtils

class VideoListAdapter(val context: Context,private val items: List<Any>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var loadMoreListener: LoadMoreListener? = null
    private var itemClickListener: ItemClickListener? = null
    private val mContext: Context = context
    private val mInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }
    private var lookRefreshListener: LookRefreshListener? = null

    /**
     * These are view type codes. 0 is also what the base adapter's getItemViewType returns, so an
     * item of any other class is inflated and bound like a header.
     */
    private val bigItemType = 10
    private var defaultItemType = 0

    fun setLoadMoreListener(listener: LoadMoreListener) {
        loadMoreListener = listener
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    fun setLookRefreshListener(mLookRefreshListener: LookRefreshListener){
        this.lookRefreshListener= mLookRefreshListener
    }

    /**
     * Shows a toast only when the tip is not empty.
     */
    fun showTip(tip: String) {
        if (tip != "") ToastUtils.showToast(tip)
    }

    /**
     * Static accessors that let code outside the class read an adapter's private click and refresh
     * listeners; either one is null until its setter has been called.
     */
    companion object {
        @JvmStatic fun getItemClickListener(adapter: VideoListAdapter) = adapter.itemClickListener
        @JvmStatic fun getLookRefreshListener(adapter: VideoListAdapter) = adapter.lookRefreshListener
    }

    override fun getItemViewType(position: Int): Int {
        if (items[position] is DatasBean){
            return bigItemType
        }else if (items[position] is ArtSectionHeader){
            return defaultItemType
        }
        return super.getItemViewType(position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == defaultItemType){
            val view = mInflater.inflate(R.layout.item_home_constraint_layout, parent, false)
            return ConstraintHolder(view)
        }else if (viewType == bigItemType){
            val view = mInflater.inflate(R.layout.item_home_result_big_video, parent, false)
            return BigVideoHolder(view)
        }

        val view = mInflater.inflate(R.layout.item_empty_view, parent, false)
        return SpacerViewHolder(view)

    }

    override fun getItemCount(): Int = items.size
    /**
     * The type is worked out again from the position, not from the holder; each helper then checks
     * the holder's class and leaves the holder untouched if it does not match.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == defaultItemType){
            bindDefaultHolder(holder, position)
        }else if (type == bigItemType){
            bindBigVideoHolder(holder, position)
        }

    }

    private fun bindBigVideoHolder(holder: RecyclerView.ViewHolder,position: Int) {
        val bean = items[position] as DatasBean
        if (holder is BigVideoHolder) {
            // Concatenation turns these fields into plain Strings; the play-count line is the
            // count followed by a fixed suffix.
            val title: String = bean.art_title + ""
            val desc: String = bean.read_desc + ""
            val read_cnt: String? = bean.read_cnt + "次播放"
            val bold: String? = bean.read_bold
            holder.titleText.text = title
            holder.readText.text = read_cnt
            holder.likeText.text = desc
            if (desc != ""){
                // Highlight the description from index 3 up to its last character
                val ss = SpannableString("$desc")
                // len is an exclusive span end one short of the length, so the last character
                // stays plain. For a 7-character description, len is 6 and indices 3 to 5 are
                // styled. A description shorter than 5 characters fails len > 3 and is blanked.
                val len: Int = desc.length - 1
                if (len>3){
                    // Kotlin's equals on a nullable String is null-safe, so null or any value
                    // other than "1" takes the red-only branch.
                    if (bold.equals("1")){
                        val boldSB = StyleSpan(Typeface.BOLD)
                        val colorSB = ForegroundColorSpan(Color.parseColor("#FF0000"))
                        ss.setSpan(boldSB, 3, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        ss.setSpan(colorSB, 3, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }else{
                        val colorSB = ForegroundColorSpan(Color.parseColor("#FF0000"))
                        ss.setSpan(colorSB, 3, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    holder.likeText.text = ss
                }else{
                    holder.likeText.text = ""
                }
            }else{
                holder.likeText.text = ""
            }

            // A recycled row drops the cover of the item it showed before.
            Glide.with(MyApplication.mappContext).clear(holder.coverImage)
            // Only the first picture is loaded, after passing through ImageUrlUtils.formatUrl; a
            // null or empty list leaves the cover cleared.
            if (bean.art_pic != null) {
                val pics: List<String> = bean.art_pic
                if (pics.size>0){
                    Glide.with(MyApplication.mappContext).asBitmap().load(ImageUrlUtils.formatUrl("" + bean.art_pic.get(0))).into(holder.coverImage)
                }
            }

            // The listener keeps the position from bind time, not the current adapter position.
            holder.rootLayout.setOnClickListener(VideoItemClickListener(this, position))
            // Binding the last item of a list longer than 6 asks for the next page
            if (items.size > 6) {
                // This runs on every bind of that last row, so the row binding again while
                // scrolling calls onLoadMore again.
                if (position == items.size - 1){
                    loadMoreListener?.onLoadMore()
                }

            }
        }
    }

    /**
     * Header rows get only a click handler built with the bound position; nothing else in the row
     * is set here.
     */
    private fun bindDefaultHolder(holder: RecyclerView.ViewHolder,position: Int) {
        if (holder is ConstraintHolder) {
            holder.rootLayout.setOnClickListener(VideoSectionClickListener(this, position))
        }
    }

}
