/*
 * Shows a web page whose URL comes from the launching intent, in a WebView with JavaScript, DOM
 * storage, a JS bridge and custom page and chrome clients. Before every load, a cookie built from
 * the open id, the configured cookie name and the app version name is written for that URL.
 * onInitView reads the intent and finds the views, onInitData sets up the WebView and does the
 * first load, and onResume may later run a page script or reload. Companion helpers let other
 * classes store a file-chooser callback and open the gallery; onActivityResult answers that
 * callback with the chosen Uri or null.
 */
package com.wx.suixiang.activity.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import com.wx.suixiang.R
import com.wx.suixiang.base.BaseActivity
import com.wx.suixiang.bean.PageLoadEvent
import com.wx.suixiang.bean.RewardEvent
import com.wx.suixiang.utils.AndroidJsBridge
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.Navigator
import com.wx.suixiang.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DoWebViewActivity : BaseActivity(), View.OnClickListener {

    private val TAG = "DoWebViewActivity"

    /**
     * Computed on first use, which is the first loadUrlWithCookies call, and then reused for every
     * later reload.
     */
    private val mOpenId: String by lazy { DoWebOpenidSupplier().invoke() }

    //从推送过来
    private var mIsPush = 0
    //是否要加载js
    private var mNeedLoadJs = false

    /**
     * Assigned in onInitView; any method that touches it before then throws.
     */
    private lateinit var mWebView: WebView

    /**
     * An empty string means there is no page: loadUrlWithCookies and onResume then do nothing.
     */
    private var mLoadUrl: String = ""

    // 文件选择回调（用于 onActivityResult）
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Set through setFilePathCallback. Each path that answers it (pick result, cancel, picker
     * failure) nulls it afterwards, so one stored callback is answered only once by these paths.
     */
    private var mUploadMessageArray: ValueCallback<Array<Uri>>? = null

    /**
     * Static accessors that give code outside this class access to private members and methods of
     * a given instance.
     */
    companion object {
        @JvmStatic fun getTag(a: DoWebViewActivity) = a.TAG
        @JvmStatic fun printLog(a: DoWebViewActivity, act: Activity, tag: String, msg: String) = a.mPrint(act, tag, msg)
        @JvmStatic fun setFilePathCallback(a: DoWebViewActivity, callback: ValueCallback<Array<Uri>>?) { a.mUploadMessageArray = callback }
        @JvmStatic fun openImagePickerFrom(a: DoWebViewActivity) = a.openImagePicker()
    }

    override fun onInflaterLayout(): Int {
        return R.layout.activity_do_web
    }

    override fun onInitView() {
        initStatsBar(android.R.color.transparent)
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {}

        // If an extra is missing, the URL stays "" and isPush stays 0.
        if (intent != null) {
            mLoadUrl = intent.getStringExtra("loadUrl") ?: ""
            mIsPush = intent.getIntExtra("isPush", 0)
        }

        mWebView = findViewById(R.id.mWebView)

        //标题
        findViewById<ImageView>(R.id.tool_bar_normal_back).setOnClickListener(this)
    }

    override fun onInitData() {
        initWebView()
    }

    override fun onResume() {
        super.onResume()
        try {
            if (mLoadUrl != null && mLoadUrl != "") {
                // The script runs only on turntable pages (URL containing luckTurn.action) and
                // only after a PageLoadEvent has set the flag. The flag is cleared after the call,
                // so each event runs the script on one resume only.
                if (mLoadUrl.contains("luckTurn.action")) {
                    if (mNeedLoadJs) {
                        mPrint(this, TAG, "大转盘url,需要加载js方法")
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:shareNofifyFunc()")
                            mNeedLoadJs = false
                        }
                    } else {
                        mPrint(this, TAG, "大转盘url,不需要加载js方法")
                    }
                } else {
                    mPrint(this, TAG, "不是大转盘url")
                }
                //是否需要刷新
                val reloadFlag = Uri.parse(mLoadUrl).getQueryParameter("bfzyaphdhb")
                mPrint(this, TAG, "mReload = $reloadFlag")
                if (reloadFlag != null && reloadFlag == "1") {
                    mPrint(this, TAG, "需要重新加载")
                    loadUrlWithCookies()
                } else {
                    mPrint(this, TAG, "不需要重新加载")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        val webSettings = mWebView.getSettings()
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setAppCacheEnabled(true)
        webSettings.allowFileAccessFromFileURLs = true

        // mixedContentMode exists only from API 21.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 兼容模式: 混合网页的图片照常加载, 不安全的脚本不加载
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        mWebView.overScrollMode = View.OVER_SCROLL_NEVER

        //注入JS
        mWebView.addJavascriptInterface(AndroidJsBridge(
            this,
            this,
            false
        ), "mobile")

        //下载监听
        mWebView.setDownloadListener(DoWebDownloadListener(this))

        mWebView.setWebChromeClient(DoWebChromeClient(
            this,
            this,
            this
        ))

        // The client receives the URL as it stands at setup; later changes to mLoadUrl are not
        // passed to it.
        mWebView.webViewClient = DoWebViewClient(
            this,
            mLoadUrl,
            this,
            false
        )

        //加载url
        loadUrlWithCookies()
    }

    /**
     * 带cookies的url加载
     */
    private fun loadUrlWithCookies() {
        if (mLoadUrl != "") {
            val cookieManager = CookieManager.getInstance()
            // The value has the form name=openId!android!versionName. For example, name "uid", id
            // "abc" and version "1.2" give "uid=abc!android!1.2".
            val platFormCookies = AppConfig.getCookieName() + "=" + mOpenId + "!android!" + ToastUtils.getAppVerName()
            cookieManager.setCookie(mLoadUrl, platFormCookies)
            // The same value is set a second time with a domain attribute, so the cookie also
            // applies to that domain and not only to the URL's host.
            cookieManager.setCookie(mLoadUrl, "$platFormCookies;domain=news.example")
            // Cookies are written to storage before the load: CookieSyncManager below API 21,
            // flush from 21 on.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this)
                CookieSyncManager.getInstance().sync()
            } else {
                CookieManager.getInstance().flush()
            }
            // This check only logs whether any cookie exists for the URL; the load goes ahead
            // either way.
            val cookie = CookieManager.getInstance().getCookie(mLoadUrl)
            mPrint(this, TAG, "加载url 测试cookie已设置 = ${cookie != null}")
            mWebView.loadUrl(mLoadUrl)
        }
    }
    /* 唤起系统相册选择图片 */
    private fun openImagePicker() {
        try {
            // Request code 1024 is matched in onActivityResult.
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            startActivityForResult(
                intent,
                1024
            )
        } catch (e: Exception) {
            // If the gallery cannot be opened, any pending callback receives null, so the page's
            // file input is not left waiting.
            e.printStackTrace()
            if (mUploadMessageArray != null) {
                mUploadMessageArray?.onReceiveValue(null)
                mUploadMessageArray = null
            }
            if (mUploadMessage != null) {
                mUploadMessage?.onReceiveValue(null)
                mUploadMessage = null
            }
        }
    }

    /* 处理图片选择结果 */
    private fun handlePickResult(data: Intent?) {
        // The single picked Uri is wrapped in a one-element array for the array-style callback.
        if (mUploadMessageArray != null && data != null && data.data != null) {
            val uri: Uri = data.data
            mUploadMessageArray?.onReceiveValue(arrayOf(uri))
            mUploadMessageArray = null
        }
        if (mUploadMessage != null && data != null && data.data != null) {
            val uri: Uri = data.data
            mUploadMessage?.onReceiveValue(uri)
            mUploadMessage = null
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Success needs RESULT_OK and a data Uri. Any other outcome for 1024, such as a cancel,
        // answers null. Other request codes are not handled here.
        if (requestCode == 1024 && resultCode == RESULT_OK && data?.data != null) {
            handlePickResult(data)
        } else if (requestCode == 1024) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray?.onReceiveValue(null)
                mUploadMessageArray = null
            }
            if (mUploadMessage != null) {
                mUploadMessage?.onReceiveValue(null)
                mUploadMessage = null
            }
        }
    }

    /**
     * The hardware back key never steps back through WebView history. Pages opened from a push go
     * to the main screen; others finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (mIsPush == 1) {
            Navigator.toMain(this)
        } else {
            finish()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The toolbar back button, unlike the back key, first steps back through WebView
            // history before finishing, unless the page came from a push.
            R.id.tool_bar_normal_back -> {
                if (mIsPush == 1) {
                    Navigator.toMain(this)
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            (mWebView.parent as? ViewGroup)?.removeAllViews()
            mWebView.removeAllViews()
            mWebView.destroy()
            // The registration check avoids an unregister error if registration in onInitView
            // failed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 接收显示奖励弹窗的消息
     */
    @Subscribe
    fun onShowRewardDialog(event: RewardEvent) {
        mPrint(this, TAG, "AndroidJsUtils=>活动网页收到了显示的消息=> " + event.type)
        // Only events whose type equals "DoWebViewActivity" are handled; events for other screens
        // are ignored.
        if (event.type == "DoWebViewActivity") {
            addJifeiView(event.showMsg.toString())
        }
    }

    /**
     * 通知页面回到前台时需要执行的js方法
     *
     * @param event
     */
    @Subscribe
    fun onNotifyPageLoadJsFun(event: PageLoadEvent?) {
        // Only sets the flag; the script itself runs on the next onResume, and only for a
        // turntable URL.
        if (event != null) {
            event.msg
            mNeedLoadJs = true
        }
    }

}
