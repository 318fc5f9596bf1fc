/*
 * Shows one top-level article comment with its second-level replies, and lets the user page
 * through replies, like the root comment or a reply, and post a new reply. onInitView reads the
 * root comment and article id from the intent, wires the list and its pull-up footer, then binds
 * the root comment, which starts the first reply fetch. Every request wraps a request bean in
 * BaseRequest, serialises it with Gson into the "jdata" field, and posts it with an "opttype" to
 * one URL. The replies list is shared with the adapter, so each change to it is followed by a
 * notify.
 */
package com.wx.suixiang.activity.comment

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.liaoinstan.springview.widget.SpringView
import com.wx.suixiang.R
import com.wx.suixiang.adapter.CommentTwoListAdapter
import com.wx.suixiang.base.BaseActivity
import com.wx.suixiang.base.BaseRequest
import com.wx.suixiang.listener.ItemClickListener
import com.wx.suixiang.net.AppUrl
import com.wx.suixiang.net.request.AddCommentRequest
import com.wx.suixiang.net.request.GetCommentListRequest
import com.wx.suixiang.net.request.NewZanRequest
import com.wx.suixiang.net.response.ArticleCommentOneResponse
import com.wx.suixiang.net.response.ArticleCommentTwoResponse
import com.wx.suixiang.net.response.CommentTwoAddResponse
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.NetworkUtils
import com.wx.suixiang.utils.ToastUtils
import com.wx.suixiang.widget.CircleImageView
import com.wx.suixiang.widget.CommentDialog

import org.xutils.http.RequestParams
import org.xutils.x

/**
 * Acts as its own click, pull-to-load and list-item listener, so all user actions route back into
 * the methods below.
 */
class CommentTwoActivity : BaseActivity(), View.OnClickListener, SpringView.OnFreshListener, ItemClickListener {
    internal val TAG = CommentTwoActivity::class.java.simpleName
    /**
     * Resolved on first use, which is the first request built, not at construction.
     */
    private val mOpenId: String by lazy { getOpenId() }
    private var articleId: String? = null
    internal var rootComment: ArticleCommentOneResponse.DatasBean? = null
    /**
     * Starts at 0 for the first fetch; only onLoadmore advances it, and it is never reset.
     */
    internal var page: Int = 0
    private var rootPid: String = "0"
    /**
     * Created in onInitView before the adapter, which receives this same list, so the adapter sees
     * every add made here.
     */
    internal var replies: MutableList<ArticleCommentTwoResponse.DatasBean>? = null
    /**
     * Used only in the reply dialog hint; stays empty when no root comment arrived, giving the
     * hint "回复: ".
     */
    private var replyToName: String = ""
    internal lateinit var mAdapter: CommentTwoListAdapter

    /**
     * Exposes internal state and methods as static functions that take the activity as an explicit
     * argument.
     */
    companion object {
        @JvmStatic fun getTAG(a: CommentTwoActivity) = a.TAG
        @JvmStatic fun printDebug(a: CommentTwoActivity, act: Activity, tag: String, msg: String) = a.mPrint(act, tag, msg)
        @JvmStatic fun getRootComment(a: CommentTwoActivity) = a.rootComment
        @JvmStatic fun getReplies(a: CommentTwoActivity) = a.replies
        @JvmStatic fun getAdapter(a: CommentTwoActivity) = a.mAdapter
        @JvmStatic fun setPage(a: CommentTwoActivity, page: Int) { a.page = page }
        @JvmStatic fun appendCommentsTo(a: CommentTwoActivity, list: List<ArticleCommentTwoResponse.DatasBean>) = a.appendComments(list)
        @JvmStatic fun prependNewComment(a: CommentTwoActivity, json: String) = a.prependNewComment(json)
        @JvmStatic fun sendComment(a: CommentTwoActivity, type: Int, content: String?) = a.sendComment(type, content)
    }

    override fun onInflaterLayout(): Int = R.layout.activity_comment_two

    override fun onInitView() {
        initStatsBar(android.R.color.transparent)
        replies = mutableListOf()
        findViewById<TextView>(R.id.tool_bar_normal_text).text = "回复"
        findViewById<ImageView>(R.id.tool_bar_normal_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.web_art_detail_write).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.reply_comment_one_user_zan_layout).setOnClickListener(this)

        // The safe cast yields null when the extra is missing or of another type; then nothing is
        // bound and no replies are fetched.
        rootComment = intent?.getSerializableExtra("mBean") as? ArticleCommentOneResponse.DatasBean
        articleId = intent?.getStringExtra("articleId")

        mAdapter = CommentTwoListAdapter(this, replies)
        mAdapter.setListener(this)
        findViewById<RecyclerView>(R.id.comment_two_listview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.comment_two_listview).adapter = mAdapter
        findViewById<SpringView>(R.id.comment_two_springview).apply {
            setType(SpringView.Type.FOLLOW)
            setGive(SpringView.Give.BOTTOM)
            setFooter(com.liaoinstan.springview.container.DefaultFooter(this@CommentTwoActivity))
            setListener(this@CommentTwoActivity)
        }

        // The header views and the first reply fetch depend on the root comment, so both are
        // skipped without it.
        if (rootComment != null) bindRootComment()
    }

    private fun bindRootComment() {
        replyToName = rootComment?.userName ?: ""
        // A null pid becomes the string "null" here, since toString on a nullable value does not
        // throw.
        rootPid = rootComment?.pid.toString()
        Glide.with(this).asBitmap().load(rootComment?.headImg ?: "").into(findViewById<CircleImageView>(R.id.reply_comment_one_user_header))
        findViewById<TextView>(R.id.reply_comment_one_user_nick).text = rootComment?.userName ?: ""
        findViewById<TextView>(R.id.reply_comment_one_user_content).text = rootComment?.content ?: ""
        findViewById<TextView>(R.id.reply_comment_one_user_time).text = rootComment?.time
        // Only 0 shows the grey unliked icon; any other value shows the highlighted liked state.
        if (rootComment?.isZan == 0) {
            findViewById<ImageView>(R.id.reply_comment_one_user_zan_img).setImageResource(R.drawable.main_article_dz)
            findViewById<TextView>(R.id.reply_comment_one_user_zan_num).setTextColor(Color.parseColor("#ABABAB"))
        } else {
            findViewById<ImageView>(R.id.reply_comment_one_user_zan_img).setImageResource(R.drawable.main_article_dz_choice)
            findViewById<TextView>(R.id.reply_comment_one_user_zan_num).setTextColor(Color.parseColor("#EC472D"))
        }
        findViewById<TextView>(R.id.reply_comment_one_user_zan_num).text = rootComment?.upCount.toString()
        // Without a connection at start the list stays empty until a pull-up load succeeds.
        if (NetworkUtils.isNetworkConnected()) loadComments(rootComment?.pid)
    }

    override fun onInitData() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tool_bar_normal_back -> finish()
            // Type 2 is the reply kind; sendComment maps it to the reply-add opttype.
            R.id.web_art_detail_write -> showCommentDialog(2)
            R.id.reply_comment_one_user_zan_layout -> {
                rootComment?.let {
                    val isZan = it.isZan
                    mPrint(this@CommentTwoActivity, TAG, "isZan = " + isZan)
                    // Liking the root uses level "1" and position -1, since it has no row in the
                    // list.
                    if (isZan == 1) ToastUtils.showToast("您已赞过") else praiseComment("1", -1, rootComment?.pid.toString())
                }
            }
        }
    }

    /**
     * A null topId is concatenated as "null" into top_id; page and pagesize are sent as strings,
     * 10 replies per page.
     */
    private fun loadComments(topId: Int?) {
        val bean = GetCommentListRequest()
        bean.openid = mOpenId
        bean.art_id = articleId
        bean.page = "" + page
        bean.pagesize = "10"
        bean.top_id = "" + topId
        val request = BaseRequest(bean)
        val json = Gson().toJson(request)
        val req = RequestParams(AppUrl.APP_URL)
        req.setHeader(AppConfig.getHeaderName(), AppConfig.getHeaderValue())
        req.addBodyParameter("opttype", AppConfig.getCommentTwoListOptType())
        req.addBodyParameter("jdata", json)
        // Debug log only; the real request sends opttype and jdata in the POST body, not the query
        // string.
        mPrint(this@CommentTwoActivity, TAG, "获取2级评论 url = " + AppUrl.APP_URL + "?opttype=COMMENT_TWO_GET&jdata=" + json)
        x.http().post(req, SecondLevelCommentCallback(this@CommentTwoActivity))
    }

    /**
     * Appends at the end, so successive pages accumulate in server order.
     */
    internal fun appendComments(list: List<ArticleCommentTwoResponse.DatasBean>) {
        replies?.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onRecyclerViewClick(view: View?, position: Int) {
        if (replies != null) {
            // Guards against a position past the end of the list; out-of-range clicks are ignored.
            if (replies!!.size > position) {
                val isZan = replies!![position].isZan
                mPrint(this@CommentTwoActivity, TAG, "isZan = " + isZan)
                // A reply is liked only while a root comment exists; otherwise the click does
                // nothing.
                if (isZan == 1) ToastUtils.showToast("您已赞过") else if (rootComment != null) praiseComment("2", position, replies!![position].pid.toString() + "")
            }
        }
    }

    private fun showCommentDialog(type: Int) {
        val hint = "回复: $replyToName"
        val dialog = CommentDialog(type, hint, ReplySendListener(this@CommentTwoActivity))
        // Skipped once the activity is finishing; commitAllowingStateLoss still shows the dialog
        // if state was already saved.
        if (!isFinishing) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(dialog, "commentDialog")
            ft.commitAllowingStateLoss()
        }
    }

    internal fun sendComment(type: Int, content: String?) {
        // The parent comment id is the root's pid; a null content is sent as the string "null".
        val commentBean = AddCommentRequest(mOpenId, articleId.toString(), content.toString(), rootComment?.pid.toString())
        val baseRequest = BaseRequest(commentBean)
        val json = Gson().toJson(baseRequest)
        val req = RequestParams(AppUrl.APP_URL)
        req.setHeader(AppConfig.getHeaderName(), AppConfig.getHeaderValue())
        // Type 1 uses the top-level add opttype and type 2 the reply-add one; any other type sends
        // no opttype.
        if (type == 1) req.addBodyParameter("opttype", AppConfig.getAddCommentOptType()) else if (type == 2) req.addBodyParameter("opttype", AppConfig.getCommentTwoAddOptType())
        req.addBodyParameter("jdata", json)
        x.http().post(req, CommentTwoAddCallback(this@CommentTwoActivity, type))
    }

    /**
     * Prepends only when ret is "ok" and datas is present; other responses change nothing.
     */
    internal fun prependNewComment(jsonString: String) {
        val response = Gson().fromJson(jsonString, CommentTwoAddResponse::class.java)
        if (response != null && response.getRet() == "ok" && response.datas != null) {
            // Builds a local row from the server echo: unliked, zero likes and a fixed display
            // time instead of a server timestamp.
            val bean = ArticleCommentTwoResponse.DatasBean().apply {
                userName = response.datas.uname ?: ""
                headImg = response.datas.upic ?: ""
                isZan = 0
                time = "刚刚"
                content = response.datas.content
                pid = response.datas.cid
                upCount = 0
            }
            // Index 0 puts the new reply above the loaded pages.
            replies?.add(0, bean)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Left empty; only pulling up fetches data.
     */
    override fun onRefresh() {}
    override fun onLoadmore() {
        if (NetworkUtils.isNetworkConnected()) {
            // The page number is advanced before the request, so the first pull-up asks for page 1
            // after the initial page 0.
            page++
            loadComments(rootComment?.pid)
        }
    }

    private fun praiseComment(level: String, position: Int, commentId: String) {
        val bean = NewZanRequest()
        bean.openid = mOpenId
        bean.art_id = articleId
        bean.art_typid = ""
        bean.req_id = ""
        bean.comment_id = commentId
        // Maps the click level to the server level: "1" (root) sends comment_level "0", "2"
        // (reply) sends "1"; any other level leaves it unset.
        if (level == "1") bean.comment_level = "0" else if (level == "2") bean.comment_level = "1"
        val request = BaseRequest(bean)
        val json = Gson().toJson(request)
        val req = RequestParams(AppUrl.APP_URL)
        req.setHeader(AppConfig.getHeaderName(), AppConfig.getHeaderValue())
        req.addBodyParameter("opttype", AppConfig.getZanOptType())
        req.addBodyParameter("jdata", json)
        // Debug log only; the like is sent in the POST body below.
        mPrint(this@CommentTwoActivity, TAG, "点赞url = " + AppUrl.APP_URL + "?opttype=PRAISE_UP&jdata=" + json)
        // The callback receives the level and the list position, which is -1 for the root comment.
        x.http().post(req, LikeCommentCallback(this@CommentTwoActivity, level, position))
    }
}
