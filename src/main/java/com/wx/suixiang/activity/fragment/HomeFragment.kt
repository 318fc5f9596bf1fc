/*
 * Home screen fragment: it inflates the home layout, wires the toolbar and floating-icon click
 * listeners, and requests the article category list from the network. Further content arrives as
 * EventBus events: the new-user banner, the three floating icons and the scrolling hot-query list.
 * Registration happens in onCreate and is undone in onDestroy. The latest event data and the
 * category list are kept in private fields. The companion object exposes these fields and several
 * private methods to code that holds a HomeFragment reference.
 */
package com.wx.suixiang.activity.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.ViewFlipper

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.suixiang.R
import com.wx.suixiang.adapter.ArticleTypeAdapter
import com.wx.suixiang.adapter.ArticleTypePagerAdapter
import com.wx.suixiang.base.BaseFragment
import com.wx.suixiang.base.BaseRequest
import com.wx.suixiang.base.MyApplication
import com.wx.suixiang.bean.LtFloatBeanHolder
import com.wx.suixiang.bean.NewUserTxEvent
import com.wx.suixiang.bean.RbFloatBeanHolder
import com.wx.suixiang.bean.RtFloatBeanHolder
import com.wx.suixiang.bean.ScrollHotQueryListHolder
import com.wx.suixiang.net.client.ApiHttpClient
import com.wx.suixiang.net.client.NetworkScheduler
import com.wx.suixiang.net.request.ArticleVideoTypeRequest
import com.wx.suixiang.net.response.ArticleVideoTypeResponse
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.LtFloatBean
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.RbFloatBean
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.RtFloatBean
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.ScrollHotQueryBean
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.PrefsHelper
import com.wx.suixiang.utils.ToastUtils
import com.wx.suixiang.widget.CircleImageView
import com.wx.suixiang.widget.NewUserTaskDialog

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 首页 Fragment
 */
class HomeFragment : BaseFragment() {
    /**
     * 右下角浮框图标
     */
    private var rbFloatBean: RbFloatBean? = null
    /***
     * 左上角浮框
     */

    private var ltFloatBean: LtFloatBean? = null
    /***
     * 右上角浮框图标
     */
    private var rtFloatBean: RtFloatBean? = null
    /**
     * Latest hot-query list from onScrollHotQueryEvent, or null before that event or when the
     * event's holder is null; each flipper TextView's click listener receives this whole list.
     */
    private var scrollHotQuery: List<ScrollHotQueryBean>? = null
    private val TAG = "HomeFragment"
    /**
     * Read from preferences on first access and then kept by lazy, so later preference changes are
     * not seen; defaults to an empty string when nothing is stored. It is sent as the body of the
     * category request.
     */
    private val mOpenId: String by lazy { PrefsHelper.getString(MyApplication.mappContext, AppConfig.keys.openIdKey(), "") }

    /**
     * The isRegistered guard keeps a repeated onCreate from registering twice, which EventBus
     * rejects with an exception; onDestroy undoes this registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns null when no inflater is passed, leaving the fragment without a view.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Shows the search toolbar and hides the video toolbar in the shared layout. Every listener
     * receives this fragment. initData runs last, so the views are set up before any reply
     * arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getView() is non-null here because onViewCreated runs only after onCreateView returned a
        // view.
        setStatusBar(getView()!!.findViewById<View>(R.id.home_fill_statue_bar_view))
        getView()?.findViewById<LinearLayout>(R.id.tool_bar_search_home)?.visibility = View.VISIBLE
        getView()?.findViewById<LinearLayout>(R.id.tool_bar_video_home)?.visibility = View.GONE
        getView()?.findViewById<LinearLayout>(R.id.home_new_user_tx_layout)?.setOnClickListener(OpenLinkClickListener(this))
        getView()?.findViewById<ImageView>(R.id.home_image_art_type_more)?.setOnClickListener(HomeTypeMoreClickListener(this))
        getView()?.findViewById<ImageView>(R.id.home_content_rb_float_image)?.setOnClickListener(RbFloatClickListener(this))
        getView()?.findViewById<CircleImageView>(R.id.home_image_top_left)?.setOnClickListener(LtFloatClickListener(this))
        getView()?.findViewById<ImageView>(R.id.home_image_top_right)?.setOnClickListener(RtFloatClickListener(this))
        initData()
    }

    private fun initData() {
        requestArticleTypes()
    }

    /**
     * The openId is wrapped in ArticleVideoTypeRequest and then in BaseRequest, and serialized to
     * a JSON string with Gson. That string goes to the API together with the opt type from
     * AppConfig. NetworkScheduler.compose() is applied to the stream before subscribing, and
     * HomeTypeResponseCallback gets this fragment to handle the reply.
     */
    private fun requestArticleTypes() {
        val articleTypeRequest = ArticleVideoTypeRequest(mOpenId)
        val baseRequest = BaseRequest(articleTypeRequest)
        val param = Gson().toJson(baseRequest)

        ApiHttpClient.getInstance()
                .apiService
                .getArticleVideoTitleTypeData(AppConfig.getArtListOptType(), param)
                .compose(NetworkScheduler.compose())
                .subscribe(HomeTypeResponseCallback(this))
    }

    /**
     * Rebuilds the category list from JSON cached under the article-type key. An empty stored
     * string gives an empty list. A parse failure is caught, and the empty list created on the
     * first line is returned.
     */
    private fun loadCachedArticleTypes(): List<ArticleVideoTypeResponse.DatasBean> {
        var data: List<ArticleVideoTypeResponse.DatasBean> = ArrayList<ArticleVideoTypeResponse.DatasBean>()
        try {
            var cachedTypesJson = PrefsHelper.getString(
                    MyApplication.mappContext,
                    AppConfig.getArticleTypeDataKey(),
                    "")
            data = if (cachedTypesJson != "") {
                // The anonymous TypeToken subclass keeps the generic List element type available
                // at runtime, so Gson can build DatasBean objects instead of plain maps.
                Gson().fromJson<List<ArticleVideoTypeResponse.DatasBean>>(cachedTypesJson, object : TypeToken<List<ArticleVideoTypeResponse.DatasBean>>() {

                }.type)
            } else {
                ArrayList<ArticleVideoTypeResponse.DatasBean>()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        return data
    }

    /**
     * The isAdded check matters because childFragmentManager and context need the fragment to be
     * attached. The pager adapter and the indicator are built from the current articleTypes.
     * Binding them with ViewPagerHelper keeps swipes and tab taps in step. Any exception is
     * printed and the UI is left as it was.
     */
    private fun setupViewPager() {
        try {
            if (isAdded) {
                val artTypePagerAdapter = ArticleTypePagerAdapter(childFragmentManager, articleTypes, 0)
                getView()?.findViewById<ViewPager>(R.id.home_vp_art_content)?.setAdapter(artTypePagerAdapter)
                val commonNavigator = CommonNavigator(context)
                commonNavigator.setAdapter(HomeTypeAdapter(this))
                getView()?.findViewById<MagicIndicator>(R.id.home_mi_art_type)?.setNavigator(commonNavigator)
                ViewPagerHelper.bind(getView()?.findViewById<MagicIndicator>(R.id.home_mi_art_type), getView()?.findViewById<ViewPager>(R.id.home_vp_art_content))
                getView()?.findViewById<ViewPager>(R.id.home_vp_art_content)?.setCurrentItem(0, true)
                // ViewPager only reports onPageSelected when its item actually changes, so the
                // indicator is told directly to highlight the first tab.
                getView()?.findViewById<MagicIndicator>(R.id.home_mi_art_type)?.onPageSelected(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a popup with a 4-column grid of categories, dropped down below the indicator. The
     * popup is shown before the adapter is set. With an empty articleTypes, the empty popup still
     * appears and a toast reports that the categories could not be fetched.
     */
    private fun showTypePopup() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_type_popupwindow, null)
        val rvView = view.findViewById<View>(R.id.rv_type) as RecyclerView
        rvView.setLayoutManager(GridLayoutManager(context, 4))
        val popupWindow = PopupWindow(context)

        popupWindow.setContentView(view)
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(context?.getResources()?.getDrawable(android.R.color.white))
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isTouchable = true
        popupWindow.showAsDropDown(getView()?.findViewById<MagicIndicator>(R.id.home_mi_art_type), 0, 0)

        if (articleTypes.size > 0) {
            val articleTypeAdapter = ArticleTypeAdapter(context, articleTypes)
            // The click listener receives the popup window as well as the fragment.
            articleTypeAdapter.setListener(HomeTypePopupClickListener(this, popupWindow))
            rvView.adapter = articleTypeAdapter
        } else {
            ToastUtils.showToast("获取文章分类失败")
        }
    }


    /**
     * Starts as an empty list and is replaced only through setArticleTypes. setupViewPager and
     * showTypePopup both read whatever list is current when they run.
     */
    private var articleTypes: List<ArticleVideoTypeResponse.DatasBean> = ArrayList<ArticleVideoTypeResponse.DatasBean>()

    /**
     * Holds the url from the latest NewUserTxEvent; it stays empty until that event arrives and is
     * read through getJumpUrl.
     */
    private var jumpUrl = ""
    /**
     * Lazy like mOpenId, so this holds the category version the bottom-menu reply stored, as it was
     * on first access.
     */
    private val mServerTypeVer: String by lazy { PrefsHelper.getString(MyApplication.mappContext, AppConfig.getArtVidMenuVersionKey(), "") }

    companion object {
        @JvmStatic fun getArticleTypes(fragment: HomeFragment) = fragment.articleTypes
        @JvmStatic fun setArticleTypes(fragment: HomeFragment, types: List<ArticleVideoTypeResponse.DatasBean>) { fragment.articleTypes = types }
        @JvmStatic fun invokeLoadCachedArticleTypes(fragment: HomeFragment) = fragment.loadCachedArticleTypes()
        @JvmStatic fun invokeSetupViewPager(fragment: HomeFragment) = fragment.setupViewPager()
        @JvmStatic fun invokeShowTypePopup(fragment: HomeFragment) = fragment.showTypePopup()
        @JvmStatic fun showTaskDialog(fragment: HomeFragment, position: String?, list: List<ScrollHotQueryBean>) = fragment.showTaskDialogAt(position, list)
        @JvmStatic fun getServerTypeVer(fragment: HomeFragment) = fragment.mServerTypeVer
        @JvmStatic fun getJumpUrl(fragment: HomeFragment) = fragment.jumpUrl
        @JvmStatic fun getRbFloatBean(fragment: HomeFragment) = fragment.rbFloatBean
        @JvmStatic fun getLtFloatBean(fragment: HomeFragment) = fragment.ltFloatBean
        @JvmStatic fun getRtFloatBean(fragment: HomeFragment) = fragment.rtFloatBean
        @JvmStatic fun getTagName(fragment: HomeFragment) = fragment.TAG
        @JvmStatic fun printLog(fragment: HomeFragment, source: Fragment, tag: String, msg: String) = fragment.mPrint(source, tag, msg)
    }

    /**
     * A null event is ignored. msg, url and tipBtn are each asserted non-null with !!. The text is
     * split at the last slash in msg: the part before it is bold and orange, and the rest is gray.
     */
    @Subscribe
    fun onNewUserTxViewEvent(newUserTxEvent: NewUserTxEvent?) {
        if (newUserTxEvent != null) {
            val msg = newUserTxEvent.msg!!
            jumpUrl = newUserTxEvent.url!!
            val tipBtn = newUserTxEvent.tipBtn!!
            var lastIndex = -1
            // Scanning backwards stops at the last slash; lastIndex stays -1 when msg has none.
            for (index in (msg.length - 1) downTo 0) {
                if (msg[index] == '/') {
                    lastIndex = index
                    break
                }
            }
            // Every slash is removed, but only the last one sets the split. For "a/b/cd",
            // lastIndex is 3 and newMsg is "abcd", so orange covers "abc" and gray covers "d".
            var newMsg = msg.replace("/", "")
            // Makes the banner visible, sets the button label, and gives the left image and the
            // button the same float animation.
            getView()?.findViewById<LinearLayout>(R.id.home_new_user_tx_layout)?.visibility = View.VISIBLE
            getView()?.findViewById<TextView>(R.id.home_new_user_tx_lq_btn)?.text = tipBtn
            getView()?.findViewById<ImageView>(R.id.home_new_user_tx_left_image)?.animation = AnimationUtils.loadAnimation(context, R.anim.up_down_float_anim)
            getView()?.findViewById<TextView>(R.id.home_new_user_tx_lq_btn)?.animation = AnimationUtils.loadAnimation(context, R.anim.up_down_float_anim)
            val msgStyle = SpannableString(newMsg)
            val orangeForeground = ForegroundColorSpan(Color.parseColor("#FF615D"))
            val grayForeground = ForegroundColorSpan(Color.parseColor("#666666"))
            val styleSpan = StyleSpan(Typeface.BOLD)
            // Worked example: for msg "abc/def", lastIndex is 3 and newMsg is "abcdef", so the
            // bold and orange spans cover 0..3 ("abc") and the gray span covers 3..6 ("def"). The
            // spans are measured against newMsg, which is one character shorter than msg after the
            // slash is removed.
            msgStyle.setSpan(styleSpan, 0, lastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            msgStyle.setSpan(orangeForeground, 0, lastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            msgStyle.setSpan(grayForeground, lastIndex, newMsg.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            getView()?.findViewById<TextView>(R.id.home_new_user_tx_center_text)?.text = msgStyle
        }
    }

    /**
     * Stores the bean for getRbFloatBean, makes the bottom-right icon visible if it is not, then
     * loads picUrl into it. Glide is given the application context, so the load follows the
     * application's lifecycle rather than this fragment's.
     */
    @Subscribe
    fun onRbFloatEvent(rbFloatBeanHolder: RbFloatBeanHolder?) {
        if (rbFloatBeanHolder != null) {
            rbFloatBean = rbFloatBeanHolder.getmBean()
            if (getView()?.findViewById<ImageView>(R.id.home_content_rb_float_image)?.visibility != View.VISIBLE) {
                getView()!!.findViewById<ImageView>(R.id.home_content_rb_float_image)?.visibility = View.VISIBLE
            }
            Glide.with(MyApplication.mappContext)
                    .load("${rbFloatBeanHolder.getmBean().picUrl}")
                    .into(getView()!!.findViewById<ImageView>(R.id.home_content_rb_float_image)!!)
        }
    }

    /**
     * When display is exactly "1", the top-right icon is shown and picUrl is loaded into it. Any
     * other value, including null, hides the icon. The bean is stored either way.
     */
    @Subscribe
    fun onRtFloatEvent(rtFloatBeanHolder: RtFloatBeanHolder?) {
        if (rtFloatBeanHolder != null) {
            rtFloatBean = rtFloatBeanHolder.getmBean()
            var display = rtFloatBeanHolder.getmBean().display
            if (display == "1") {
                getView()!!.findViewById<ImageView>(R.id.home_image_top_right)?.visibility = View.VISIBLE
                Glide.with(MyApplication.mappContext)
                        .load("${rtFloatBeanHolder.getmBean().picUrl}")
                        .into(getView()!!.findViewById<ImageView>(R.id.home_image_top_right)!!)
            } else {
                getView()!!.findViewById<ImageView>(R.id.home_image_top_right)?.visibility = View.GONE
            }
        }
    }

    /**
     * Same as the top-right handler, but there is no else branch: a display value other than "1"
     * leaves the icon's visibility unchanged.
     */
    @Subscribe
    fun onLtFLoatEvent(ltFloatBeanHolder: LtFloatBeanHolder?) {
        if (ltFloatBeanHolder != null) {
            ltFloatBean = ltFloatBeanHolder.getmBean()
            var display = ltFloatBeanHolder.getmBean().display
            if (display == "1") {
                getView()!!.findViewById<CircleImageView>(R.id.home_image_top_left)?.visibility = View.VISIBLE
                Glide.with(MyApplication.mappContext)
                        .load("${ltFloatBeanHolder.getmBean().picUrl}")
                        .into(getView()!!.findViewById<CircleImageView>(R.id.home_image_top_left)!!)
            }
        }
    }

    /**
     * Each bean becomes a single-line gray TextView appended to the toolbar ViewFlipper, which
     * then starts cycling. A later event appends more views, because existing children are not
     * removed.
     */
    @Subscribe
    fun onScrollHotQueryEvent(scrollHotQueryListHolder: ScrollHotQueryListHolder?) {
        scrollHotQuery = scrollHotQueryListHolder?.getmDatas()
        if (scrollHotQuery != null) {
            var index = 0
            try {
                for (listBean in scrollHotQuery!!) {
                    var scrollText = TextView(context)
                    scrollText.text = (listBean.title).toString()
                    // The tag holds the item's position as a string, for example "2" for the third
                    // item. This is the same form showTaskDialogAt parses back with toInt.
                    scrollText.tag = index.toString()
                    scrollText.maxLines = 1
                    scrollText.ellipsize = TextUtils.TruncateAt.END
                    scrollText.setBackgroundColor(Color.parseColor("#F5F6F8"))
                    // The padding is in pixels, while setTextSize(14f) is in scaled pixels.
                    scrollText.setPadding(10, 10, 10, 10)
                    scrollText.setTextColor(Color.parseColor("#999999"))
                    scrollText.setTextSize(14f)
                    val contentLayoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    contentLayoutParams.gravity = Gravity.CENTER_VERTICAL
                    scrollText.setLayoutParams(contentLayoutParams)
                    scrollText.gravity = Gravity.CENTER_VERTICAL
                    scrollText.setOnClickListener(HotQueryClickListener(scrollHotQuery, this))
                    getView()!!.findViewById<ViewFlipper>(R.id.home_tool_bar_search_view_flipper)?.addView(scrollText)
                    index++
                }
                getView()!!.findViewById<ViewFlipper>(R.id.home_tool_bar_search_view_flipper)?.startFlipping()
            } catch (e: Exception) {

            }

        }
    }

    /**
     * Parses position to an index and shows a task dialog for that hot-query entry. With three
     * items, "2" uses list[2], while "3" shows nothing. The check against isFinishing skips the
     * dialog while the activity is closing.
     */
    private fun showTaskDialogAt(position: String?, list: List<ScrollHotQueryBean>) {
        var posIndex = position?.toInt()
        if (list.size > posIndex!!) {
            try {
                if (!activity.isFinishing) {
                    val picList = java.util.ArrayList<String>()
                    val linkList = java.util.ArrayList<String>()
                    val titleList = java.util.ArrayList<String>()
                    val optList = java.util.ArrayList<String>()
                    val newUserTaskDialog = NewUserTaskDialog()
                    var bundle = Bundle()
                    // The dialog's arguments are four one-element lists built from the entry's
                    // url, linkUrl, an empty title and opttype, plus taskType 1.
                    picList.add("${list[posIndex].url}")
                    linkList.add("${list[posIndex].linkUrl}")
                    titleList.add("")
                    optList.add("${list[posIndex].opttype}")
                    bundle.putStringArrayList("linkList", linkList)
                    bundle.putStringArrayList("picList", picList)
                    bundle.putStringArrayList("titleList", titleList)
                    bundle.putStringArrayList("optList", optList)
                    bundle.putInt("taskType", 1)//任务类型
                    newUserTaskDialog.setArguments(bundle)
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    fragmentTransaction.add(newUserTaskDialog, "userTaskTSDialog")
                    // commitAllowingStateLoss lets the dialog be added even after state has been
                    // saved, where commit would throw.
                    fragmentTransaction.commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Undoes the registration from onCreate; the isRegistered guard avoids EventBus's error when
     * unregistering a subscriber it does not know.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetach() {
        super.onDetach()

    }

}
