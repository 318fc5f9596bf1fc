/*
 * Shows video categories as tabs over a ViewPager, with a popup grid for picking a category.
 * onViewCreated switches the toolbar to its video variant, wires the more button and calls
 * initData. initData posts a Gson-encoded type request carrying the user id and the kind "video",
 * and VideoTypeResponseCallback handles the reply. articleTypes is the shared list: the companion
 * setter replaces it, setupTabs builds the pager and indicator from it, and showArtTypePopup lists
 * it. loadCachedArticleTypes reads a previously stored list from preferences.
 */
package com.wx.suixiang.activity.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.suixiang.R
import com.wx.suixiang.adapter.ArticleTypeAdapter
import com.wx.suixiang.adapter.ArticleTypePagerAdapter
import com.wx.suixiang.base.BaseFragment
import com.wx.suixiang.base.BaseRequest
import com.wx.suixiang.base.MyApplication
import com.wx.suixiang.net.client.ApiHttpClient
import com.wx.suixiang.net.client.NetworkScheduler
import com.wx.suixiang.net.request.ArticleVideoTypeRequest
import com.wx.suixiang.net.response.ArticleVideoTypeResponse.DatasBean
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.PrefsHelper
import com.wx.suixiang.utils.ToastUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class VideoFragment : BaseFragment() {

    private val TAG = "VideoFragment"
    /**
     * Each supplier runs only on the first read of the property it backs.
     */
    private val openIdDelegate = lazy(VideoOpenIdSupplier())
    private val serverTypeVerDelegate = lazy(ServerTypeVersionSupplier())
    private val localTypeVerDelegate = lazy(LocalVideoTypeVersionSupplier())
    /**
     * Starts empty, so the popup shows only a toast until the list is replaced.
     */
    private var articleTypes: List<DatasBean> = ArrayList()
    private val mOpenId by openIdDelegate

    private val mServerTypeVer by serverTypeVerDelegate

    private val mLocalTypeVer by localTypeVerDelegate

    /**
     * These static accessors let code holding this fragment read or replace articleTypes, read the
     * cached list and the server type version, and run setupTabs or the popup.
     */
    companion object {
        @JvmStatic fun getArticleTypes(fragment: VideoFragment) = fragment.articleTypes
        @JvmStatic fun setArticleTypes(fragment: VideoFragment, types: List<DatasBean>) { fragment.articleTypes = types }
        @JvmStatic fun cachedTypesOf(fragment: VideoFragment) = fragment.loadCachedArticleTypes()
        @JvmStatic fun setupTabsOf(fragment: VideoFragment) = fragment.setupTabs()
        @JvmStatic fun showArtTypePopup(fragment: VideoFragment) = fragment.showArtTypePopup()
        @JvmStatic fun serverTypeVerOf(fragment: VideoFragment) = fragment.mServerTypeVer
        @JvmStatic fun tagOf(fragment: VideoFragment) = fragment.TAG
        @JvmStatic fun logPrint(fragment: VideoFragment, source: Fragment, tag: String, msg: String) = fragment.mPrint(source, tag, msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_video, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBar(requireView().findViewById(R.id.video_fill_statue_bar_view))
        val searchBar = requireView().findViewById<LinearLayout>(R.id.tool_bar_search_home)
        searchBar?.visibility = View.GONE
        val videoBar = requireView().findViewById<LinearLayout>(R.id.tool_bar_video_home)
        videoBar?.visibility = View.VISIBLE
        val typeMoreImage = requireView().findViewById<ImageView>(R.id.video_image_art_type_more)
        typeMoreImage?.setOnClickListener(VideoTypeMoreClickListener(this))

        initData()
    }

    private fun initData() {
        requestArticleTypes()
    }

    private fun requestArticleTypes() {
        // The body is the Gson JSON of a BaseRequest wrapping the user id and the kind video, and
        // it is sent together with AppConfig.videoTypeOptType.
        val request = ArticleVideoTypeRequest(mOpenId, "video")
        val baseRequest = BaseRequest(request)
        val jsonStr = Gson().toJson(baseRequest)
        ApiHttpClient.getInstance().apiService.getArticleVideoTitleTypeData(AppConfig.videoTypeOptType, jsonStr)
                .compose(NetworkScheduler.compose())
                .subscribe(VideoTypeResponseCallback(this))
    }


    /**
     * 获取本地存储的分类列表
     */
    private fun loadCachedArticleTypes(): MutableList<DatasBean> {
        var datas: MutableList<DatasBean> = mutableListOf()
        try {
            // An absent key yields the default empty string, which skips parsing and returns an
            // empty list; a null or malformed value makes the parse or the cast below throw, and
            // the catch then returns the empty list.
            val cacheJson = PrefsHelper.get(MyApplication.getMappContext(), AppConfig.getVideoTypeDataKey(), "") as String?
            if ("" != cacheJson) {
                // The TypeToken keeps the element type, so Gson builds DatasBean objects rather
                // than maps.
                val cType = object : TypeToken<MutableList<DatasBean>>() {}.type
                val cacheDatas = Gson().fromJson<List<DatasBean>>(cacheJson, cType)
                datas = cacheDatas as MutableList<DatasBean>
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return datas
    }


    private fun setupTabs() {
        try {
            // Skipped when the fragment is not added, because childFragmentManager and requireView
            // need an attached fragment with a view; any exception is printed and not rethrown.
            if (isAdded) {
                // The adapter takes the articleTypes list held at this moment, so a later
                // replacement of the list is not seen until setupTabs runs again.
                val adapter = ArticleTypePagerAdapter(childFragmentManager, articleTypes, 1)
                val contentPager = requireView().findViewById<ViewPager>(R.id.video_vp_content)
                contentPager?.adapter = adapter

                val commonNavigator = CommonNavigator(context)
                commonNavigator.adapter = VideoTabAdapter(this)
                val typeIndicator = requireView().findViewById<MagicIndicator>(R.id.video_mi_art_type)
                typeIndicator?.navigator = commonNavigator

                // Binding forwards the pager's scroll and selection callbacks to the indicator.
                ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.video_mi_art_type), requireView().findViewById<ViewPager>(R.id.video_vp_content))
                val shownPager = requireView().findViewById<ViewPager>(R.id.video_vp_content)
                shownPager?.setCurrentItem(0, true)
                // 手动触发IMagicIndicator的回调方法，强制刷新UI
                val shownIndicator = requireView().findViewById<MagicIndicator>(R.id.video_mi_art_type)
                // If the pager was already on page 0, setCurrentItem fires no selection callback,
                // so the indicator is told directly.
                shownIndicator?.onPageSelected(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showArtTypePopup() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_article_type_popup, null)
        val recyclerView = view.findViewById<View>(R.id.popup_recycler_view) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        var window = PopupWindow(context)
        window.contentView = view
        // A focusable window with a background drawable is dismissed by outside touches and by the
        // back key.
        window.isFocusable = true
        window.setBackgroundDrawable(context?.resources?.getDrawable(android.R.color.white))
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.isTouchable = true
        // The window is shown below the indicator before its list is filled, so with no types it
        // appears empty next to the toast.
        window.showAsDropDown(requireView().findViewById<MagicIndicator>(R.id.video_mi_art_type), 0, 0)
        if (articleTypes.size > 0) {
            val articleTypeAdapter = ArticleTypeAdapter(context, articleTypes)
            articleTypeAdapter.setListener(VideoTypePopupClickListener(this, window))
            recyclerView.adapter = articleTypeAdapter
        } else {
            ToastUtils.showToast("获取文章分类失败")
        }


    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()


    }


}
