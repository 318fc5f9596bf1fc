/*
 * Adapts one mixed list of section headers, banners, top-notify beans and article beans into
 * RecyclerView rows, picking a row layout from each element's runtime class and its picture-mode
 * and classify fields. getItemViewType turns an element into an integer code, onCreateViewHolder
 * inflates a layout and holder for that code, and onBindViewHolder asks getItemViewType again to
 * choose one bind method. Each bind method casts the element back to its bean, fills the holder's
 * views, loads pictures with Glide and puts a click listener holding this adapter and the row's
 * position on the root layout. The three article binders also call the load-more listener when
 * they bind the last row of a list longer than six.
 */
package com.wx.suixiang.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.wx.suixiang.R
import com.wx.suixiang.adapter.holder.ConstraintHolder
import com.wx.suixiang.adapter.holder.MultiImageHolder
import com.wx.suixiang.adapter.holder.SingleImageHolder
import com.wx.suixiang.adapter.holder.SpacerViewHolder
import com.wx.suixiang.adapter.holder.ThumbCardHolder
import com.wx.suixiang.adapter.holder.VideoCardHolder
import com.wx.suixiang.base.MyApplication
import com.wx.suixiang.bean.ArtSectionHeader
import com.wx.suixiang.bean.BannerItem
import com.wx.suixiang.listener.ItemClickListener
import com.wx.suixiang.listener.LoadMoreListener
import com.wx.suixiang.listener.LookRefreshListener
import com.wx.suixiang.net.response.ArtVideoListResponse.DatasBean
import com.wx.suixiang.net.response.ArtVideoListResponse.TopNotifyBean
import com.wx.suixiang.utils.ImageUrlUtils
import com.wx.suixiang.utils.ToastUtils

/**
 * The adapter only reads mList through get and size and never changes it, so new items and the
 * notify calls that go with them are handled by whoever owns the list. Each index in the list is
 * one row.
 */
class ArtVideoListAdapter(context: Context, private val mList: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mContext: Context = context

    /**
     * Null until setLoadMoreListener is called. While it is null, reaching the end of the list
     * requests nothing.
     */
    private var loadMoreListener: LoadMoreListener? = null

    fun setLoadMoreListener(listener: LoadMoreListener) {
        this.loadMoreListener = listener
    }

    /**
     * Set through setItemListener and read only through the companion accessor below. It stays
     * null until the setter runs.
     */
    private var itemListener: ItemClickListener? = null

    fun setItemListener(listener: ItemClickListener) {
        this.itemListener = listener
    }

    /**
     * Stored through setLookRefreshListener and readable through the companion accessor. The same
     * null rule applies.
     */
    private var lookRefreshListener: LookRefreshListener? = null

    fun setLookRefreshListener(mLookRefreshListener: LookRefreshListener) {
        this.lookRefreshListener = mLookRefreshListener
    }

    /**
     * Shows a toast only for a non-empty tip, so an empty string does nothing at all.
     */
    fun showTip(tip: String) {
        if (tip != "") ToastUtils.showToast(tip)
    }

    companion object {
        @JvmStatic fun getItemListener(adapter: ArtVideoListAdapter) = adapter.itemListener
        @JvmStatic fun getLookRefreshListener(adapter: ArtVideoListAdapter) = adapter.lookRefreshListener
    }

    /**
     * Built on first use, from the context passed to the constructor, so the first
     * onCreateViewHolder call creates it.
     */
    private val mInflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    /**
     * View-type codes. Each code must be distinct, because onCreateViewHolder and onBindViewHolder
     * both compare against them in if-else chains. defaultViewType gets a SpacerViewHolder and is
     * never bound.
     */
    private val defaultViewType = 1
    /**
     * Declared as var, but nothing here reassigns it, so it stays 0 and equals the base adapter's
     * default view type.
     */
    private var sectionViewType = 0
    private val rightPicViewType = 10//矮右图
    private val threePicViewType = 11//矮3图
    private val videoViewType = 12//视频
    /**
     * Codes for TopNotifyBean rows, kept apart from the DatasBean codes 10 to 12 so each kind is
     * bound by its own method even when it shares a layout.
     */
    private val topNotifyRightPicViewType = 5
    private val topNotifyThreePicViewType = 6
    private val topNotifyOnePicViewType = 7

    /**
     * Decides each row's code from the element's class first, then from its string fields. For
     * example, a DatasBean with art_classify "1" and art_picmode "M_TT_PB3" returns 12 (video),
     * because classify is tested before pic mode. With art_classify "2" and "M_TL_PR" it returns
     * 10.
     */
    override fun getItemViewType(position: Int): Int {
        when (mList[position]) {
            is ArtSectionHeader -> return sectionViewType
            is TopNotifyBean -> {
                // The pic_mode strings are compared exactly. A null or unknown mode falls through
                // to the default code.
                var picMode = (mList[position] as TopNotifyBean).pic_mode
                when (picMode) {
                    "M_TL_PR" -> return topNotifyRightPicViewType
                    "M_TT_PB3" -> return topNotifyThreePicViewType
                    "M_TT_PB1" -> return topNotifyOnePicViewType
                }
                // A TopNotifyBean whose pic_mode matches none of the three becomes a spacer row
                // with nothing bound.
                return defaultViewType
            }
            is DatasBean -> {
                var it = (mList[position] as DatasBean)
                var art_classify = it.art_classify
                var picMode = it.art_picmode
                // Only the exact string "1" selects the video layout. Any other classify value,
                // including null, goes on to the pic-mode check. That check knows only two modes
                // here, so "M_TT_PB1" is not a DatasBean mode.
                if (art_classify == "1") {
                    return videoViewType
                } else {
                    when (picMode) {
                        "M_TL_PR" -> return rightPicViewType
                        "M_TT_PB3" -> return threePicViewType
                    }
                }
                // A DatasBean with no known pic mode gets the default spacer layout, as BannerItem
                // always does.
                return defaultViewType
            }

            is BannerItem -> return defaultViewType
        }
        // RecyclerView.Adapter's default returns 0, which equals sectionViewType. Any other
        // element type is therefore inflated as a section row and bound by bindSection.
        return super.getItemViewType(position)
    }

    /**
     * Maps each code to a layout and holder class. The right-picture and three-picture layouts
     * serve both the top-notify and the article codes. Because the codes differ, RecyclerView
     * keeps their holders in separate pools even though the classes match.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == sectionViewType) {
            val view = mInflater.inflate(R.layout.item_custom_section_layout, parent, false)

            return ConstraintHolder(view)
        } else if (viewType == videoViewType) {
            val view = mInflater.inflate(R.layout.item_article_video_layout, parent, false)
            return SingleImageHolder(view)
        } else if (viewType == rightPicViewType) {
            val view = mInflater.inflate(R.layout.item_article_right_layout, parent, false)
            return VideoCardHolder(view)
        } else if (viewType == threePicViewType) {
            val view = mInflater.inflate(R.layout.item_article_three_layout, parent, false)
            return MultiImageHolder(view)
        } else if (viewType == topNotifyRightPicViewType) {
            val view = mInflater.inflate(R.layout.item_article_right_layout, parent, false)
            return VideoCardHolder(view)
        } else if (viewType == topNotifyThreePicViewType) {
            val view = mInflater.inflate(R.layout.item_article_three_layout, parent, false)
            return MultiImageHolder(view)
        } else if (viewType == topNotifyOnePicViewType) {
            val view = mInflater.inflate(R.layout.item_article_bian_layout, parent, false)
            return ThumbCardHolder(view)
        } else {
            val view = mInflater.inflate(R.layout.item_article_default_layout, parent, false)
            return SpacerViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Works out the code again instead of reading holder.itemViewType. This gives the same result
     * only while mList[position] has not changed since the holder was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == sectionViewType) {//自定义
            bindSection(holder, position)
        } else if (viewType == videoViewType) {//视频类型
            bindVideo(holder, position)
        } else if (viewType == rightPicViewType) {//右侧图
            bindArticleRightPic(holder, position)
        } else if (viewType == threePicViewType) {//3图
            bindArticleThreePic(holder, position)
        } else if (viewType == topNotifyRightPicViewType) {//通用右侧图
            bindTopNotifyRightPic(holder, position)
        } else if (viewType == topNotifyThreePicViewType) {//通用3图
            bindTopNotifyThreePic(holder, position)
        } else if (viewType == topNotifyOnePicViewType) {
            // defaultViewType has no branch, so spacer rows keep whatever their inflated layout
            // shows.
            bindTopNotifyOnePic(holder, position)
        }
    }


    /**
     * Fills a single-picture top-notify row. The title is hidden when it is null or empty.
     * read_cnt goes into timeText and read_price into countText, and only the first picture is
     * loaded.
     */
    private fun bindTopNotifyOnePic(holder: RecyclerView.ViewHolder, position: Int) {
        val it = mList[position] as TopNotifyBean

        if (holder is ThumbCardHolder) {
            val title = it.title
            if (title != null && "" != title) {
                holder.titleText.visibility = View.VISIBLE
                holder.titleText.text = title
            } else {
                holder.titleText.visibility = View.GONE
            }

            // A null it.color keeps the layout's colors. Any other value must parse as a color
            // string, because Color.parseColor throws IllegalArgumentException on anything else.
            holder.titleText.setTextColor(Color.parseColor(it.color ?: "#212121"))
            // toString on a nullable field gives the text "null" when the field is missing, so a
            // null type_name shows as the word null.
            holder.subtitleText.text = it.type_name.toString()
            // The same color string tints both title and subtitle. When it is null, the title
            // falls back to near-black and the subtitle to grey.
            holder.subtitleText.setTextColor(Color.parseColor(it.color ?: "#999999"))
            holder.timeText.text = it.read_cnt.toString()
            holder.countText.text = it.read_price.toString()
            //加载图片
            val pics = it.pic
            // Only pics[0] is used. With an empty or null list, no load starts and the ImageView
            // keeps what it had.
            if (pics != null && pics.size > 0) {
                // Concatenating with an empty string turns a null first element into the text
                // "null" before it goes to ImageUrlUtils.formatUrl.
                val imagePath = "" + pics[0]
                Glide.with(MyApplication.mappContext)
                        .asBitmap()
                        .load(ImageUrlUtils.formatUrl(imagePath))
                        .into(holder.picImage)
            }
            // A new listener object is created on every bind, and the position is captured at bind
            // time. The listener therefore carries the index the row had when it was last bound.
            holder.rootLayout.setOnClickListener(TopNotifyOnePicClickListener(this, position))

        }
    }


    /**
     * Same field mapping and color rule as bindTopNotifyOnePic, but the title is always shown.
     */
    private fun bindTopNotifyRightPic(holder: RecyclerView.ViewHolder, position: Int) {
        val it = mList[position] as TopNotifyBean

        if (holder is VideoCardHolder) {
            // Unlike bindTopNotifyOnePic, the title is never hidden. A null title is shown as the
            // text "null".
            holder.titleText.text = it.title.toString()
            holder.titleText.setTextColor(Color.parseColor(it.color ?: "#212121"))
            holder.dateText.text = it.type_name.toString()
            holder.dateText.setTextColor(Color.parseColor(it.color ?: "#999999"))
            holder.readText.text = it.read_cnt.toString()
            holder.likeText.text = it.read_price.toString()
            //加载图片
            val pics = it.pic
            if (pics != null && pics.size > 0) {
                val imagePath = "" + pics[0]
                Glide.with(MyApplication.mappContext)
                        .asBitmap()
                        .load(ImageUrlUtils.formatUrl(imagePath))
                        .into(holder.coverImage)
            }
            // Same per-bind listener pattern as the other rows, with the top-notify right-picture
            // listener class.
            holder.rootLayout.setOnClickListener(TopNotifyRightPicClickListener(this, position))

        }
    }

    /**
     * Fills a three-picture top-notify row. It sets the same text fields as the right-picture
     * variant, then loads one, two or three pictures into image1 to image3 by list size.
     */
    private fun bindTopNotifyThreePic(holder: RecyclerView.ViewHolder, position: Int) {
        val topNotify = mList[position] as TopNotifyBean

        if (holder is MultiImageHolder) {

            holder.titleText.text = topNotify.title.toString()
            holder.titleText.setTextColor(Color.parseColor(topNotify.color ?: "#212121"))
            holder.dateText.text = topNotify.type_name.toString()
            holder.dateText.setTextColor(Color.parseColor(topNotify.color ?: "#999999"))
            holder.readText.text = topNotify.read_cnt.toString()
            holder.likeText.text = topNotify.read_price.toString()
            //加载图片
            val pics = topNotify.pic
            // Only sizes 1, 2 and 3 load anything. A list of 0 or 4 or more pictures loads
            // nothing, even though the first three would fit.
            if (pics != null) {
                val size = pics.size
                if (1 == size) {
                    var imagePath0 = "" + pics[0]
                    if (imagePath0.startsWith("//")) {
                        imagePath0 = "http:" + imagePath0
                    }
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load("" + imagePath0)
                            .into(holder.image1)
                } else if (2 == size) {
                    var imagePath0 = "" + pics[0]
                    var imagePath1 = "" + pics[1]
                    if (imagePath0.startsWith("//")) {
                        imagePath0 = "http:" + imagePath0
                    }
                    if (imagePath1.startsWith("//")) {
                        imagePath1 = "http:" + imagePath1
                    }
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load(imagePath0)
                            .into(holder.image1)
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load(imagePath1)
                            .into(holder.image2)
                } else if (3 == size) {
                    //加载图片
                    var imagePath0 = "" + pics[0]
                    // Each of the three paths is checked on its own, so a list can mix
                    // protocol-relative and full URLs.
                    var imagePath1 = "" + pics[1]
                    var imagePath2 = "" + pics[2]
                    if (imagePath0.startsWith("//")) {
                        imagePath0 = "http:" + imagePath0
                    }
                    if (imagePath1.startsWith("//")) {
                        imagePath1 = "http:" + imagePath1
                    }
                    if (imagePath2.startsWith("//")) {
                        imagePath2 = "http:" + imagePath2
                    }
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load(imagePath0)
                            .into(holder.image1)
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load(imagePath1)
                            .into(holder.image2)
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load(imagePath2)
                            .into(holder.image3)
                }
            }
            // The click listener is attached whatever the number of pictures, including when none
            // loaded.
            holder.rootLayout.setOnClickListener(TopNotifyThreePicClickListener(this, position))

        }
    }

    /**
     * 绑定矮3图类型数据
     */
    private fun bindArticleThreePic(holder: RecyclerView.ViewHolder, position: Int) {
        // The art_classify check below only decides which of authorText/dateText carries the type name.
        // "2" uses authorText, and every other value uses dateText.
        val it = mList[position] as DatasBean

        // The holder check always passes for code 11, because onCreateViewHolder builds a
        // MultiImageHolder for that code.
        if (holder is MultiImageHolder) {
            val titleContent = "" + it.art_title
            val readCnt = it.read_cnt.toString() + "阅读"
            val typeName = "" + it.art_typename
            val readDesc = "" + it.read_desc
            // Compared with "1" below. Any other value, including null, gives color only, with no
            // bold.
            val readBold = it.read_bold
            if (it.art_classify == "2") {
                holder.authorText.visibility = View.VISIBLE
                holder.dateText.visibility = View.GONE
                holder.authorText.text = typeName
            } else {
                holder.authorText.visibility = View.GONE
                holder.dateText.visibility = View.VISIBLE
                holder.dateText.text = typeName
            }
            holder.titleText.text = titleContent
            // Read articles get a grey title and unread ones near-black. The color is set on every
            // bind, so a recycled holder never keeps the previous row's color.
            holder.titleText.setTextColor(Color.parseColor(if (it.isReadOver) "#999999" else "#212121"))
            holder.readText.text = readCnt
            if (readDesc != "") {
                // Highlights the description text from index 3 up to, but not including, the last
                // character. For a 10-character read_desc, end is 9, so characters 3 to 8 turn red
                // (and bold when read_bold is "1"). The first three characters and the last one
                // stay plain. Text shorter than 5 characters is cleared instead. A null read_desc
                // becomes the 4-character string "null", giving end 3, so it is cleared too.
                val ss = SpannableString("" + readDesc)
                //拦截一下，这里需要进行一下判断
                val end = readDesc.length - 1
                if (end > 3) {
                    if (readBold == "1") {
                        val boldSpan = StyleSpan(Typeface.BOLD) //设置字体加粗
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))//设置字体颜色
                        ss.setSpan(boldSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        ss.setSpan(colorSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))//设置字体颜色
                        ss.setSpan(colorSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    holder.likeText.text = ss
                } else {
                    holder.likeText.text = ""
                }
            } else {
                holder.likeText.text = ""
            }
            //加载图片
            val pics = it.art_pic
            // Same 1-to-3 picture rule and "http:" prefixing as bindTopNotifyThreePic, applied to
            // art_pic.
            if (pics != null) {
                val size = pics.size
                if (1 == size) {
                    var imagePath0 = "" + pics[0]
                    if (imagePath0.startsWith("//")) {
                        imagePath0 = "http:" + imagePath0
                    }
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load("" + imagePath0)
                            .into(holder.image1)
                } else if (2 == size) {
                    var imagePath0 = "" + pics[0]
                    var imagePath1 = "" + pics[1]
                    if (imagePath0.startsWith("//")) {
                        imagePath0 = "http:" + imagePath0
                    }
                    if (imagePath1.startsWith("//")) {
                        imagePath1 = "http:" + imagePath1
                    }
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load(imagePath0)
                            .into(holder.image1)
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load(imagePath1)
                            .into(holder.image2)
                } else if (3 == size) {
                    //加载图片
                    var imagePath0 = "" + pics[0]
                    var imagePath1 = "" + pics[1]
                    var imagePath2 = "" + pics[2]
                    if (imagePath0.startsWith("//")) {
                        imagePath0 = "http:" + imagePath0
                    }
                    if (imagePath1.startsWith("//")) {
                        imagePath1 = "http:" + imagePath1
                    }
                    if (imagePath2.startsWith("//")) {
                        imagePath2 = "http:" + imagePath2
                    }
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load(imagePath0)
                            .into(holder.image1)
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load(imagePath1)
                            .into(holder.image2)
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load(imagePath2)
                            .into(holder.image3)
                }
            }
            // The click listener is set before the load-more check, so the last row is fully bound
            // even if onLoadMore changes the list.
            holder.rootLayout.setOnClickListener(ArticleThreePicClickListener(this, position))
            // Paging starts only when the list holds more than six rows and the last index is
            // being bound. With 7 rows, binding position 6 calls onLoadMore, while a 6-row list
            // never does. It fires on every bind of that row, and only when the last row is an
            // article row of this kind.
            if (mList.size > 6 && position == mList.size - 1) {
                // loading
                if (loadMoreListener != null) {
                    // The null check just above keeps the !! from throwing while no listener is
                    // set.
                    loadMoreListener!!.onLoadMore()
                }
            }
        }
    }

    /**
     * 绑定矮右图类型数据
     */
    private fun bindArticleRightPic(holder: RecyclerView.ViewHolder, position: Int) {
        // Right-picture article row. It uses the same type-name, title-color and description-span rules
        // as bindArticleThreePic, with VideoCardHolder fields.
        val it = mList[position] as DatasBean

        // The holder check always passes for code 10. Code 5 rows also use VideoCardHolder but go
        // to bindTopNotifyRightPic.
        if (holder is VideoCardHolder) {
            val titleContent = "" + it.art_title
            val readCnt = it.read_cnt.toString() + "阅读"
            val typeName = "" + it.art_typename
            val readDesc = "" + it.read_desc
            val readBold = it.read_bold
            if (it.art_classify == "2") {
                holder.authorText.visibility = View.VISIBLE
                holder.dateText.visibility = View.GONE
                holder.authorText.text = typeName
            } else {
                holder.authorText.visibility = View.GONE
                holder.dateText.visibility = View.VISIBLE
                holder.dateText.text = typeName
            }
            holder.titleText.text = titleContent
            // Same read-state color rule as the three-picture article row.
            holder.titleText.setTextColor(Color.parseColor(if (it.isReadOver) "#999999" else "#212121"))
            holder.readText.text = readCnt
            if (readDesc != "") {
                val ss = SpannableString("" + readDesc)
                //拦截一下，这里需要进行一下判断
                val end = readDesc.length - 1
                if (end > 3) {
                    if (readBold == "1") {
                        val boldSpan = StyleSpan(Typeface.BOLD) //设置字体加粗
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))//设置字体颜色
                        ss.setSpan(boldSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        ss.setSpan(colorSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))//设置字体颜色
                        ss.setSpan(colorSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    holder.likeText.text = ss
                } else {
                    holder.likeText.text = ""
                }
            } else {
                holder.likeText.text = ""
            }
            //加载图片
            val pics = it.art_pic
            // Loads only the first picture into coverImage through ImageUrlUtils.formatUrl, and
            // skips loading for a null or empty list.
            if (pics != null && pics.size > 0) {
                val imagePath = "" + pics[0]
                Glide.with(MyApplication.mappContext)
                        .asBitmap()
                        .load(ImageUrlUtils.formatUrl(imagePath))
                        .into(holder.coverImage)
            }
            // A new per-bind listener carrying the position, matching the other row types.
            holder.rootLayout.setOnClickListener(ArticleRightPicClickListener(this, position))
            // Same more-than-six, last-position rule as the three-picture row, so whichever of the
            // three article layouts is last can trigger paging.
            if (mList.size > 6 && position == mList.size - 1) {
                // loading
                if (loadMoreListener != null) {
                    loadMoreListener!!.onLoadMore()
                }
            }
        }
    }

    /**
     * 绑定视频类型数据
     */
    private fun bindVideo(holder: RecyclerView.ViewHolder, position: Int) {
        val it = mList[position] as DatasBean

        // SingleImageHolder is created only for code 12, so this branch runs for every video row.
        if (holder is SingleImageHolder) {
            val titleContent = "" + it.art_title
            val readCnt = it.read_cnt.toString() + "阅读"
            val typeName = "" + it.art_typename
            val readDesc = "" + it.read_desc
            val readBold = it.read_bold
            // Rows reach this binder only when art_classify is "1" (see getItemViewType), which
            // decides which of authorText/dateText is shown.
            if (it.art_classify == "2") {
                holder.authorText.visibility = View.VISIBLE
                holder.dateText.visibility = View.GONE
                holder.authorText.text = typeName
            } else {
                holder.authorText.visibility = View.GONE
                holder.dateText.visibility = View.VISIBLE
                holder.dateText.text = typeName
            }
            // Unlike the two article binders, the title color is not set here, so it comes from
            // the layout.
            holder.titleText.text = titleContent
            holder.readText.text = readCnt
            if (readDesc != "") {
                val ss = SpannableString("" + readDesc)
                //拦截一下，这里需要进行一下判断
                val end = readDesc.length - 1
                if (end > 3) {
                    if (readBold == "1") {
                        val boldSpan = StyleSpan(Typeface.BOLD) //设置字体加粗
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))//设置字体颜色
                        ss.setSpan(boldSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        ss.setSpan(colorSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))//设置字体颜色
                        ss.setSpan(colorSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    holder.likeText.text = ss
                } else {
                    holder.likeText.text = ""
                }
            } else {
                holder.likeText.text = ""
            }
            //加载图片
            val pics = it.art_pic
            // Loads one cover picture through ImageUrlUtils.formatUrl, like the right-picture row.
            if (pics != null && pics.size > 0) {
                val imagePath = "" + pics[0]
                Glide.with(MyApplication.mappContext)
                        .asBitmap()
                        .load(ImageUrlUtils.formatUrl(imagePath))
                        .into(holder.coverImage)
            }
            // The video row gets its own listener class, built per bind with the current position.
            holder.rootLayout.setOnClickListener(ArticleVideoClickListener(this, position))
            // The same end-of-list paging trigger as the other article binders.
            if (mList.size > 6 && position == mList.size - 1) {
                // loading
                if (loadMoreListener != null) {
                    loadMoreListener!!.onLoadMore()
                }
            }
        }
    }

    /**
     * 自定义分组行
     */
    private fun bindSection(holder: RecyclerView.ViewHolder, position: Int) {
        // Section rows carry no bound data, so binding only attaches the click listener with the
        // row's position.
        if (holder is ConstraintHolder) {
            holder.rootLayout.setOnClickListener(ArtSectionClickListener(this, position))
        }
    }


}
