/*
 * Shows a paged list of the user's collected articles and opens the tapped one. onInitData creates
 * the backing list and adapter, attaches them to the RecyclerView and requests the current page,
 * and the SpringView footer's load-more calls the same request again. Responses go to
 * CollectListCallback, which is given this activity. The companion's static accessors expose the
 * private page counter, list, adapter and tag to code that holds an activity reference.
 */
package com.wx.suixiang.activity.collect

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.widget.SpringView
import com.liaoinstan.springview.widget.SpringView.Give
import com.liaoinstan.springview.widget.SpringView.OnFreshListener
import com.liaoinstan.springview.widget.SpringView.Type
import com.wx.suixiang.R
import com.wx.suixiang.adapter.ArtVideoListAdapter
import com.wx.suixiang.base.BaseActivity
import com.wx.suixiang.base.BaseRequest
import com.wx.suixiang.listener.ItemClickListener
import com.wx.suixiang.net.client.ApiHttpClient
import com.wx.suixiang.net.client.NetworkScheduler
import com.wx.suixiang.net.request.CollectListRequest
import com.wx.suixiang.net.response.ArtVideoListResponse.DatasBean
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.Navigator
import com.wx.suixiang.utils.NetworkUtils
import com.wx.suixiang.utils.ToastUtils
import com.wx.suixiang.widget.MyDividerItemDecoration

class CollectActivity : BaseActivity(), View.OnClickListener, OnFreshListener, ItemClickListener {

    private val TAG = CollectActivity::class.java.simpleName

    /**
     * Set in onInitData, so reading it or the adapter through the companion before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var artListData: MutableList<Any>
    private lateinit var adapter: ArtVideoListAdapter
    /**
     * Starts at 1 and is sent with each request; this class never changes it itself, only setPage
     * does.
     */
    private var page = 1

    companion object {
        @JvmStatic fun getPage(a: CollectActivity) = a.page
        @JvmStatic fun setPage(a: CollectActivity, page: Int) { a.page = page }
        @JvmStatic fun getArtListData(a: CollectActivity) = a.artListData
        @JvmStatic fun getAdapter(a: CollectActivity) = a.adapter
        @JvmStatic fun getTAG(a: CollectActivity) = a.TAG
        @JvmStatic fun printFrom(a: CollectActivity, act: Activity, tag: String, msg: String) = a.mPrint(act, tag, msg)
    }

    override fun onInflaterLayout(): Int {
        return R.layout.activity_collect
    }

    override fun onInitView() {
        initStatsBar(android.R.color.transparent)
        findViewById<ImageView>(R.id.tool_bar_normal_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tool_bar_normal_text).text = "我的收藏"

        // Only the footer is enabled, so pulling up at the bottom fires onLoadmore on this
        // activity.
        findViewById<SpringView>(R.id.collect_spring_view).run {
            setFooter(DefaultFooter(this@CollectActivity))
            setEnableFooter(true)
            setType(Type.FOLLOW)
            setGive(Give.BOTTOM)
            setListener(this@CollectActivity)
        }

        findViewById<RecyclerView>(R.id.collect_list_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.collect_list_view).addItemDecoration(MyDividerItemDecoration(this@CollectActivity, LinearLayoutManager.VERTICAL))
    }

    override fun onInitData() {
        artListData = ArrayList()
        adapter = ArtVideoListAdapter(this@CollectActivity, artListData)
        adapter.setItemListener(this)
        // The adapter shares artListData, so changes to that list are what the RecyclerView shows.
        findViewById<RecyclerView>(R.id.collect_list_view)?.let {
            it.adapter = adapter
        }
        // With no connection, a toast is shown and nothing is requested; load-more can request
        // again later.
        if (NetworkUtils.isNetworkConnected()) {
            requestCollectList()
        } else {
            ToastUtils.showNoNetwork()
        }
    }

    override fun onRefresh() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tool_bar_normal_back -> {
                finish()
            }
        }
    }

    /**
     * 请求收藏列表
     */
    private fun requestCollectList() {
        // openId is inherited from BaseActivity; the request is wrapped in BaseRequest and sent as
        // a JSON string with the opt type from AppConfig.
        val collectListRequest = CollectListRequest(openId, page)
        val baseRequest = BaseRequest(collectListRequest)
        val collectListJson = Gson().toJson(baseRequest)
        ApiHttpClient.getInstance().getApiService()
            .getCollectListData(AppConfig.getArtListOptType(), collectListJson)
            .compose(NetworkScheduler.compose())
            .subscribe(CollectListCallback(this))
    }

    /**
     * Requests the page currently held in page, so the page only advances if something calls
     * setPage.
     */
    override fun onLoadmore() {
        if (NetworkUtils.isNetworkConnected()) {
            requestCollectList()
        } else {
            ToastUtils.showNoNetwork()
        }
    }

    override fun onRecyclerViewClick(v: View?, position: Int) {
        try {
            // Items that are not DatasBean are ignored, and any exception, such as from an
            // out-of-range position, is caught and the click does nothing.
            if (artListData[position] is DatasBean) {
                (artListData[position] as DatasBean).run {
                    // Concatenating with "" turns a null field into the text "null" instead of
                    // failing.
                    val artUrl = "" + art_url
                    val artSource = "" + art_source
                    val artId = art_id.toString()
                    val artClass = "" + art_classify
                    // Classify "2" is checked first, so an item with classify "2" and source "bd"
                    // opens as a web page, not as a bd article.
                    if ("2" == artClass) {
                        Navigator.openWebPage(this@CollectActivity, artUrl)
                    } else if (artSource == "bd") {
                        Navigator.openBdArticle(this@CollectActivity, artUrl, artId, artClass)
                    } else {
                        Navigator.openArticle(this@CollectActivity, artUrl)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
