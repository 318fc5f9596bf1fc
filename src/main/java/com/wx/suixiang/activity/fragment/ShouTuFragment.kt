/*
 * Hosts a WebView page whose URL and user id come from lazily evaluated suppliers, and sets a
 * cookie built from that id before every load. onCreate registers on the default EventBus.
 * onViewCreated hides the toolbar back button and configures the WebView, and setupWebView ends
 * with the first load. A RefreshEvent tagged "shoutu" loads the page again with a fresh cookie,
 * and onDestroy unregisters. An empty URL skips loading entirely.
 */
package com.wx.suixiang.activity.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView

import com.wx.suixiang.R
import com.wx.suixiang.base.BaseFragment
import com.wx.suixiang.bean.RefreshEvent
import com.wx.suixiang.utils.AndroidJsBridge
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShouTuFragment : BaseFragment() {

    private val TAG = "ShouTuFragment"
    /**
     * Each supplier runs only on the first read of the property it backs, and that result is kept.
     */
    private val loadUrlDelegate = lazy(HighlightMenuUrlSupplier())
    private val openIdDelegate = lazy(ShouTuOpenIdSupplier())
    private val mLoadUrl by loadUrlDelegate

    private val mOpenId by openIdDelegate

    /**
     * These static accessors give code that holds this fragment the private URL, the tag and the
     * logger.
     */
    companion object {
        @JvmStatic fun loadUrlOf(fragment: ShouTuFragment) = fragment.mLoadUrl
        @JvmStatic fun tagOf(fragment: ShouTuFragment) = fragment.TAG
        @JvmStatic fun logPrint(fragment: ShouTuFragment, source: Fragment, tag: String, msg: String) = fragment.mPrint(source, tag, msg)
    }

    private lateinit var mWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // The check avoids a second registration, which EventBus rejects with an exception;
            // any exception here is ignored.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_shoutu, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBar(requireView().findViewById(R.id.shoutu_fill_statue_bar_view))
        val backImage = requireView().findViewById<ImageView>(R.id.tool_bar_normal_back)
        backImage.visibility = View.GONE
        // Assigned before setupWebView, which reads it; a missing view makes this cast throw.
        mWebView = view?.findViewById<WebView>(R.id.shoutu_wb_content) as WebView
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun setupWebView() {
        val webSetting = mWebView.getSettings()
        webSetting.javaScriptEnabled = true
        webSetting.defaultTextEncodingName = "utf-8"
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        webSetting.domStorageEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.setAppCacheEnabled(true)
        // allowFileAccessFromFileURLs exists only from API 16, and mixedContentMode only from API
        // 21, hence the version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.allowFileAccessFromFileURLs = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        // Page scripts reach the bridge as the global object mobile; the bridge and both clients
        // are set before the first load so they cover it.
        mWebView.addJavascriptInterface(AndroidJsBridge(context, activity, true), "mobile")
        mWebView.webChromeClient = ShouTuWebChromeClient(this, context, activity)
        mWebView.webViewClient = ShouTuWebViewClient(this, mLoadUrl, activity, true)

        loadUrlWithCookie()
    }

    private fun loadUrlWithCookie() {
        mPrint(this, TAG, "mLoadUrl = $mLoadUrl")
        if ("" != mLoadUrl) {
            val cookieManager = CookieManager.getInstance()// 创建cookie管理类
            // Builds key=id!android!version; for example, key k, id 42 and version 1.0 give
            // k=42!android!1.0.
            val openIdCookie = StringBuilder().append(AppConfig.openId).append("=")
                    .append(mOpenId).append("!").append("android").append("!")
                    .append(ToastUtils.getAppVerName()).toString()
            cookieManager.setCookie(mLoadUrl, openIdCookie)// 指定要修改的cookies
            // Stored a second time with a domain attribute, so the cookie also reaches hosts under
            // that domain.
            cookieManager.setCookie(mLoadUrl, "$openIdCookie;domain=app.example")
            // Persists the cookies before loadUrl, using CookieSyncManager below API 21 and flush
            // from API 21 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context)
                CookieSyncManager.getInstance().sync()// 如果API<21
            } else {
                CookieManager.getInstance().flush()// 如果API>=21的
            }
            val cookie = CookieManager.getInstance().getCookie(mLoadUrl)

            mPrint(this, TAG, "加载url 测试cookie = $cookie")
            mWebView.loadUrl(mLoadUrl)
        }

    }

    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        if ("shoutu" == event.tag) {
            loadUrlWithCookie()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
        }
    }


}
