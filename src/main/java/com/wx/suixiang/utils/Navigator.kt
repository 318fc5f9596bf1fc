/*
 * Starts screens through the private start helper, which builds an explicit intent, applies the
 * extras lambda to it and starts it only for a non-null activity. openUrl routes links by scheme
 * to the in-app web screens, the collect screen or other apps. The update flow spans two calls.
 * requestStoragePermission remembers the apk url in pendingApkPath. onStoragePermissionResult,
 * called with the permission result, then downloads that url through FileDownloader.
 */
package com.wx.suixiang.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v4.app.ActivityCompat
import com.wx.suixiang.activity.bind.BindPhoneActivity
import com.wx.suixiang.activity.collect.CollectActivity
import com.wx.suixiang.activity.comment.CommentActivity
import com.wx.suixiang.activity.comment.CommentTwoActivity
import com.wx.suixiang.activity.dialog.NewUserRewardDialog
import com.wx.suixiang.activity.dialog.UserAgreementDialog
import com.wx.suixiang.activity.login.LoginActivity
import com.wx.suixiang.activity.login.PhoneLoginActivity
import com.wx.suixiang.activity.main.MainActivity
import com.wx.suixiang.activity.task.UserDoTaskActivity
import com.wx.suixiang.activity.task.remote.UnionWebListActivity
import com.wx.suixiang.activity.task.remote.clear.ClearUnionFuliTaskActivity
import com.wx.suixiang.activity.task.remote.unclear.UnClearUnionFuliTaskActivity
import com.wx.suixiang.activity.web.DoWebViewActivity
import com.wx.suixiang.activity.web.HuDongWebActivity
import com.wx.suixiang.activity.web.OtherWebDetailActivity
import com.wx.suixiang.activity.web.WebDetailActivity
import com.wx.suixiang.base.BaseActivity
import com.wx.suixiang.net.response.ArticleCommentOneResponse
import com.wx.suixiang.net.response.UserFuliTaskClickUpResponse

/**
 * 页面跳转和链接分发
 */
object Navigator {

    /**
     * Gives Java callers a field for the object; Kotlin callers use Navigator directly.
     */
    @JvmField
    val instance = this

    //我的收藏页的应用内链接
    private const val COLLECT_URL = "suixiang://collect"
    //下载更新前申请存储权限的请求码
    private const val STORAGE_REQUEST_CODE = 1025
    //等待存储权限的更新apk地址
    private var pendingApkPath = ""

    private fun start(activity: Activity?, target: Class<*>, extras: Intent.() -> Unit = {}) {
        // A null activity makes the whole call a no-op, so callers that pass Activity? neither
        // crash nor navigate.
        activity?.startActivity(Intent(activity, target).apply(extras))
    }

    //交给系统(其他应用)打开
    private fun openExternal(activity: Activity?, url: String) {
        if (activity != null) ToastUtils.openUrl(activity, url)
    }

    /* ---------- 链接 ---------- */

    /**
     * http(s)链接在应用内打开(百度联盟的进联盟列表页), 我的收藏链接进收藏页, 其他协议交给系统
     */
    fun openUrl(activity: Activity?, url: String) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (url.contains("cpu.baidu.com")) openUnionWebList(activity, url) else openWebPage(activity, url)
        } else if (url == COLLECT_URL) {
            start(activity, CollectActivity::class.java)
        } else {
            openExternal(activity, url)
        }
    }

    //带标记(bfzyap=1)的链接进互动页
    fun openFlaggedUrl(activity: Activity?, url: String) = openHuDong(activity, url)

    //网页里的下载交给系统
    fun openDownload(activity: Activity?, url: String) = openExternal(activity, url)

    //应用市场里本应用的页面
    fun openStore(activity: Activity?) {
        // The same market link AppMarketUtils queries, opened by whichever market the system
        // picks.
        if (activity != null) openExternal(activity, "market://details?id=" + activity.packageName)
    }

    /* ---------- 网页 ---------- */

    private fun openWebDetail(activity: Activity?, url: String, isPush: Int) = start(activity, WebDetailActivity::class.java) {
        putExtra("loadUrl", url)
        // Both web screens receive the same loadUrl and isPush extras; only the target class
        // differs.
        putExtra("isPush", isPush)
    }

    private fun openDoWeb(activity: Activity?, url: String, isPush: Int) = start(activity, DoWebViewActivity::class.java) {
        putExtra("loadUrl", url)
        putExtra("isPush", isPush)
    }

    //文章详情
    fun openArticle(activity: Activity?, url: String) = openWebDetail(activity, url, 0)

    //推送的文章, 返回时回主页
    fun openPushedArticle(activity: Activity?, url: String) = openWebDetail(activity, url, 1)

    //百度文章
    fun openBdArticle(activity: Activity?, url: String, artId: String, artClassify: String) = start(activity, OtherWebDetailActivity::class.java) {
        putExtra("loadUrl", url)
        putExtra("artId", artId)
        putExtra("artClassify", artClassify)
    }

    //网页(活动页、视频等)
    fun openWebPage(activity: Activity?, url: String) = openDoWeb(activity, url, 0)

    //推送的其他网页, 返回时回主页
    fun openPushedWebPage(activity: Activity?, url: String) = openDoWeb(activity, url, 1)

    //互动广告页
    fun openHuDong(activity: Activity?, url: String) = start(activity, HuDongWebActivity::class.java) { putExtra("loadUrl", url) }

    //联盟列表页
    fun openUnionWebList(activity: Activity?, url: String) = start(activity, UnionWebListActivity::class.java) { putExtra("loadUrl", url) }

    /* ---------- 评论 ---------- */

    fun toCommentList(activity: Activity, artId: String?) = start(activity, CommentActivity::class.java) { putExtra("articalId", artId) }

    fun openComment(activity: Activity, articleId: String, bean: ArticleCommentOneResponse.DatasBean?) = start(activity, CommentTwoActivity::class.java) {
        putExtra("articleId", articleId)
        putExtra("mBean", bean)
    }

    /* ---------- 主页 ---------- */

    fun toMain(activity: Activity) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the screens above
        // it instead of creating another; the calling screen is then finished.
        start(activity, MainActivity::class.java) { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) }
        activity.finish()
    }

    /**
     * 切换主页的tab: "0"首页 "1"视频 "2"任务 "3"我的 "4"收徒; fromMain: 是否从主页里打开
     */
    fun openMainTab(activity: Activity?, tab: String, fromMain: Boolean) = start(activity, MainActivity::class.java) {
        // With these flags an existing MainActivity receives the intent, with the new btnId, in
        // onNewIntent instead of being recreated.
        putExtra("btnId", tab)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    /* ---------- 红包 ---------- */

    /**
     * 新手红包页, type: xrhb/fxst/fxst_suc/fxwz/fxwz_suc
     */
    fun openNewUserReward(activity: Activity?, type: String) = start(activity, NewUserRewardDialog::class.java) { putExtra("type", type) }

    /* ---------- 登录 ---------- */

    //清空页面栈回到登录页
    fun exitToLogin(activity: Activity) = start(activity, LoginActivity::class.java) {
        // CLEAR_TASK with NEW_TASK ends every activity in the task before LoginActivity starts, so
        // back cannot return to the logged-in screens.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    fun toPhoneLogin(activity: Activity) = start(activity, PhoneLoginActivity::class.java)

    fun toBindMobile(activity: Activity) = start(activity, BindPhoneActivity::class.java)

    //用户协议, 结果(check)回到activity的onActivityResult
    fun openUserAgreementForResult(activity: Activity, requestCode: Int) {
        // The result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(Intent(activity, UserAgreementDialog::class.java), requestCode)
    }

    /* ---------- 任务 ---------- */

    //福利任务列表
    fun openTask(activity: Activity?, reqUrl: String) = start(activity, UserDoTaskActivity::class.java) { putExtra("reqUrl", reqUrl) }

    //福利任务(保留cookie)
    fun openTask(activity: Activity, task: UserFuliTaskClickUpResponse) = start(activity, UnClearUnionFuliTaskActivity::class.java) { putExtra("task", task) }

    //福利任务(清除cookie)
    fun openWithClearedCookie(activity: Activity, task: UserFuliTaskClickUpResponse) = start(activity, ClearUnionFuliTaskActivity::class.java) { putExtra("task", task) }

    /* ---------- 更新 ---------- */

    //申请存储权限, 授权后下载更新apk
    fun requestStoragePermission(activity: BaseActivity, apkPath: String) {
        // Stored before the request so the result callback can find it. A second request before
        // the result replaces the first path.
        pendingApkPath = apkPath
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_REQUEST_CODE)
    }

    //BaseActivity收到权限结果时调用
    fun onStoragePermissionResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        // Results for other request codes, or with any permission denied, are ignored, and
        // pendingApkPath stays until a later request overwrites it.
        if (requestCode == STORAGE_REQUEST_CODE && ToastUtils.isAllGranted(grantResults)) {
            // The apk is always saved under the same fixed name, so every update download targets
            // the same file.
            FileDownloader(activity).download(pendingApkPath, "zxyd-update-mobile.apk")
        }
    }
}
