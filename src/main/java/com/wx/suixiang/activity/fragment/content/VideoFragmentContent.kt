/*
 * Shows a paged list of video items for one article type, with pull-down refresh and load-more.
 * onCreate reads typeId and typeName from the arguments and registers on EventBus. onViewCreated
 * wires the SpringView and the RecyclerView to a VideoListAdapter over mVideoListData.
 * requestVideoList sends a JSON-encoded request and hands the reply to VideoListCallback, with the
 * pull direction. The companion object exposes page, loading, tip, the adapter and updateList as
 * static functions that take the fragment instance. The loading flag gates load-more, and page
 * goes back to 1 when the view is destroyed.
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
import com.wx.suixiang.adapter.VideoListAdapter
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

class VideoFragmentContent : BaseFragment(), SpringView.OnFreshListener, LookRefreshListener,
    ItemClickListener {


    /**
     * Set to true when a request starts, and onLoadmore skips while it is true. Nothing in this
     * class sets it back to false; only the companion setLoading does.
     */
    private var loading: Boolean = false
    private var tip = ""
    /**
     * One-based page number sent with each request. onLoadmore increments it, onDestroyView resets
     * it to 1, and pull-down refresh leaves it as it is.
     */
    private var page = 1
    private lateinit var mTypeId: String
    private lateinit var mTypeName: String

    private lateinit var mAdapter: VideoListAdapter
    private lateinit var mDefaultHeader: com.liaoinstan.springview.container.DefaultHeader
    private lateinit var mVideoListData: MutableList<Any>

    private val TAG = "VideoFragmentContent"

    private var videoCursor = "0"

    private var lastResult = ""

    private val mOpenId by lazy { "" }

    private var artCursor = "0"

    private lateinit var lastReqs: MutableList<ArtVideoListResponse.LastReqBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mVideoListData = mutableListOf<Any>()
        lastReqs = mutableListOf<ArtVideoListResponse.LastReqBean>()
        // The fragment must be created with typeId and typeName arguments, because
        // requestVideoList and onDestroyView read these lateinit fields.
        if (arguments != null) {
            mTypeId = arguments!!.getString("typeId")
            mTypeName = arguments!!.getString("typeName")
        }
        try {
            // EventBus throws if the same subscriber registers twice, so registration is checked
            // first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.viewpager_content_item, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDefaultHeader = com.liaoinstan.springview.container.DefaultHeader(context)
        // The progress bar stays visible until onLazyLoadData hides it.
        requireView().findViewById<ProgressBar>(R.id.video_content_progress_bar)?.visibility = View.VISIBLE
        requireView().findViewById<SpringView>(R.id.video_content_spring_view).apply {
            setFooter(com.liaoinstan.springview.container.DefaultFooter(context))
            setHeader(mDefaultHeader)
            setType(SpringView.Type.FOLLOW)
            // Give.BOTH makes both the header and the footer draggable, so this fragment receives
            // both onRefresh and onLoadmore.
            setGive(SpringView.Give.BOTH)
            setListener(this@VideoFragmentContent)
        }
        requireView().findViewById<RecyclerView>(R.id.video_content_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.video_content_recycler_view)
            .addItemDecoration(MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        // updateList changes mVideoListData in place and then calls notifyDataSetChanged on this
        // adapter.
        mAdapter = VideoListAdapter(context, mVideoListData)
        mAdapter.setLookRefreshListener(this)
        mAdapter.setItemClickListener(this)
        mAdapter.setLoadMoreListener(VideoLoadMoreListener(this))
        requireView().findViewById<RecyclerView>(R.id.video_content_recycler_view).adapter = mAdapter
    }

    override fun onLazyLoadData() {
        super.onLazyLoadData()
        // Marked here and cleared again in onDestroyView.
        setFirstLoadData(true)
        requireView().findViewById<ProgressBar>(R.id.video_content_progress_bar)?.visibility = View.GONE
        // The Handler is bound to the calling thread's looper, and the refresh task runs 50 ms
        // later.
        Handler().postDelayed(VideoLazyLoadRefreshTask(this), 50)
    }

    private fun requestVideoList(isPullDown: Boolean) {
        // Set before sending, so a load-more gesture during the request cannot increment page
        // again.
        loading = true
        val req = NewArtListRequest()
        req.setArt_type(mTypeId)
        req.setOpenid(mOpenId)
        req.setPage(page)
        // The server is told the gesture: "down" for a pull refresh and "up" for load-more.
        if (isPullDown) {
            req.setTouch_action("down")
        } else {
            req.setTouch_action("up")
        }
        // last_req comes from an application-wide cache keyed by type id, and onDestroyView resets
        // that entry.
        req.setLast_req(MyApplication.getCacheArtTypeById(mTypeId))
        val baseRequest = BaseRequest(req)
        // The request is wrapped in BaseRequest and sent as one JSON string; the log line shows
        // the equivalent GET URL.
        val jdata = Gson().toJson(baseRequest)
        mPrint(this, TAG, "请求视频列表 url = " + AppUrl.APP_URL + "?opttype=VIDEO_LIST&jdata=" + jdata)
        ApiHttpClient.getInstance()
            .apiService.getVideoListsData(AppConfig.getVideoListOptType(), jdata)
            .compose(NetworkScheduler.compose())
            .subscribe(VideoListCallback(this, isPullDown))
    }

    /**
     * Example of a pull-down with [X,Y] on the list [A,B,H,C], where H is the section header. The
     * first H is removed, giving [A,B,C]. A new H goes to the front, giving [H,A,B,C]. The new
     * items go before it, giving [X,Y,H,A,B,C]. The header therefore separates the newest batch
     * from older items, and an empty list gets no header. Load-more only appends at the end.
     */
    private fun updateList(isPullDown: Boolean, videoListResponse: ArtVideoListResponse) {
        if (isPullDown) {
            if (mVideoListData.size != 0) {
                val iterator = mVideoListData.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next is ArtSectionHeader) {
                        iterator.remove()
                        break
                    }
                }
                mVideoListData.add(0, ArtSectionHeader("art"))
            }
            mVideoListData.addAll(
                0,
                videoListResponse.getDatas()
            )
        } else {
            mVideoListData.addAll(videoListResponse.getDatas())
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The list scrolls to the top first, and the refresh task is posted 50 ms later.
     */
    override fun onLookRefresh(view: View?, position: Int) {
        requireView().findViewById<RecyclerView>(R.id.video_content_recycler_view)?.scrollToPosition(0)
        Handler().postDelayed(VideoBackToTopRefreshTask(this), 50)
    }

    override fun onRecyclerViewClick(view: View?, position: Int) {
        // Only taps on root_layout count. Position indexes mVideoListData directly, so entries
        // that are not DatasBean, such as section headers, are ignored.
        if (view?.id == R.id.root_layout) {
            try {
                if (mVideoListData[position] is ArtVideoListResponse.DatasBean) {
                    val bean = mVideoListData[position] as ArtVideoListResponse.DatasBean
                    // Concatenating with "" turns a null field into the text "null" instead of
                    // throwing.
                    val artUrl = "" + bean.getArt_url()
                    val artSource = "" + bean.getArt_source()
                    val artId = "" + bean.getArt_id()
                    val artClassify = "" + bean.getArt_classify()
                    // The checks run in order: classify "2" opens a web page even when the source
                    // is "bd".
                    if ("2" == artClassify) {
                        Navigator.openWebPage(activity, artUrl)
                    } else if (artSource == "bd") {
                        Navigator.openBdArticle(activity, artUrl, artId, artClassify)
                    } else {
                        Navigator.openArticle(activity, artUrl)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun onRefresh() {
        if (NetworkUtils.isNetworkConnected()) {
            requestVideoList(true)
        } else {
            ToastUtils.showNoNetwork()
            // Without a network, this ends the header animation so it does not stay stuck in the
            // refreshing state.
            requireView().findViewById<SpringView>(R.id.video_content_spring_view)?.onFinishFreshAndLoad()
        }
    }

    /**
     * Page is advanced before the request, so load-more asks for the next page. Without a network,
     * or while a request is in flight, page stays unchanged.
     */
    override fun onLoadmore() {
        if (NetworkUtils.isNetworkConnected()) {
            if (!loading) {
                page++
                requestVideoList(false)
            }
        } else {
            ToastUtils.showNoNetwork()
            // Closes the footer animation, since no request will answer this gesture.
            requireView().findViewById<SpringView>(R.id.video_content_spring_view)?.onFinishFreshAndLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the cached last_req and the page means a recreated view starts again from the
        // first page.
        MyApplication.resetCacheArtTypeById(mTypeId)
        page = 1

        setFirstLoadData(false)

        // Frees Glide's in-memory image cache for the whole application, not just this list.
        Glide.get(MyApplication.getMappContext()).clearMemory()
        mPrint(this, TAG, "当前文章已经销毁:: mTypeName = " + mTypeName + " , mTypeId = " + mTypeId)
    }

    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        // RefreshEvent is shared by several tags, and only "video" applies here.
        if ("video" != event.getTag()) {
            return
        }
        // Only the visible fragment that already has items reacts. The refresh is posted on the
        // SpringView 100 ms after the scroll.
        if (userVisibleHint && mVideoListData.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.video_content_recycler_view)?.scrollToPosition(0)
            requireView().findViewById<SpringView>(R.id.video_content_spring_view)?.postDelayed(VideoRefreshEventTask(this), 100)
        }
    }

    companion object {
        /**
         * Creation is delegated to VideoFragmentFactory with the two arguments.
         */
        fun newInstance(typeId: String, typeName: String) = VideoFragmentFactory().createInstance(typeId, typeName)

        /**
         * Each function reads or writes private state of the given instance, so that code outside
         * this class can drive the request and update cycle.
         */
        @JvmStatic fun getAdapter(content: VideoFragmentContent) = content.mAdapter
        @JvmStatic fun getPage(content: VideoFragmentContent) = content.page
        @JvmStatic fun setPage(content: VideoFragmentContent, page: Int) { content.page = page }
        @JvmStatic fun isLoading(content: VideoFragmentContent) = content.loading
        @JvmStatic fun setLoading(content: VideoFragmentContent, loading: Boolean) { content.loading = loading }
        @JvmStatic fun getTip(content: VideoFragmentContent) = content.tip
        @JvmStatic fun setTip(content: VideoFragmentContent, tip: String) { content.tip = tip }
        @JvmStatic fun getTypeId(content: VideoFragmentContent) = content.mTypeId
        @JvmStatic fun showList(content: VideoFragmentContent, isPullDown: Boolean, datas: ArtVideoListResponse) = content.updateList(isPullDown, datas)
        @JvmStatic fun requestVideoList(content: VideoFragmentContent, isPullDown: Boolean) = content.requestVideoList(isPullDown)
        @JvmStatic fun getTag(content: VideoFragmentContent) = content.TAG
        @JvmStatic fun log(content: VideoFragmentContent, source: Fragment, tag: String, msg: String) = content.mPrint(source, tag, msg)
    }

    /**
     * EventBus registration spans onCreate to onDestroy, so it outlives a destroyed view while the
     * fragment itself remains alive.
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
}
