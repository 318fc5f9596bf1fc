/*
 * Shows an article page in a WebView and lets the user share it. The URL, article id and classify
 * value come from intent extras in onInitView, and the page is then loaded by initWebSettings.
 * Tapping share sends requestShareInfo, throttled to one accepted click per second. A reply with
 * code "200" opens a ShareDialog with four targets; saveShareInfo posts the chosen share type
 * together with the returned article data. The activity is registered with EventBus for its
 * lifetime, and a RewardEvent whose type matches this class adds a view with the event's message.
 */
package com.wx.suixiang.activity.web

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.wx.suixiang.R
import com.wx.suixiang.base.BaseActivity
import com.wx.suixiang.base.BaseRequest
import com.wx.suixiang.bean.IconGridItem
import com.wx.suixiang.bean.RewardEvent
import com.wx.suixiang.net.client.ApiHttpClient
import com.wx.suixiang.net.client.NetworkScheduler
import com.wx.suixiang.net.request.OtherArtSaveShareInfoRequest
import com.wx.suixiang.net.request.OtherArtShareInfoRequest
import com.wx.suixiang.net.response.OtherArtShareInfoResponse
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.CurrentUser
import com.wx.suixiang.utils.ImageUrlUtils
import com.wx.suixiang.utils.ShareDialog
import com.wx.suixiang.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @file OtherWebDetailActivity
 *
 * @brief 其他文章Web详情页
 */
class OtherWebDetailActivity : BaseActivity(), View.OnClickListener {

    private val TAG = "OtherWebDetailActivity"

    /**
     * All three are filled from intent extras; a missing extra leaves "" or, for artClassify, "0",
     * which saveShareInfo sends as its last field.
     */
    private var mLoadUrl = ""
    private var artId = ""
    private var artClassify = "0"

    private lateinit var mWebView: WebView
    private lateinit var shareLayout: LinearLayout   // 分享布局

    /**
     * Time of the last accepted share click; starting at 0 means the first click always passes the
     * one-second check.
     */
    private var lastShareClickTime = 0L

    /**
     * Resolved on first access, which is the first requestShareInfo, and then reused for the
     * activity's lifetime.
     */
    private val mOpenId by lazy { OtherOpenidSupplier.INSTANCE.invoke() }

    /**
     * Written from outside through the companion's setPendingMessage.
     */
    private var pendingMessage: String? = null

    /**
     * Static accessors that take an instance, so code outside the class can read these private
     * fields and call the private dialog method.
     */
    companion object {
        @JvmStatic fun getTag(a: OtherWebDetailActivity) = a.TAG
        @JvmStatic fun logPrint(a: OtherWebDetailActivity, act: Activity, tag: String, msg: String) = a.mPrint(act, tag, msg)
        @JvmStatic fun getMLoadUrl(a: OtherWebDetailActivity) = a.mLoadUrl
        @JvmStatic fun getArtClassify(a: OtherWebDetailActivity) = a.artClassify
        @JvmStatic fun getWebView(a: OtherWebDetailActivity) = a.mWebView
        @JvmStatic fun getShareLayout(a: OtherWebDetailActivity) = a.shareLayout
        @JvmStatic fun setPendingMessage(a: OtherWebDetailActivity, message: String?) { a.pendingMessage = message }
        @JvmStatic fun showShareDialog(a: OtherWebDetailActivity, data: OtherArtShareInfoResponse.DatasBean) = a.showShareDialog(data)
        @JvmStatic fun saveShareInfo(a: OtherWebDetailActivity, data: OtherArtShareInfoResponse.DatasBean, shareType: String) = a.saveShareInfo(data, shareType)
    }

    override fun onInitView() {
        initStatsBar(android.R.color.transparent)

        // 注册EventBus
        try {
            // The isRegistered guard keeps a repeated onInitView from registering twice; any
            // exception from registration is swallowed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
        }

        // The extras must be read before initWebSettings, because that method loads mLoadUrl
        // immediately.
        intent?.let {
            mLoadUrl = it.getStringExtra("loadUrl") ?: ""
            artId = it.getStringExtra("artId") ?: ""
            artClassify = it.getStringExtra("artClassify") ?: "0"
        }

        findViewById<TextView>(R.id.tool_bar_normal_text).setText("精彩文章")
        findViewById<ImageView>(R.id.tool_bar_normal_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.other_web_detail_share_layout_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.other_web_detail_share_layout_share).setOnClickListener(this)

        // mWebView and shareLayout are lateinit, so both must be assigned before initWebSettings
        // or onClick touch them.
        mWebView = findViewById(R.id.other_web_detail_page)
        shareLayout = findViewById(R.id.other_web_detail_share_layout)
        // A tap anywhere on the share bar goes through the same throttled branch as the share
        // icon.
        shareLayout.setOnClickListener(this)

        initWebSettings()
    }

    private fun initWebSettings() {
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "utf-8"
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setAppCacheEnabled(true)
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an https page load http resources; the setting only exists from API 21.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        // Both clients get a reference to this activity, which the companion accessors let them
        // read from.
        mWebView.webChromeClient = OtherChromeClient(this, this, this)
        mWebView.webViewClient = OtherWebViewClient(this)
        mWebView.loadUrl("$mLoadUrl")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.other_web_detail_share_layout_back,
            R.id.tool_bar_normal_back -> {
                finish()
            }
            R.id.other_web_detail_share_layout_share,
            R.id.other_web_detail_share_layout -> {
                val currentTime = System.currentTimeMillis()
                val timeSub = (currentTime - lastShareClickTime)
                mPrint(this@OtherWebDetailActivity, TAG, "距离上次点击的时间差 = $timeSub")
                // The window counts from the last accepted click. Example: accepted at 4000 ms,
                // tapped again at 4500 ms gives 500 ≤ 1000, so only a toast appears and 4000 is
                // kept; a tap at 5100 ms then passes.
                if (timeSub > 1000) {
                    lastShareClickTime = currentTime
                    requestShareInfo()
                } else {
                    ToastUtils.showToast("正在获取分享参数...请稍等")
                }
            }
        }
    }

    /**
     * @desc 获取分享数据
     */
    private fun requestShareInfo() {
        // Sends the WebView's current URL, which may differ from mLoadUrl after in-page
        // navigation; the template turns a null URL into the text "null".
        val bean = BaseRequest(OtherArtShareInfoRequest(mOpenId, "${mWebView.url}", artId))
        ApiHttpClient.getInstance()
            .apiService
            .getOtherArtShareData(AppConfig.getOtherArtShareOptType(), Gson().toJson(bean))
            .compose(NetworkScheduler.compose())
            .subscribe(object : com.wx.suixiang.net.client.ApiObserver<OtherArtShareInfoResponse>() {
                override fun onReqSuccess(response: OtherArtShareInfoResponse) {
                    // The dialog appears only for code "200" with non-null data; failures and
                    // other codes show nothing to the user.
                    if (response.code == "200" && response.datas != null) {
                        showShareDialog(response.datas)
                    }
                }

                override fun onReqFailed(errorMsg: String) {
                }

                override fun onReqComplete() {
                }
            })
    }

    /**
     * @desc 显示分享弹框
     */
    private fun showShareDialog(data: OtherArtShareInfoResponse.DatasBean) {

        // The first argument of each item is the key identifying the share target.
        val shareMenuDatas = ArrayList<IconGridItem>()
        shareMenuDatas.add(IconGridItem("weixin", R.mipmap.icon_weixin, "微信"))
        shareMenuDatas.add(IconGridItem("weixintmline", R.mipmap.share_know, "朋友圈"))
        shareMenuDatas.add(IconGridItem("copylink", R.mipmap.share_copylink, "复制链接"))
        shareMenuDatas.add(IconGridItem("system", R.mipmap.share_morebt, "系统分享"))
        // The reply data is captured in the listener, so a later share choice can pass it on to
        // saveShareInfo.
        val shareDialog = ShareDialog(this, shareMenuDatas, WebShareDialogListener(this, data))
        shareDialog.showDialog()
    }

    /**
     * @desc 保存分享数据
     */
    fun saveShareInfo(data: OtherArtShareInfoResponse.DatasBean, shareType: String) {

        // The image URL goes through ImageUrlUtils.formatUrl before it is saved.
        val imageUrl = ImageUrlUtils.formatUrl("${data.image}")

        // Every field is wrapped in a string template, so a null field is sent as the text "null".
        // The openid here comes from CurrentUser rather than mOpenId.
        val bean = BaseRequest(OtherArtSaveShareInfoRequest("${imageUrl}",
            "${data.artTypID}", "${data.shareTimeLineDomain}", "${data.shareGroupmessageDomain}",
            "${data.text}", "${data.sharekey}", "${data.wxurl}", "${data.title}",
            "${data.url}", "${CurrentUser.getOpenid()}", "${data.artID}", "${shareType}", "${artClassify}"))
        ApiHttpClient.getInstance()
            .apiService
            .saveOtherArtShareData(AppConfig.getOtherArtShareSaveOptType(), Gson().toJson(bean))
            .compose(NetworkScheduler.compose())
            .subscribe(EmptyResponseCallback())
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            (mWebView.parent as? ViewGroup)?.removeAllViews()
            mWebView.removeAllViews()
            mWebView.destroy()

            // 反注册eventbus
            if (EventBus.getDefault().isRegistered(this)) {
                // Unregistering mirrors the registration in onInitView, so events stop reaching a
                // finished activity.
                EventBus.getDefault().unregister(this)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread.
     */
    @Subscribe
    fun onShowRewardDialog(event: RewardEvent) {
        mPrint(this@OtherWebDetailActivity, TAG, "AndroidJsUtils=>百度文章收到了显示的消息=> ${event.type}")
        // Only events tagged with this class's name act here; others are just logged.
        if (event.type == "OtherWebDetailActivity") {
            addJifeiView("${event.showMsg}")
        }
    }

    override fun onInitData() {

    }

    override fun onInflaterLayout(): Int {
        return R.layout.activity_other_web_detail
    }
}
