/*
 * Shows one article in a WebView and links the native bottom bar and title bar to the page.
 * onInitView reads the article parameters from the loadUrl query and then calls initWebView, which
 * sets a cookie before loading the page. Most native actions reach the page by loading javascript:
 * URLs, such as share setup, scrolling to comments and inserting a new comment or reply. Collect
 * and comment calls post Gson-wrapped JSON through xUtils, and the callbacks read and change
 * private state through the companion accessors. EventBus events drive the reply dialog, the
 * comment list, the share guide and the reward view, and the subscription lasts from onInitView
 * until onDestroy.
 */
package com.wx.suixiang.activity.web

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.wx.suixiang.R
import com.wx.suixiang.base.BaseActivity
import com.wx.suixiang.base.BaseRequest
import com.wx.suixiang.bean.ArticleGuideEvent
import com.wx.suixiang.bean.AllCommentEvent
import com.wx.suixiang.bean.CommentReplyEvent
import com.wx.suixiang.bean.IconGridItem
import com.wx.suixiang.bean.RewardEvent
import com.wx.suixiang.net.AppUrl
import com.wx.suixiang.net.client.ApiHttpClient
import com.wx.suixiang.net.client.NetworkScheduler
import com.wx.suixiang.net.request.AddArtCollectRequest
import com.wx.suixiang.net.request.AddCommentRequest
import com.wx.suixiang.net.request.ArtVideoDetailInfoRequest
import com.wx.suixiang.net.response.CommentOneAddResponse
import com.wx.suixiang.net.response.CommentTwoAddResponse
import com.wx.suixiang.utils.AndroidJsBridge
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.CurrentUser
import com.wx.suixiang.utils.Navigator
import com.wx.suixiang.utils.ShareDialog
import com.wx.suixiang.utils.ToastUtils
import com.wx.suixiang.widget.CommentDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 自定义文章详情页
 */
class WebDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Log tag used by every mPrint call here; helper classes read it through getTag.
     */
    private val TAG = "WebDetailActivity"

    /**
     * Helpers get this handler through getHandler; finish() drops everything still queued on it.
     */
    private var handler: Handler = Handler()
    /**
     * Intent extra that is both parsed for article parameters and passed to DetailWebViewClient;
     * an empty string means initWebView loads nothing.
     */
    private var mLoadUrl: String? = ""
    /**
     * The open id is read from CurrentUser once, on the first getOpenId call, and then reused for
     * the cookie and every request.
     */
    private val openIdLazy: Lazy<String> = lazy { CurrentUser.getOpenid() }
    /**
     * A value of 1 makes back navigation open the main screen instead of only finishing.
     */
    private var fromPush = 0

    private var articleId: String? = ""      //文章id
    private var shareDefault: String? = ""
    private var requestId: String? = ""      //请求id
    private var readDesc: String? = ""       //阅读费用描述
    /**
     * Sent as the second argument of the share JS call and inside collect requests, so it falls
     * back to "0" when the URL lacks it.
     */
    private var artClassify: String? = "0"
    private var shareQQFlag: String? = "0"    //是否直接分享qq

    /**
     * Decides whether the collect menu click adds or cancels; callbacks update it through
     * setCollected.
     */
    private var isCollected = false
    /**
     * shareTarget is recorded only while sharePending is set by other code through
     * setSharePending; onResume clears both and opens the new-user reward once the user returns
     * with a target recorded.
     */
    private var shareTarget = ""
    private var sharePending = false
    /**
     * Assigned in onInitView; any access before that throws, because the field is lateinit.
     */
    private lateinit var mWebView: WebView

    /**
     * Newbie guide overlay controller, set from outside through setGuideHelper and removed when
     * the share dialog opens.
     */
    private var guideHelper: com.app.hubert.guide.core.Controller? = null
    /*页面UI*/
    private lateinit var commentLayout: LinearLayout
    private lateinit var writeCommentLayout: TextView
    private lateinit var commentLookLayout: ConstraintLayout
    private lateinit var commentNumText: TextView

    private lateinit var collectLayout: ConstraintLayout
    private lateinit var collectImage: ImageView

    private lateinit var shareLayout: FrameLayout
    private lateinit var shareText: TextView

    /**
     * Network-error panel: hidden at start, other code can show it through getNetDisLayout, and
     * clicking it hides it and reloads the page.
     */
    private lateinit var netDisLayout: LinearLayout
    private lateinit var netDisText: TextView

    private lateinit var shareWxLayout: LinearLayout
    private lateinit var sharePyqLayout: LinearLayout

    /**
     * Static accessors that take the activity explicitly, so the response callbacks, WebView
     * clients and dialog listeners can read and change private fields and call private methods.
     */
    companion object {
        @JvmStatic fun getTag(a: WebDetailActivity) = a.TAG
        @JvmStatic fun printLog(a: WebDetailActivity, act: Activity, tag: String, msg: String) = a.mPrint(act, tag, msg)
        @JvmStatic fun getHandler(a: WebDetailActivity) = a.handler
        @JvmStatic fun getWebView(a: WebDetailActivity) = a.mWebView
        @JvmStatic fun getNetDisLayout(a: WebDetailActivity) = a.netDisLayout
        @JvmStatic fun getCommentNumText(a: WebDetailActivity) = a.commentNumText
        @JvmStatic fun getArtClassify(a: WebDetailActivity) = a.artClassify
        @JvmStatic fun isSharePending(a: WebDetailActivity) = a.sharePending
        @JvmStatic fun setSharePending(a: WebDetailActivity, pending: Boolean) { a.sharePending = pending }
        @JvmStatic fun setShareTarget(a: WebDetailActivity, target: String) { a.shareTarget = target }
        @JvmStatic fun invokeShareTarget(a: WebDetailActivity, target: String) = a.callShareJs(target)
        @JvmStatic fun showShareDialog(a: WebDetailActivity) = a.showShareDialog()
        @JvmStatic fun setGuideHelper(a: WebDetailActivity, controller: com.app.hubert.guide.core.Controller?) { a.guideHelper = controller }
        @JvmStatic fun isCollectedState(a: WebDetailActivity) = a.isCollected
        @JvmStatic fun setCollected(a: WebDetailActivity, collected: Boolean) { a.isCollected = collected }
        @JvmStatic fun invokeUpdateCollectMenu(a: WebDetailActivity, collected: Boolean) = a.updateCollectMenu(collected)
        @JvmStatic fun submitComment(a: WebDetailActivity, level: Int, text: String, cid: String) = a.submitComment(level, text, cid)
        @JvmStatic fun refreshComments(a: WebDetailActivity, response: String) = a.refreshCommentList(response)
        @JvmStatic fun refreshReply(a: WebDetailActivity, response: String, cid: String?) = a.refreshReply(response, cid)
    }

    override fun onInflaterLayout(): Int {
        return R.layout.activity_web_detail
    }

    /**
     * Order matters: the URL parameters and all views must be set before initWebView, which uses
     * mLoadUrl and the bottom views.
     */
    override fun onInitView() {
        initStatsBar(android.R.color.transparent)

        // 解析传入的文章url参数
        if (intent != null) {
            // The parameters come from the article URL's own query. For example,
            // "...?articleID=12&artClassify=1" gives articleId "12", artClassify "1", requestId
            // "", shareQQFlag "0" and the default share text.
            mLoadUrl = intent.getStringExtra("loadUrl")
            fromPush = intent.getIntExtra("isPush", 0)
            if (mLoadUrl != null && mLoadUrl != "") {
                val uri = Uri.parse(mLoadUrl)
                articleId = uri.getQueryParameter("articleID")
                requestId = uri.getQueryParameter("requestID")
                readDesc = uri.getQueryParameter("readprice")
                artClassify = uri.getQueryParameter("artClassify")
                shareQQFlag = uri.getQueryParameter("sqq")
                if (shareDefault == null) {
                    shareDefault = ""
                }
                if (articleId == null) {
                    articleId = ""
                }
                if (requestId == null) {
                    requestId = ""
                }
                // Fallback share-button text, which onInitData shows when the URL has no
                // readprice.
                if (readDesc == null) {
                    readDesc = "分享赚钱"
                }
                if (artClassify == null) {
                    artClassify = "0"
                }
                if (shareQQFlag == null) {
                    shareQQFlag = "0"
                }
                mPrint(this, TAG, "获取文章url 参数[shareQQFlag = $shareQQFlag],[mArtId = $articleId],[mReqId = $requestId],[mReadDesc = $readDesc],[mArtClassify = $artClassify]")
            }
        }

        // 注册EventBus，注册失败不处理
        try {
            // The isRegistered check stops a second register from throwing; any other failure is
            // swallowed, and then none of the @Subscribe handlers below will run.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (exception: Exception) {

        }

        /* 初始化标题 */
        val titleLayoutToolBarImageBack = findViewById<ImageView>(R.id.tool_bar_normal_back)
        titleLayoutToolBarImageBack.setOnClickListener(this)
        val titleLayoutToolBarTextMenu = findViewById<TextView>(R.id.tool_bar_normal_menu)
        // The menu button acts as the collect toggle; it is null-checked here and in
        // updateCollectMenu.
        titleLayoutToolBarTextMenu?.visibility = View.VISIBLE
        // 初始化WebView
        mWebView = findViewById(R.id.web_detail)

        // 初始化底部view
        commentLayout = findViewById(R.id.web_detail_comment_layout)
        writeCommentLayout = findViewById(R.id.web_detail_write_layout)
        commentLookLayout = findViewById(R.id.web_detail_comment_look_layout)
        commentNumText = findViewById(R.id.web_detail_comment_num_text)
        collectLayout = findViewById(R.id.web_detail_collect_layout)
        collectImage = findViewById(R.id.web_detail_collect_image)
        shareLayout = findViewById(R.id.web_detail_share_layout)
        shareText = findViewById(R.id.web_detail_share_text)
        netDisLayout = findViewById(R.id.web_detail_net_dis_layout)
        netDisText = findViewById(R.id.web_detail_net_dis_text)
        shareWxLayout = findViewById(R.id.ll_article_share_wx)
        sharePyqLayout = findViewById(R.id.ll_article_share_pyq)

        // 初始化点击事件
        writeCommentLayout.setOnClickListener(this)
        commentLookLayout.setOnClickListener(this)
        if (titleLayoutToolBarTextMenu != null) {
            titleLayoutToolBarTextMenu.setOnClickListener(this)
        }
        shareLayout.setOnClickListener(this)
        netDisLayout.setOnClickListener(this)
        shareWxLayout.setOnClickListener(this)
        sharePyqLayout.setOnClickListener(this)
        // Start state: page visible and error panel hidden, the same state the reload click
        // restores.
        mWebView.visibility = View.VISIBLE
        netDisLayout.visibility = View.GONE
        // 初始化加载url
        initWebView()
    }

    /**
     * Sets up the WebView, its JS bridge and clients, then sets the login cookie and loads the
     * article.
     */
    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        //支持Javascript
        val webSettings = mWebView.settings
        // JavaScript is required, because the bridge and every javascript: URL call in this class
        // depend on it.
        webSettings.javaScriptEnabled = true
        //设置编码utf-8
        webSettings.defaultTextEncodingName = "utf-8"
        //设置WebView内容支持手机屏幕
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        //默认缓存模式
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        //开启DOM storage
        webSettings.domStorageEnabled = true
        //是否允许js可以打开窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setAppCacheEnabled(true)
        webSettings.allowFileAccessFromFileURLs = true
        //在Android 5.0上使WebView能加载Http与Https混合的网页(兼容模式: 不安全的脚本不加载)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content that the default mode
            // would block.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        //设置Javascript回调 注意 回调方法里不执行耗时操作
        mWebView.addJavascriptInterface(AndroidJsBridge(this, this, false), "mobile")
        //设置WebChromeClient，解析js回调等
        mWebView.webChromeClient = TitleWebChromeClient(this, this, this)
        //设置WebViewClient
        mWebView.webViewClient = DetailWebViewClient(this, mLoadUrl, this, false)

        // 加载文章detail
        if (mLoadUrl != "") {
            // 保存cookie
            val cookieManager = CookieManager.getInstance()
            // Cookie value is the configured name, then "=", then openId, "!android!" and the app
            // version name; openId "abc" with version "1.2" gives "<name>=abc!android!1.2".
            val artCookie = AppConfig.getCookieName() + "=" + getOpenId() + "!android!" + ToastUtils.getAppVerName()
            cookieManager.setCookie(mLoadUrl, artCookie)
            // Set a second time with an explicit domain attribute, so the cookie also reaches
            // other hosts under that domain and not only the URL's host.
            cookieManager.setCookie(mLoadUrl, "$artCookie;domain=news.example")
            // Cookies must be committed before loadUrl so the first page request carries them;
            // before API 21 that needs CookieSyncManager, and later versions use flush.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this)
                CookieSyncManager.getInstance().sync()
            } else {
                CookieManager.getInstance().flush()
            }
            // 测试cookie
            val cookie = CookieManager.getInstance().getCookie(mLoadUrl)
            mPrint(this, TAG, "加载url 测试cookie = $cookie")

            mWebView.loadUrl(mLoadUrl)
        }
    }

    /**
     * The share button shows the URL's readprice text, or the fallback set in onInitView.
     */
    override fun onInitData() {
        if (readDesc != null) {
            shareText.text = readDesc
        }
    }

    /**
     * 网页在Resume时调用相应的方法
     */
    override fun onResume() {
        super.onResume()
        // The detail request runs on every resume, including the first; ArtDetailResponseCallback
        // handles the result.
        requestArticleDetail()
        mWebView.onResume()
        // A recorded target means the user started a share from this page while a share was
        // pending, so the reward screen opens once and the state is reset.
        if (sharePending && shareTarget != "") {
            shareTarget = ""
            sharePending = false
            Navigator.openNewUserReward(this, "fxwz_suc")
        }
    }

    // 文章详情网络请求
    private fun requestArticleDetail() {
        if (articleId != null) {
            // The request is wrapped in BaseRequest, turned into JSON and sent with the
            // article-detail opttype; NetworkScheduler.compose is applied before subscribing.
            val httpRequest = ArtVideoDetailInfoRequest(getOpenId(), articleId!!)
            val baseRequest = BaseRequest(httpRequest)
            val json = Gson().toJson(baseRequest)

            ApiHttpClient.getInstance()
                    .apiService.getArtVideoDetailData(AppConfig.getArtDetailOptType(), json)
                    .compose(NetworkScheduler.compose())
                    .subscribe(ArtDetailResponseCallback(this))
        }
    }

    /**
     * 更新是否收藏菜单
     */
    private fun updateCollectMenu(isCollect: Boolean) {
        // 判断收藏
        if (isCollect) {
            mPrint(this, TAG, "要变成收藏")
            // Only the menu text changes here; callers set isCollected separately through
            // setCollected.
            val tvLayoutToolBarTextMenu = findViewById<TextView>(R.id.tool_bar_normal_menu)
            tvLayoutToolBarTextMenu?.text = "已收藏"
        } else {
            mPrint(this, TAG, "要变成未收藏")
            val tvLayoutToolBarTextMenu = findViewById<TextView>(R.id.tool_bar_normal_menu)
            tvLayoutToolBarTextMenu?.text = "收藏"
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
        // 返回
            R.id.tool_bar_normal_back -> {
                // Same routing as onBackPressed: opened from push goes to the main screen,
                // otherwise the activity just finishes.
                if (fromPush == 1) {
                    Navigator.toMain(this)
                } else {
                    this.finish()
                }
            }

        // 转发微信
            R.id.ll_article_share_wx -> {
                // A target is recorded only during a pending share, so onResume can tell that the
                // user left to share.
                if (this.sharePending) {
                    this.shareTarget = "weixin"
                }
                callShareJs("weixin")
            }
        // 转发朋友圈
            R.id.ll_article_share_pyq -> {
                if (this.sharePending) {
                    this.shareTarget = "weixintmline"
                }
                callShareJs("weixintmline")
            }
        // 写评论
            R.id.web_detail_write_layout -> {
                this.showCommentDialog(1, "", "")
            }
        // 分享
            R.id.web_detail_share_layout -> {
                this.showShareDialog()
            }
        // 查看评论
            R.id.web_detail_comment_look_layout -> {
                // Asks the page's own script, under the name it has, to scroll to its comment
                // section.
                this.mWebView.loadUrl("javascript:srcollTocom()")
            }
        // 收藏
            R.id.tool_bar_normal_menu -> {
                mPrint(this, TAG, "当前收藏状态isCollectFlag = ${this.isCollected}")
                // Collect state toggles through two different requests, and their callbacks are
                // expected to update isCollected.
                if (this.isCollected) {
                    mPrint(this,TAG,"以及收藏，取消收藏=>")
                    // 以及收藏，取消收藏
                    this.cancelCollect()
                } else {
                    mPrint(this,TAG,"没有收藏，去收藏=>")
                    // 没有收藏，去收藏
                    this.addCollect()
                }
            }

        // 重新加载
            R.id.web_detail_net_dis_layout -> {
                // Hides the error panel and reloads the current page in place.
                this.netDisLayout.visibility = View.GONE
                this.mWebView.visibility = View.VISIBLE
                this.mWebView.reload()
            }
        }
    }

    /**
     * 底部点击分享显示的自定义弹窗
     */
    private fun showShareDialog() {
        // Removes any guide overlay so it does not stay on top of the dialog.
        if (this.guideHelper != null) {
            this.guideHelper!!.remove()
        }
        if (this.shareQQFlag == null) {
            this.shareQQFlag = "0"
        }

        // The keys "weixin" and "weixintmline" are the same targets the bottom share buttons pass
        // to callShareJs; WebActionDialogListener gets the chosen item.
        val items = ArrayList<IconGridItem>()
        items.add(IconGridItem("weixin", R.drawable.share_icon_weixin, "微信"))
        items.add(IconGridItem("weixintmline", R.drawable.share_icon_pyq, "朋友圈"))
        items.add(IconGridItem("copylink", R.drawable.share_icon_copylink, "复制链接"))
        items.add(IconGridItem("system", R.drawable.share_icon_system, "系统分享"))
        ShareDialog(this, items, WebActionDialogListener(this)).showDialog()
    }

    /**
     * 呼叫WebView的Js
     */
    private fun callShareJs(target: String?) {
        mPrint(this, TAG, "requestArticleShareData::target=[$target]")
        // For target "weixin" and artClassify "0" this loads
        // javascript:initAndroidShareParmFunc('weixin','0'), leaving it to the page to prepare the
        // share.
        this.mWebView.loadUrl("javascript:initAndroidShareParmFunc('" + target + "','" + this.artClassify + "')")
    }


    // 添加收藏
    private fun addCollect() {
        mPrint(this, TAG, "mReqId = ${this.requestId}")
        // Body fields in order: open id, artClassify, articleId, an empty field and requestId.
        val httpRequest = AddArtCollectRequest("" + getOpenId(), this.artClassify + "", this.articleId + "", "", this.requestId.toString())
        val baseRequest = BaseRequest(httpRequest)
        val jData = Gson().toJson(baseRequest)
        mPrint(this, TAG, "jdata = $jData")

        // Form post to the app URL with the configured header, an opttype field and the JSON as
        // jdata; CollectCallback handles the reply.
        val client = org.xutils.http.RequestParams(AppUrl.APP_URL)
        client.setHeader(AppConfig.getHeaderName(), AppConfig.getHeaderValue())
        client.addBodyParameter("opttype", AppConfig.configAddArtCollect())
        client.addBodyParameter("jdata", jData)
        org.xutils.x.http().post(client, CollectCallback(this))
    }

    // 取消收藏
    private fun cancelCollect() {
        // Same body as addCollect; only the opttype and the callback differ.
        val httpRequest = AddArtCollectRequest("" + getOpenId(), this.artClassify + "", this.articleId + "", "", this.requestId.toString())
        val baseRequest = BaseRequest(httpRequest)
        val jData = Gson().toJson(baseRequest)

        //网络请求 业务逻辑
        val client = org.xutils.http.RequestParams(AppUrl.APP_URL)
        client.setHeader(AppConfig.getHeaderName(), AppConfig.getHeaderValue())
        client.addBodyParameter("opttype", AppConfig.configCancelArtCollect())
        client.addBodyParameter("jdata", jData)
        org.xutils.x.http().post(client, CancelCollectCallback(this))
    }

    /**
     * @param type 1:一级评论 2:二级回复
     */
    private fun showCommentDialog(type: Int, commentId: String, replyName: String) {
        // Type 2 shows whom the reply goes to; any other type gets the general comment hint.
        val hint: String = if (type == 2) {
            "回复: $replyName"
        } else {
            "优质的评论将会优先被展示"
        }
        // The listener keeps commentId, which is empty for a top-level comment and the parent cid
        // for a reply.
        val commentDialog = CommentDialog(type, hint, WebDetailCommentListener(this, commentId))
        // commitAllowingStateLoss lets the dialog be added even after the state is saved, where a
        // plain commit would throw.
        if (!isFinishing) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.add(commentDialog, "commentDialog")
            beginTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * 提交评论
     * doType =1:一级评论 =2:二级评论
     */
    private fun submitComment(doType: Int, content: String, commentId: String) {
        // For a top-level comment commentId is ""; for a reply it is the parent comment's cid from
        // the event.
        val httpRequest = AddCommentRequest(getOpenId(), this.articleId.toString(), content, commentId)

        val baseRequest = BaseRequest(httpRequest)
        val jData = Gson().toJson(baseRequest)

        //网络请求 业务逻辑
        val client = org.xutils.http.RequestParams(AppUrl.APP_URL)
        client.setHeader(AppConfig.getHeaderName(), AppConfig.getHeaderValue())
        // doType picks the opttype; any value other than 1 or 2 sends the request with no opttype.
        if (doType == 1) {
            client.addBodyParameter("opttype", AppConfig.getAddCommentOptType())
        } else if (doType == 2) {
            client.addBodyParameter("opttype", AppConfig.getCommentTwoAddOptType())
        }
        client.addBodyParameter("jdata", jData)
        // CommentRequestCallback keeps doType and commentId so the reply can be told apart from a
        // top-level comment.
        org.xutils.x.http().post(client, CommentRequestCallback(this, doType, commentId))
    }

    /**
     * 一级评论提交成功后，把新评论交给js刷新评论列表
     */
    private fun refreshCommentList(response: String) {
        //一级评论刷新
        val responseOne = Gson().fromJson(response, CommentOneAddResponse::class.java)
        // Nothing changes unless ret is "ok" and datas exists; a null parse result, as from empty
        // text, is also skipped.
        if (responseOne != null && responseOne.ret == "ok" && responseOne.datas != null) {
            // +1
            this.increaseCommentCount()

            // 返回给js
            val datas = linkedMapOf("uname" to "${responseOne.datas.uname}", "upic" to "${responseOne.datas.upic}",
                    "content" to "${responseOne.datas.content}", "intime" to "${responseOne.datas.intime}",
                    "isCommentUp" to "${responseOne.datas.isCommentUp}", "allcomment" to "${responseOne.datas.allcomment}",
                    "allup" to "${responseOne.datas.allup}", "cid" to "${responseOne.datas.cid}")
            // Escaped so the JSON can sit inside the single-quoted script argument below.
            val json = jsString(Gson().toJson(datas))

            this.mWebView.loadUrl("javascript:refreshCommentList('" + json + "')")
        }
    }

    // 二级评论
    private fun refreshReply(response: String, cid: String?) {
        val replyResponse = Gson().fromJson(response, CommentTwoAddResponse::class.java)
        if (replyResponse != null && replyResponse.ret == "ok" && replyResponse.datas != null) {
            // + 1
            this.increaseCommentCount()

            // Null name, content and picture become empty strings, and a missing cid becomes "0",
            // before the data reaches the page's replyBack.
            val datas = linkedMapOf("reply_name" to (replyResponse.datas.uname ?: ""), "reply_comtent" to (replyResponse.datas.content ?: ""),
                    "reply_time" to "${replyResponse.datas.intime}", "commentid" to (cid ?: "0"), "reply_pic" to (replyResponse.datas.upic ?: ""))
            val json = jsString(Gson().toJson(datas))
            this.mWebView.loadUrl("javascript:replyBack('" + json + "')")
        }
    }

    /**
     * JSON from Gson (its quotes escaped, ' and < as unicode escapes) as the text of a '...' script string
     * in a javascript: url: backslashes doubled for the script, % escaped as the url is decoded first
     */
    private fun jsString(json: String) = json.replace("\\", "\\\\").replace("%", "%25")

    /* 评论数 + 1 */
    private fun increaseCommentCount() {
        // The badge is shown before counting; text that does not parse counts as 0, so "" becomes
        // "1" and "7" becomes "8".
        if (this.commentNumText.visibility != View.VISIBLE) {
            this.commentNumText.visibility = View.VISIBLE
        }
        var commentNum = 0
        val numText = this.commentNumText.text.toString()
        try {
            commentNum = Integer.parseInt(numText)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        commentNum = commentNum + 1
        this.commentNumText.text = "" + commentNum
    }

    // 点了评论列表回复，弹出回复弹框
    @Subscribe
    fun toOpenCommentTwoDialog(event: CommentReplyEvent) {
        // A reply tapped in the page arrives as an event and opens the type-2 dialog for that
        // comment and user.
        this.showCommentDialog(2, event.cid, event.commentUserName)
    }

    // 查看所有评论列表
    @Subscribe
    fun toAllCommentList(event: AllCommentEvent) {
        // Opens the native comment list for the article id carried in the event.
        Navigator.toCommentList(this, event.artId)
    }

    // 展示分享引导
    @Subscribe
    fun showArticleShareGuide(entity: ArticleGuideEvent) {
        mPrint(this, TAG, "新手红包引导::文章详情::" + entity.type)
        // 动画
        val enterAnimation = AlphaAnimation(0f, 1f)
        // Both fades last 600 ms and keep their end state.
        enterAnimation.duration = 600
        enterAnimation.fillAfter = true

        val exitAnimation = AlphaAnimation(1f, 0f)
        exitAnimation.duration = 600
        exitAnimation.fillAfter = true

        // The guide layout is placed above the highlighted view, and WebDetailClickListener
        // handles taps on it.
        val bottomGuide = com.app.hubert.guide.model.HighlightOptions.Builder().setRelativeGuide(com.app.hubert.guide.model.RelativeGuide(R.layout.guide_article_share, Gravity.TOP, 0)).setOnClickListener(WebDetailClickListener(this)).build()

        val builder = com.app.hubert.guide.model.GuidePage.newInstance()

        // Highlights the bottom comment bar on a translucent backdrop that any tap dismisses.
        val guidePage = builder.addHighLightWithOptions(this.commentLayout, bottomGuide)
                .setBackgroundColor(Color.parseColor("#50000000"))
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation)
                .setEverywhereCancelable(true)

        // alwaysShow makes the guide appear each time the event arrives instead of once per label.
        val guide = com.app.hubert.guide.NewbieGuide.with(this)
                .setLabel("art_web_read_share_guide")
                .setOnGuideChangedListener(WebDetailGuideListener(this))
                .addGuidePage(guidePage)
                .alwaysShow(true)
        guide.show()
    }

    // 打赏了吗?
    @Subscribe
    fun onShowRewardDialog(event: RewardEvent) {
        mPrint(this, TAG, "AndroidJsUtils=>文章阅读收到了显示的消息=> ${event.type}")
        // Only events typed with this activity's name add the view, so events meant for other
        // screens are ignored.
        if (event.type == "WebDetailActivity") {
            this.addJifeiView(event.showMsg.toString())
        }
    }

    /**
     * Whether opened from push or not, finish runs after super.onBackPressed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (fromPush == 1) {
            Navigator.toMain(this)
        } else {
            this.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the activity; onResume resumes it.
        mWebView.onPause()
    }


    override fun finish() {
        // Queued callbacks and messages are dropped so none of them runs against a finishing
        // activity.
        handler.removeCallbacksAndMessages(null)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            (mWebView.parent as? ViewGroup)?.removeAllViews()
            mWebView.removeAllViews()
            mWebView.destroy()
            // 注销EventBus
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Every request and the cookie get the open id through this override, so the lazy value is
     * read at most once.
     */
    override fun getOpenId(): String {
        return this.openIdLazy.value
    }
}
