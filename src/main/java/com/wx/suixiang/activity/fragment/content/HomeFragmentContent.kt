/*
 * Shows one category's article list inside a pull-to-refresh container and loads its pages from
 * the server. Pulling down or a posted refresh task calls loadData(true), whose response is put at
 * the top of the list. Pulling up increments page and calls loadData(false), whose response is
 * appended at the end. Both paths go through handleResponse, which edits mArtListData and redraws
 * the adapter. Helper classes (load-more listener, request callback, delayed refresh tasks)
 * receive the fragment and reach its private state only through the companion's static accessors.
 * EventBus registration spans onCreateView to onDestroy.
 */
package com.wx.suixiang.activity.fragment.content

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.liaoinstan.springview.widget.SpringView
import com.wx.suixiang.R
import com.wx.suixiang.adapter.ArtVideoListAdapter
import com.wx.suixiang.base.BaseFragment
import com.wx.suixiang.base.BaseRequest
import com.wx.suixiang.base.MyApplication
import com.wx.suixiang.bean.ArtSectionHeader
import com.wx.suixiang.bean.RefreshEvent
import com.wx.suixiang.listener.ItemClickListener
import com.wx.suixiang.listener.LookRefreshListener
import com.wx.suixiang.net.AppUrl
import com.wx.suixiang.net.client.ApiHttpClient
import com.wx.suixiang.net.client.NetworkScheduler
import com.wx.suixiang.net.request.NewArtListRequest
import com.wx.suixiang.net.response.ArtVideoListResponse
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.Navigator
import com.wx.suixiang.utils.NetworkUtils
import com.wx.suixiang.utils.ToastUtils
import com.wx.suixiang.widget.MyDividerItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeFragmentContent : BaseFragment(), SpringView.OnFreshListener, LookRefreshListener, ItemClickListener {

    companion object {
        /**
         * Both keys written here are read back in onCreate into mTypeId and mTypeName, which later
         * lifecycle methods use.
         */
        fun newInstance(typeId: String, typeName: String) =
                HomeFragmentContent().apply {
                    arguments = Bundle().apply {
                        putString("typeId", typeId)
                        putString("typeName", typeName)
                    }
                }

        @JvmStatic fun getAdapter(content: HomeFragmentContent) = content.mAdapter
        @JvmStatic fun getPage(content: HomeFragmentContent) = content.page
        @JvmStatic fun setPage(content: HomeFragmentContent, page: Int) { content.page = page }
        @JvmStatic fun isLoading(content: HomeFragmentContent) = content.isLoading
        @JvmStatic fun setLoading(content: HomeFragmentContent, loading: Boolean) { content.isLoading = loading }
        @JvmStatic fun getTip(content: HomeFragmentContent) = content.tip
        @JvmStatic fun setTip(content: HomeFragmentContent, tip: String) { content.tip = tip }
        @JvmStatic fun getTypeId(content: HomeFragmentContent) = content.mTypeId
        @JvmStatic fun showList(content: HomeFragmentContent, isRefresh: Boolean, datas: ArtVideoListResponse) = content.handleResponse(isRefresh, datas)
        @JvmStatic fun requestArtList(content: HomeFragmentContent, isRefresh: Boolean) = content.loadData(isRefresh)
        @JvmStatic fun getTag(content: HomeFragmentContent) = content.TAG
        @JvmStatic fun log(content: HomeFragmentContent, source: Fragment, tag: String, msg: String) = content.mPrint(source, tag, msg)
    }

    private val TAG = "HomeFragmentContent"
    /**
     * The supplier is invoked once, on first access, which happens when loadData builds its first
     * request. The value is then reused for every later request.
     */
    private val mOpenId by lazy { HomeContentOpenIdSupplier().invoke() }

    /**
     * Holds the 1-based page number sent with each request. onLoadmore raises it and onDestroyView
     * sets it back to 1.
     */
    private var page = 1
    private lateinit var mAdapter: ArtVideoListAdapter
    private lateinit var mTypeId: String
    private lateinit var mTypeName: String
    /**
     * Set to true at the start of every request. onLoadmore refuses to start another page while it
     * is true.
     */
    private var isLoading: Boolean = false
    private var tip = ""
    private lateinit var mArtListData: MutableList<Any>
    private var startId = "0"
    private var lastArtId = ""
    private var clickedPosition = 0
    /**
     * Holds the size of the last non-empty topNotify block. While it is non-zero, a refresh strips
     * the old notify items before inserting new ones.
     */
    private var topNotifyCount = 0
    private lateinit var lastReqList: MutableList<ArtVideoListResponse.LastReqBean>
    private lateinit var mDefaultHeader: com.liaoinstan.springview.container.DefaultHeader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mArtListData = mutableListOf()
        lastReqList = mutableListOf()
        // If arguments is null, the lateinit type fields stay unset, and any later read of them
        // throws.
        arguments?.let {
            mTypeId = it.getString("typeId")
            mTypeName = it.getString("typeName")
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // onCreateView runs again each time the view is recreated on the same instance.
            // EventBus throws when an object registers twice, so this check is needed.
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return inflater?.inflate(R.layout.fragment_home_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置 ProgressBar 可见
        this.view!!.findViewById<ProgressBar>(R.id.home_content_progress_bar)?.visibility = View.VISIBLE
        mDefaultHeader = com.liaoinstan.springview.container.DefaultHeader(context)
        // Give.BOTH enables both gestures: the header triggers onRefresh and the footer triggers
        // onLoadmore.
        this.view!!.findViewById<SpringView>(R.id.home_content_spring_view).apply {
            setFooter(com.liaoinstan.springview.container.DefaultFooter(context))
            setHeader(mDefaultHeader)
            setType(SpringView.Type.FOLLOW)
            setGive(SpringView.Give.BOTH)
            setListener(this@HomeFragmentContent)
        }

        this.view!!.findViewById<RecyclerView>(R.id.home_content_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@HomeFragmentContent.context)
            addItemDecoration(MyDividerItemDecoration(this@HomeFragmentContent.context, LinearLayoutManager.VERTICAL))
            // The adapter is built around mArtListData. That is why handleResponse only mutates
            // that list and then calls notifyDataSetChanged on this adapter.
            mAdapter = ArtVideoListAdapter(this@HomeFragmentContent.context, mArtListData).apply {
                setLookRefreshListener(this@HomeFragmentContent)
                setItemListener(this@HomeFragmentContent)
                this.setLoadMoreListener(HomeLoadMoreListener(this@HomeFragmentContent))
            }
            adapter = mAdapter
        }
    }

    override fun onLazyLoadData() {
        super.onLazyLoadData()
        mPrint(this, TAG, "可以懒加载....mTypeId = $mTypeId , mTypeName = $mTypeName")
        // onDestroyView sets this flag back to false, so a recreated view can lazy-load again.
        setFirstLoadData(true)
        //设置 ProgressBar 隐藏
        this.view!!.findViewById<ProgressBar>(R.id.home_content_progress_bar)?.visibility = View.GONE
        /***************** 使用 Handler 进行延迟加载写法 ********************/
        Handler().postDelayed(HomeLazyLoadRefreshTask(this), 50)
        /***************** 使用 Handler 进行延迟加载写法 ********************/
    }

    /**
     * 获取文章列表数据
     */
    private fun loadData(isRefresh: Boolean) {
        isLoading = true
        NewArtListRequest().apply {
            art_type = mTypeId
            openid = mOpenId
            page = this@HomeFragmentContent.page
            // The server tells a pull-down ("down") from a page append ("up") by this field, not
            // by the page value alone.
            touch_action = if(isRefresh) {
                "down"
            } else {
                "up"
            }

            // The cached state for this type is sent along. onDestroyView resets that cache, so a
            // rebuilt view starts from a clean request state.
            last_req = MyApplication.getCacheArtTypeById(mTypeId)
        }.run {
            BaseRequest(this)
        }.also {request ->
            val requestJsonStr = Gson().toJson(request).also {
                mPrint(this@HomeFragmentContent, TAG, "请求文章列表 url = ${AppUrl.APP_URL}?opttype=ART_LIST&jdata=$it")
            }
            ApiHttpClient.getInstance()
                    .getApiService()
                    .getArticleListsData(AppConfig.getArtListOptType(), requestJsonStr)
                    .compose(NetworkScheduler.compose<ArtVideoListResponse>())
                    .subscribe(HomeArtListCallback(this, isRefresh))
        }
    }

    /**
     * Example of a refresh. Start with [T1, H, A, B], where T1 is a notify item, H is the section
     * header and topNotifyCount is 1. T1 is removed, then H is removed and the loop stops, giving
     * [A, B]. H is inserted again, giving [H, A, B]. New data [C] goes in front: [C, H, A, B].
     * Then notify [T2]: [T2, C, H, A, B]. So the header always sits between the newest batch and
     * older items.
     */
    private fun handleResponse(isRefresh: Boolean, datas: ArtVideoListResponse) {
        if (isRefresh) {
            mPrint(this@HomeFragmentContent, "YUB", "mArtListData.count() = ${mArtListData.size}")

            // On the first load the list is empty, so no header is added and the list holds only
            // the new data and notify items.
            if (mArtListData.size != 0) {
                val iterator = mArtListData.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (topNotifyCount != 0 && item is ArtVideoListResponse.TopNotifyBean) {
                        iterator.remove()
                        continue
                    }
                    if (item is ArtSectionHeader) {
                        iterator.remove()
                        // Only the first header is removed. Items after it are never visited, so
                        // older headers and notify items deeper in the list stay.
                        break
                    }
                }
                mArtListData.add(0, ArtSectionHeader("art"))
            }
            mArtListData.addAll(0, datas.datas)

            // If a refresh returns no notify items, topNotifyCount keeps its previous value.
            if(datas.topNotify!=null) {
                if(datas.topNotify.size>0) {
                    topNotifyCount = datas.topNotify.size
                    mArtListData.addAll(0, datas.topNotify)
                }
            }

        } else {
            // Load-more appends in server order and never touches headers or notify items.
            mArtListData.addAll(datas.datas)
        }

        mAdapter.notifyDataSetChanged()
    }

    /**
     * 下拉刷新 重写的方法
     */
    override fun onRefresh() {
        // Unlike onLoadmore, refresh does not check isLoading, so it can start while another
        // request is still running.
        if(NetworkUtils.isNetworkConnected()) {
            loadData(true)
        } else {
            ToastUtils.showNoNetwork()
            // With no network, no request is made and only onFinishFreshAndLoad is called on the SpringView.
            this.view!!.findViewById<SpringView>(R.id.home_content_spring_view)?.onFinishFreshAndLoad()
        }

    }

    /**
     * 加载更多 重写的方法
     */
    override fun onLoadmore() {
        if(NetworkUtils.isNetworkConnected()) {
            // page is incremented before the request, so the first load-more asks for page 2. A
            // refresh sends the current page unchanged. Skipped while a request is in flight.
            if (!isLoading) {
                // If the network is down, page is not raised, so a later retry asks for the same
                // page.
                page++
                loadData(false)
            }
        } else {
            ToastUtils.showNoNetwork()
            this.view!!.findViewById<SpringView>(R.id.home_content_spring_view)?.onFinishFreshAndLoad()
        }
    }

    //点击回到顶部
    override fun onBackToTop(view: View, id: Int) {
        //刷新至顶部
        this.view!!.findViewById<RecyclerView>(R.id.home_content_recycler_view)?.scrollToPosition(0)
        // The list is scrolled to the top first, so the delayed refresh task runs with the header
        // in view.
        Handler().postDelayed(HomeBackToTopRefreshTask(this), 50)
    }

    override fun onRecyclerViewClick(view: View?, position: Int) {
        mPrint(this, TAG, "onRecyclerViewClick::当前点击了[position = $position]")
        // Only clicks on root_layout are handled. position indexes mArtListData directly, which
        // includes notify items and headers.
        when(view?.id) {
            R.id.root_layout -> {
                try {
                    // Any exception in this branch, such as a stale position after the list
                    // changed, is caught and printed, so the click does nothing.
                    if (mArtListData[position] is ArtVideoListResponse.DatasBean) {
                        val item = mArtListData[position] as ArtVideoListResponse.DatasBean
                        // Appending "" turns a null field into the text "null" instead of
                        // throwing.
                        val artUrl = item.art_url + ""
                        val artSource = item.art_source + ""
                        val artId = item.art_id + ""
                        val artType = item.art_classify + ""
                        clickedPosition = position
                        // The item is marked as read before navigation. Only that row is redrawn,
                        // and only the first time it is opened.
                        if (!item.isReadOver) {
                            item.isReadOver = true
                            mAdapter.notifyItemChanged(clickedPosition)
                        }
                        // classify "2" always opens a plain web page. Otherwise the source "bd"
                        // chooses the opener that also receives the id and type.
                        if ("2" == artType) {
                            Navigator.openWebPage(activity, artUrl)
                        } else {
                            if (artSource == "bd") {
                                Navigator.openBdArticle(activity, artUrl, artId, artType)
                            } else {
                                Navigator.openArticle(activity, artUrl)
                            }
                        }
                    } else if (mArtListData[position] is ArtVideoListResponse.TopNotifyBean) {
                        val item = mArtListData[position] as ArtVideoListResponse.TopNotifyBean
                        val openType = item.open_type
                        val url = item.url
                        // A notify item with a null or empty url does nothing when clicked. An
                        // open_type of "art" chooses the article viewer; any other value opens a
                        // web page.
                        if (url != null) {
                            if ("" != url) {
                                if ("art" == openType) {
                                    Navigator.openArticle(activity, url)
                                } else {
                                    Navigator.openWebPage(activity, url)
                                }
                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // mArtListData is created in onCreate and is not cleared here, so a recreated view shows
        // the items already loaded. page, however, restarts at 1.
        MyApplication.resetCacheArtTypeById(mTypeId)
        this.page = 1
        this@HomeFragmentContent.setFirstLoadData(false)
        // Glide's memory cache is shared by the whole app, so this also drops images cached for
        // other screens.
        Glide.get(MyApplication.getMappContext()).clearMemory()
        mPrint(this, TAG, "当前文章已经销毁:: mTypeName = $mTypeName , mTypeId = $mTypeId")
    }

    /**
     * 注册一个Eventbus事件的监听
     */
    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        // A refresh runs only when all three checks pass: the tag matches, the fragment is marked
        // visible, and the list already has content. Otherwise the event is ignored.
        if (event.tag == "article") {
            if (userVisibleHint) {
                if (mArtListData.size > 0) {
                    this.view!!.findViewById<RecyclerView>(R.id.home_content_recycler_view)?.scrollToPosition(0)
                    // The task is posted on the SpringView with a 100 ms delay, so the scroll to
                    // the top is applied before the refresh starts.
                    this.view!!.findViewById<SpringView>(R.id.home_content_spring_view)?.postDelayed(HomeRefreshEventTask(this), 100)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering happens here rather than in onDestroyView, so refresh events are still
            // received while the view is being rebuilt.
            if(EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
