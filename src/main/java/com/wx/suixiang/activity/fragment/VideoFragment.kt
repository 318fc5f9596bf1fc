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
    private val openIdDelegate = lazy(VideoOpenIdSupplier())
    private val serverTypeVerDelegate = lazy(ServerTypeVersionSupplier())
    private val localTypeVerDelegate = lazy(LocalVideoTypeVersionSupplier())
    private var articleTypes: List<DatasBean> = ArrayList()
    private val mOpenId by openIdDelegate

    private val mServerTypeVer by serverTypeVerDelegate

    private val mLocalTypeVer by localTypeVerDelegate

    companion object {
        @JvmStatic fun getArticleTypes(f: VideoFragment) = f.articleTypes
        @JvmStatic fun setArticleTypes(f: VideoFragment, types: List<DatasBean>) { f.articleTypes = types }
        @JvmStatic fun cachedTypesOf(f: VideoFragment) = f.loadCachedArticleTypes()
        @JvmStatic fun setupTabsOf(f: VideoFragment) = f.setupTabs()
        @JvmStatic fun showArtTypePopup(f: VideoFragment) = f.showArtTypePopup()
        @JvmStatic fun serverTypeVerOf(f: VideoFragment) = f.mServerTypeVer
        @JvmStatic fun tagOf(f: VideoFragment) = f.TAG
        @JvmStatic fun logPrint(f: VideoFragment, fragment: Fragment, tag: String, msg: String) = f.mPrint(fragment, tag, msg)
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
        val mToolBarSearchHome = requireView().findViewById<LinearLayout>(R.id.tool_bar_search_home)
        mToolBarSearchHome?.visibility = View.GONE
        val mToolBarVideoHome = requireView().findViewById<LinearLayout>(R.id.tool_bar_video_home)
        mToolBarVideoHome?.visibility = View.VISIBLE
        val mVideoImageArtTypeMore = requireView().findViewById<ImageView>(R.id.video_image_art_type_more)
        mVideoImageArtTypeMore?.setOnClickListener(VideoTypeMoreClickListener(this))

        initData()
    }

    private fun initData() {
        requestArticleTypes()
    }

    private fun requestArticleTypes() {
        val request = ArticleVideoTypeRequest(mOpenId, "video")
        val baseRequest = BaseRequest(request)
        val gson = Gson()
        val jsonStr = gson.toJson(baseRequest)
        val apiHttpClient = ApiHttpClient.getInstance()
        val apiService = apiHttpClient.apiService
        val call = apiService.getArticleVideoTitleTypeData(AppConfig.videoTypeOptType, jsonStr)
        call.compose(NetworkScheduler.compose())
                .subscribe(VideoTypeResponseCallback(this))
    }


    /**
     * 获取本地存储的分类列表
     */
    private fun loadCachedArticleTypes(): MutableList<DatasBean> {
        var datas: MutableList<DatasBean> = mutableListOf()
        try {
            val cacheJson = PrefsHelper.get(MyApplication.getMappContext(), AppConfig.getVideoTypeDataKey(), "") as String?
            if ("" != cacheJson) {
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
            if (isAdded) {
                val adapter = ArticleTypePagerAdapter(childFragmentManager, articleTypes, 1)
                val mVpContent = requireView().findViewById<ViewPager>(R.id.video_vp_content)
                mVpContent?.adapter = adapter

                val commonNavigator = CommonNavigator(context)
                commonNavigator.adapter = VideoTabAdapter(this)
                val mAArtType = requireView().findViewById<MagicIndicator>(R.id.video_mi_art_type)
                mAArtType?.navigator = commonNavigator

                ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.video_mi_art_type), requireView().findViewById<ViewPager>(R.id.video_vp_content))
                val mVPContent = requireView().findViewById<ViewPager>(R.id.video_vp_content)
                mVPContent?.setCurrentItem(0, true)
                // 手动触发IMagicIndicator的回调方法，强制刷新UI
                val mMiArtType = requireView().findViewById<MagicIndicator>(R.id.video_mi_art_type)
                mMiArtType?.onPageSelected(0)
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
        window.isFocusable = true
        window.setBackgroundDrawable(context?.resources?.getDrawable(android.R.color.white))
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.isTouchable = true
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
