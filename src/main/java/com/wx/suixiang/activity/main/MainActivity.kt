/*
 * Hosts five bottom-tab fragments in a single container and switches between them by hiding and
 * showing, so each fragment is created once and then kept. It also styles the tab bar to match the
 * selected index. On start it registers with EventBus and uploads device info, which on Android M
 * and later waits for READ_PHONE_STATE. It also sends share-info and bottom-menu requests, whose
 * callback objects reach the private state through the companion's static helpers. The bottom-menu
 * result leads to at most one startup path: an update dialog, a new-user reward page, a sign
 * dialog or a new-user task dialog. EventBus events then drive the sign-in billing flag, share and
 * reward views, logout and process exit, while the back key shows an exit dialog or needs a second
 * press within one second.
 */
package com.wx.suixiang.activity.main

import android.Manifest
import android.app.Activity
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.tencent.mm.opensdk.utils.WechatSp
import com.wx.suixiang.R
import com.wx.suixiang.activity.fragment.HomeFragment
import com.wx.suixiang.activity.fragment.MineFragment
import com.wx.suixiang.activity.fragment.QuestFragment
import com.wx.suixiang.activity.fragment.ShouTuFragment
import com.wx.suixiang.activity.fragment.VideoFragment
import com.wx.suixiang.base.BaseActivity
import com.wx.suixiang.base.BaseFragment
import com.wx.suixiang.base.BaseRequest
import com.wx.suixiang.base.MyApplication
import com.wx.suixiang.bean.ExitAppDismissEvent
import com.wx.suixiang.bean.ExitAppEvent
import com.wx.suixiang.bean.JsExitEvent
import com.wx.suixiang.bean.MainResumeEvent
import com.wx.suixiang.bean.RefreshEvent
import com.wx.suixiang.bean.RewardEvent
import com.wx.suixiang.bean.SignShareEvent
import com.wx.suixiang.bean.UserSignSucEntity
import com.wx.suixiang.net.client.ApiHttpClient
import com.wx.suixiang.net.client.NetworkScheduler
import com.wx.suixiang.net.request.BottomMenuRequest
import com.wx.suixiang.net.request.MineInfoRequest
import com.wx.suixiang.net.request.ShareInfoRequest
import com.wx.suixiang.net.request.SharePkgWxIdRequest
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean
import com.wx.suixiang.net.response.UserSignShareResponse
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.FileUtils
import com.wx.suixiang.utils.Navigator
import com.wx.suixiang.utils.PackageUtils
import com.wx.suixiang.utils.PrefsHelper
import com.wx.suixiang.utils.ToastUtils
import com.wx.suixiang.utils.TripleDesCipher
import com.wx.suixiang.utils.UploadInfoHelper
import com.wx.suixiang.utils.AppMarketUtils
import com.wx.suixiang.widget.ExitAppDialog
import com.wx.suixiang.widget.NewUserTaskDialog
import com.wx.suixiang.widget.UpdateAppDialog
import com.wx.suixiang.widget.UserSignDialog
import com.wx.suixiang.widget.UserSignShareDialog
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Main page hosting the bottom-tab fragments.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Selected tab: 0 HomeFragment, 1 VideoFragment, 2 QuestFragment, 3 MineFragment, 4
     * ShouTuFragment (the center button). It must be set before showFragment runs, because
     * showFragment restyles the bar from this field when it reuses a fragment.
     */
    private var tabIndex = 0
    /**
     * Fragment now visible. The next showFragment hides it in the same transaction that shows the
     * new one. It stays null when reflection fails, and the next switch then has nothing to hide.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press is
     * always more than 1000 ms after it, so it only shows the toast.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Set by onUserSignSuc and read once in onResume, which resets it before requesting billing.
     * Several sign events before one resume therefore lead to a single request.
     */
    private var userSigned = false
    /**
     * Stored by the bottom-menu callback through setBottomMenuData. While it is null, taps on the
     * center tab are ignored.
     */
    private var bottomMenuData: DatasBean? = null
    /**
     * Non-null while the exit dialog is attached. Reset to null by ExitAppDismissEvent.
     */
    private var exitAppDialog: ExitAppDialog? = null
    private val TAG = "MainActivity"
    /**
     * Read on first use and then cached for the activity's lifetime, with a null supplier result
     * turned into an empty string. Every request here sends this same value.
     */
    private val mOpenId by lazy {
        MainOpenIdSupplier.INSTANCE.invoke() ?: ""
    }


    //应用市场
    private var appMarketStr: String = ""
    //手机品牌,手机型号
    private var mobileinfo = ""
    //是否显示退出弹框的标志
    private var exitDialogFlag = "0"

    /**
     * JvmStatic bridges that let the callback and runnable objects, which receive this activity,
     * read and write its private fields and call its private methods.
     */
    companion object {
        @JvmStatic fun setBottomMenuData(activity: MainActivity, datas: DatasBean?) { activity.bottomMenuData = datas }
        @JvmStatic fun getBottomMenuData(activity: MainActivity) = activity.bottomMenuData
        /**
         * Entry point for the bottom-menu callback to run the startup dialog chain in
         * handleBottomMenuData.
         */
        @JvmStatic fun dispatchBottomMenuData(activity: MainActivity, datas: DatasBean?) = activity.handleBottomMenuData(datas)
        @JvmStatic fun setExitDialogFlag(activity: MainActivity, flag: String) { activity.exitDialogFlag = flag }
        /**
         * Lets outside callers start the lookup that sends the first installed share id from
         * prefs.
         */
        @JvmStatic fun runSharePkgRequest(activity: MainActivity) = activity.requestSharePkgWxId()
        @JvmStatic fun clearShareInfoFrom(activity: MainActivity) = activity.clearShareInfo()
        @JvmStatic fun showJifeiView(activity: MainActivity, msg: String) = activity.addJifeiView(msg)
        @JvmStatic fun logFromActivity(activity: MainActivity, source: Activity, tag: String, msg: String) = activity.mPrint(source, tag, msg)
        @JvmStatic fun getTag(activity: MainActivity) = activity.TAG
    }

    /**
     * Switches to the tab named by the "btnId" extra, "0" to "4", with the same mapping as
     * tabIndex. A missing extra or any other value leaves the current tab alone. Unlike the
     * center-button tap, "4" opens ShouTuFragment even while bottomMenuData is null. When the
     * named tab is already current, the same fragment is hidden and shown again in one
     * transaction.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val btnId = it.getStringExtra("btnId")
            btnId?.let {
                when (btnId) {
                    "0" -> {//首页
                        tabIndex = 0
                        showFragment(HomeFragment::class.java.name)
                        updateTabStyles(tabIndex)
                    }
                    "1" -> {//视频
                        tabIndex = 1
                        showFragment(VideoFragment::class.java.name)
                        updateTabStyles(tabIndex)
                    }
                    "2" -> {
                        tabIndex = 2
                        showFragment(QuestFragment::class.java.name)
                        updateTabStyles(tabIndex)
                    }
                    "3" -> {//我的
                        tabIndex = 3
                        showFragment(MineFragment::class.java.name)
                        updateTabStyles(tabIndex)
                    }
                    "4" -> {
                        tabIndex = 4
                        showFragment(ShouTuFragment::class.java.name)
                        updateTabStyles(tabIndex)
                    }
                    else -> {

                    }
                }
            }

        }

    }

    /**
     * Shows HomeFragment first. showFragment calls updateTabStyles only when it reuses a fragment
     * already found by tag, so this first call leaves the tab bar as the layout defines it.
     */
    override fun onInitView() {
        initStatsBarWithFit(android.R.color.transparent, false)
        tabIndex = 0
        showFragment(HomeFragment::class.java.name)
        // Stored as "Brand,Model" and sent later by requestBottomMenu.
        mobileinfo = "${ToastUtils.getBrand()},${ToastUtils.getModel()}"
        val installedMarkets = AppMarketUtils.getInstalled(MyApplication.mappContext)
        val sb = StringBuilder()
        // Joins the installed market names with commas and no trailing comma: [a, b, c] gives
        // "a,b,c", and an empty list gives "".
        installedMarkets.forEachIndexed { index, market ->
            Log.i("AppStoreCommentDialog", "手机里安装的应用市场::$market")
            if (index == installedMarkets.size - 1) {
                sb.append(market)
            } else {
                sb.append(market).append(",")
            }

        }
        // requestBottomMenu reads this field, so it must be filled before that request is built.
        appMarketStr = sb.toString()
        Log.i("AppStoreCommentDialog", "appMarketStr = $appMarketStr")
        findViewById<LinearLayout>(R.id.main_ll_tab1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.main_ll_tab2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.main_ll_tab3).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.main_ll_tab4).setOnClickListener(this)
        findViewById<ImageView>(R.id.main_ll_tab_center).setOnClickListener(this)
        // The isRegistered check keeps a repeated onInitView from registering twice. Any exception
        // is only logged.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (ex: Exception) {
            mPrint(this, TAG, "EventBus已经注册了")
        }


    }

    /**
     * Upload runs at once on pre-M devices or when the permission is already held. Otherwise it
     * waits for onRequestPermissionsResult. The share and bottom-menu requests go out either way,
     * without waiting for the permission answer.
     */
    override fun onInitData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // This request code is matched in onRequestPermissionsResult.
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 1024)
            } else {
                uploadAppInfo()
            }
        } else {
            uploadAppInfo()
        }
        requestShareInfo()
        requestBottomMenu()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The upload runs only when every requested permission was granted. After a denial it does
        // not run again in this activity instance.
        if (1024 == requestCode) {
            if (ToastUtils.isAllGranted(grantResults)) {
                uploadAppInfo()
            }
        }
    }

    private fun uploadAppInfo() {
        mPrint(this, "UploadInfoHelper", "MainActivity ==> 执行了")
        UploadInfoHelper.upload(MyApplication.mappContext)
    }

    /**
     * Runs on every resume, the first one included. It sends a pending sign billing request and
     * broadcasts MainResumeEvent. It also schedules PushWebRunnable with this activity 2500 ms
     * later on a Handler bound to the calling thread's looper.
     */
    override fun onResume() {
        super.onResume()
        if (userSigned) {
            mPrint(this, "哈哈", "用户成功签到==>去计费")
            userSigned = false
            requestSignJifei()
        } else {
            mPrint(this, "哈哈", "签到==>不需要去计费")
        }
        EventBus.getDefault().post(MainResumeEvent())

        Handler().postDelayed(PushWebRunnable(this), 2500)
    }

    /**
     * Tapping a different tab switches to it and restyles the bar. Tapping the current tab plays
     * its icon animation and posts a RefreshEvent keyed "article", "video", "quest", "mine" or
     * "shoutu" for that fragment to reload.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.main_ll_tab1 -> {
                if (tabIndex != 0) {
                    tabIndex = 0
                    showFragment(HomeFragment::class.java.name)
                    updateTabStyles(tabIndex)
                } else {
                    playRotateAnimation(findViewById<ImageView>(R.id.main_image_tab1))
                    EventBus.getDefault().post(RefreshEvent("article"))
                }

            }
            R.id.main_ll_tab2 -> {
                if (tabIndex != 1) {
                    tabIndex = 1
                    showFragment(VideoFragment::class.java.name)
                    updateTabStyles(tabIndex)
                } else {
                    playRotateAnimation(findViewById<ImageView>(R.id.main_image_tab2))
                    EventBus.getDefault().post(RefreshEvent("video"))
                }

            }
            R.id.main_ll_tab3 -> {
                if (tabIndex != 2) {
                    tabIndex = 2
                    showFragment(QuestFragment::class.java.name)
                    updateTabStyles(tabIndex)
                } else {
                    playScaleAnimation(findViewById<ImageView>(R.id.main_image_tab3))
                    EventBus.getDefault().post(RefreshEvent("quest"))
                }

            }
            R.id.main_ll_tab4 -> {
                if (tabIndex != 3) {
                    tabIndex = 3
                    showFragment(MineFragment::class.java.name)
                    updateTabStyles(tabIndex)
                } else {
                    playScaleAnimation(findViewById<ImageView>(R.id.main_image_tab4))
                    EventBus.getDefault().post(RefreshEvent("mine"))
                }

            }
            // The center tab only works after the bottom-menu response has stored bottomMenuData.
            R.id.main_ll_tab_center -> {

                //请求数据等到了在展示
                if (null != bottomMenuData) {
                    if (tabIndex != 4) {
                        tabIndex = 4
                        showFragment(ShouTuFragment::class.java.name)
                        updateTabStyles(tabIndex)
                    } else {
                        //点击的时候刷新
                        EventBus.getDefault().post(RefreshEvent("shoutu"))
                        playScaleAnimation(findViewById<ImageView>(R.id.main_ll_tab_center))
                    }
                }

            }
            else -> {

            }
        }
    }

    /**
     * 显示Fragment
     * @param clsName
     */
    private fun showFragment(clsName: String) {
        // Uses one transaction to hide the current fragment and show the one tagged with the class
        // name. If none exists yet, it builds one by reflection through the no-argument
        // constructor and adds it under that tag. Reusing a fragment keeps its state. A missing
        // class or failed construction throws, is printed, and skips the commit, so nothing
        // changes on screen.
        try {
            val ft = supportFragmentManager.beginTransaction()


            if (null != currentFragment) {
                ft.hide(currentFragment!!)
            }

            // The tag is the fully qualified class name, so each fragment class has at most one
            // instance in the container.
            currentFragment = supportFragmentManager.findFragmentByTag(clsName) as? BaseFragment

            if (null != currentFragment) {
                ft.show(currentFragment!!)
                updateTabStyles(tabIndex)
            } else {
                // The as? cast gives null when the created object is not a BaseFragment. In that
                // case a toast is shown and nothing is added.
                currentFragment = Class.forName(clsName).newInstance() as? BaseFragment

                //这里需要判断非空 防止上面获取到的是Null
                if (null != currentFragment) {
                    ft.add(R.id.activity_main_fl_content, currentFragment!!, clsName)
                } else {
                    ToastUtils.show("获取页面失败...请重新打开app")
                }

            }
            // commitAllowingStateLoss lets the switch go through even after the state has been
            // saved, for example when onNewIntent runs while the activity is in the background,
            // where commit would throw.
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 更新底部Tab的文字、颜色和图标
     */
    private fun updateTabStyles(index: Int) {
        // Selected tab text is #333333 and the others are #999999. For tabs 0 and 1 the selected
        // label becomes "刷新" and its icon becomes the refresh drawable, because tapping the
        // current tab reloads it. For 4, all four side tabs turn grey and the center button
        // animates. Any other index changes nothing.
        when (index) {
            0 -> {
                findViewById<TextView>(R.id.main_text_tab1)?.text = "刷新"
                findViewById<TextView>(R.id.main_text_tab2)?.text = "视频"
                findViewById<TextView>(R.id.main_text_tab3)?.text = "活动会场"
                findViewById<TextView>(R.id.main_text_tab4)?.text = "我的"

                findViewById<TextView>(R.id.main_text_tab1)?.setTextColor(Color.parseColor("#333333"))
                findViewById<TextView>(R.id.main_text_tab2)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab3)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab4)?.setTextColor(Color.parseColor("#999999"))

                findViewById<ImageView>(R.id.main_image_tab1)?.setImageResource(R.drawable.main_tab_index_refresh)
                findViewById<ImageView>(R.id.main_image_tab2)?.setImageResource(R.drawable.main_tab_video)
                findViewById<ImageView>(R.id.main_image_tab3)?.setImageResource(R.drawable.main_tab_huodong)
                findViewById<ImageView>(R.id.main_image_tab4)?.setImageResource(R.drawable.main_tab_mine)

                //播放按钮动画
                playRotateAnimation(findViewById<ImageView>(R.id.main_image_tab1))
            }
            1 -> {
                findViewById<TextView>(R.id.main_text_tab1)?.text = "首页"
                findViewById<TextView>(R.id.main_text_tab2)?.text = "刷新"
                findViewById<TextView>(R.id.main_text_tab3)?.text = "活动会场"
                findViewById<TextView>(R.id.main_text_tab4)?.text = "我的"

                findViewById<TextView>(R.id.main_text_tab1)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab2)?.setTextColor(Color.parseColor("#333333"))
                findViewById<TextView>(R.id.main_text_tab3)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab4)?.setTextColor(Color.parseColor("#999999"))

                findViewById<ImageView>(R.id.main_image_tab1)?.setImageResource(R.drawable.main_tab_index)
                findViewById<ImageView>(R.id.main_image_tab2)?.setImageResource(R.drawable.main_tab_index_refresh)
                findViewById<ImageView>(R.id.main_image_tab3)?.setImageResource(R.drawable.main_tab_huodong)
                findViewById<ImageView>(R.id.main_image_tab4)?.setImageResource(R.drawable.main_tab_mine)

                //播放按钮动画
                playRotateAnimation(findViewById<ImageView>(R.id.main_image_tab2))
            }
            2 -> {
                findViewById<TextView>(R.id.main_text_tab1)?.text = "首页"
                findViewById<TextView>(R.id.main_text_tab2)?.text = "视频"
                findViewById<TextView>(R.id.main_text_tab3)?.text = "活动会场"
                findViewById<TextView>(R.id.main_text_tab4)?.text = "我的"

                findViewById<TextView>(R.id.main_text_tab1)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab2)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab3)?.setTextColor(Color.parseColor("#333333"))
                findViewById<TextView>(R.id.main_text_tab4)?.setTextColor(Color.parseColor("#999999"))

                findViewById<ImageView>(R.id.main_image_tab1)?.setImageResource(R.drawable.main_tab_index)
                findViewById<ImageView>(R.id.main_image_tab2)?.setImageResource(R.drawable.main_tab_video)
                findViewById<ImageView>(R.id.main_image_tab3)?.setImageResource(R.drawable.main_tab_huodong_select)
                findViewById<ImageView>(R.id.main_image_tab4)?.setImageResource(R.drawable.main_tab_mine)

                //播放按钮动画
                playScaleAnimation(findViewById<ImageView>(R.id.main_image_tab3))
            }
            3 -> {
                findViewById<TextView>(R.id.main_text_tab1)?.text = "首页"
                findViewById<TextView>(R.id.main_text_tab2)?.text = "视频"
                findViewById<TextView>(R.id.main_text_tab3)?.text = "活动会场"
                findViewById<TextView>(R.id.main_text_tab4)?.text = "我的"

                findViewById<TextView>(R.id.main_text_tab1)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab2)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab3)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab4)?.setTextColor(Color.parseColor("#333333"))

                findViewById<ImageView>(R.id.main_image_tab1)?.setImageResource(R.drawable.main_tab_index)
                findViewById<ImageView>(R.id.main_image_tab2)?.setImageResource(R.drawable.main_tab_video)
                findViewById<ImageView>(R.id.main_image_tab3)?.setImageResource(R.drawable.main_tab_huodong)
                findViewById<ImageView>(R.id.main_image_tab4)?.setImageResource(R.drawable.main_tab_mine_select)

                //播放按钮动画
                playScaleAnimation(findViewById<ImageView>(R.id.main_image_tab4))
            }
            4 -> {
                findViewById<TextView>(R.id.main_text_tab1)?.text = "首页"
                findViewById<TextView>(R.id.main_text_tab2)?.text = "视频"
                findViewById<TextView>(R.id.main_text_tab3)?.text = "活动会场"
                findViewById<TextView>(R.id.main_text_tab4)?.text = "我的"

                findViewById<TextView>(R.id.main_text_tab1)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab2)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab3)?.setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.main_text_tab4)?.setTextColor(Color.parseColor("#999999"))

                findViewById<ImageView>(R.id.main_image_tab1)?.setImageResource(R.drawable.main_tab_index)
                findViewById<ImageView>(R.id.main_image_tab2)?.setImageResource(R.drawable.main_tab_video)
                findViewById<ImageView>(R.id.main_image_tab3)?.setImageResource(R.drawable.main_tab_huodong)
                findViewById<ImageView>(R.id.main_image_tab4)?.setImageResource(R.drawable.main_tab_mine)

                //播放按钮动画
                playScaleAnimation(findViewById<ImageView>(R.id.main_ll_tab_center))
            }
        }
    }

    /**
     * 播放缩放动画
     * @param view View
     */
    private fun playScaleAnimation(view: View?) {
        // Pulses the view to 1.1x scale and back on both axes together over 200 ms with an
        // accelerating curve. A null view is ignored.
        if (null != view) {
            val topSet = AnimatorSet()
            topSet.duration = 200
            topSet.interpolator = AccelerateInterpolator()

            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f)
            topSet.play(scaleX).with(scaleY)

            topSet.start()
        }

    }

    /**
     * 播放旋转动画
     * @param view View
     */
    private fun playRotateAnimation(view: View?) {
        // Runs the same 200 ms pulse as playScaleAnimation and, in the same window, turns the view
        // through one full 360-degree rotation.
        if (null != view) {
            val topSet = AnimatorSet()
            topSet.duration = 200
            topSet.interpolator = AccelerateInterpolator()

            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f)


            val rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
            topSet.play(scaleX).with(scaleY).with(rotation)

            topSet.start()
        }

    }

    /**
     * 请求分享信息
     */
    private fun requestShareInfo() {
        // Rebuilds "brand,model" here instead of reading mobileinfo, so the request does not
        // depend on whether onInitView has run. The request goes out as a JSON string, and
        // ShareInfoCallback handles the reply.
        val mobileInfo = "${ToastUtils.getBrand()},${ToastUtils.getModel()}"
        val shareInfoRequest = ShareInfoRequest(
                mOpenId, mobileInfo
        )
        val jsonStr = Gson().toJson(shareInfoRequest)
        ApiHttpClient.getInstance().apiService.getShareInfoData(jsonStr)
                .compose(NetworkScheduler.compose())
                .subscribe(ShareInfoCallback(this))
    }

    /**
     * 请求分享的微信应用ID
     */
    private fun requestSharePkgWxId() {
        // Expects a comma-separated list of ids under shareIdKey. When the stored value is empty,
        // the saved share package and app id are cleared and no request is sent.
        val shareId = PrefsHelper.getString(MyApplication.mappContext, AppConfig.shareIdKey, "")
        if (shareId == "") {
            mPrint(this, TAG, "")
            clearShareInfo()
            return
        }
        var installedShareId = ""
        // The split drops trailing empty pieces only, so "a,b," gives ["a","b"], while an empty
        // piece in the middle of the list stays.
        val shareIdArr = shareId.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (id in shareIdArr) {
            // The decoded value is checked with PackageUtils.isInstalled, but the id kept and sent
            // is the stored encoded form. The first installed entry wins.
            val isInstalled = PackageUtils.isInstalled(MyApplication.mappContext, TripleDesCipher.create("").decode(id))
            if (isInstalled) {
                installedShareId = id
                break
            }
        }

        // When no listed package is installed, installedShareId stays "" and is still sent.
        val sharePkgWxIdRequest = SharePkgWxIdRequest(installedShareId)
        val jsonStr = Gson().toJson(sharePkgWxIdRequest)
        ApiHttpClient.getInstance().apiService.getSharePkgWxIdData(jsonStr)
                .compose(NetworkScheduler.compose())
                .subscribe(SharePkgCallback(this))
    }

    /**
     * 清理分享信息
     */
    private fun clearShareInfo() {
        // Blanks four keys: the share package and app id in PrefsHelper, and the matching two keys
        // in the WechatSp store.
        PrefsHelper.putValue(MyApplication.mappContext, AppConfig.sharePkgKey, "")
        PrefsHelper.putValue(MyApplication.mappContext, AppConfig.shareAppIdKey, "")
        WechatSp.with(MyApplication.mappContext).putString("wechat_share_pkg_key", "")
        WechatSp.with(MyApplication.mappContext).putString("wechat_share_appid_key", "")
    }

    /**
     * 请求底部菜单
     */
    private fun requestBottomMenu() {
        // Reads mOpenId, appMarketStr and mobileinfo, so onInitView must have filled the last two
        // first. The body is wrapped in BaseRequest and sent with bottomMenuOptType.
        // BottomMenuCallback handles the reply.
        val bottomMenuRequest = BottomMenuRequest(mOpenId,  appMarketStr, mobileinfo)

        val baseRequest = BaseRequest(bottomMenuRequest)

        val jsonStr = Gson().toJson(baseRequest)
        ApiHttpClient.getInstance().apiService.getBottomMenuData(AppConfig.bottomMenuOptType, jsonStr)
                .compose(NetworkScheduler.compose())
                .subscribe(BottomMenuCallback(this))
    }

    /**
     * 处理底部菜单接口返回的数据
     */
    private fun handleBottomMenuData(datas: DatasBean?) {
        // Does nothing unless both datas and its version are present. A newer server version shows
        // only the update dialog. Otherwise the guide values are saved and either the new-user
        // reward, the sign dialog or the task dialog follows. Any exception, such as a non-numeric
        // version or force value, is printed, and no dialog is shown.
        try {
            //UPDATE
            val versionBean = datas?.version
            if (null != datas && null != versionBean) {
                val myVersion = versionBean.version.toInt()
                // Compares integers: a server "105" against a local versionCode of 104 schedules
                // the update dialog and skips the sign and task dialogs.
                if (myVersion > ToastUtils.getVersionCode()) {
                    val dialog = UpdateAppDialog()
                    val bundle = Bundle()
                    bundle.putString("updateMsg", "" + versionBean.getMessage())
                    bundle.putString("updateNewApkPath", "" + versionBean.getNewapkpath())

                    val forceString = versionBean.getForce()
                    // 是否是强制升级
                    bundle.putInt("updateForce", Integer.parseInt(forceString))

                    dialog.arguments = bundle
                    try {
                        // AddUpdateDialogRunnable receives the activity and the prepared dialog
                        // after 1500 ms.
                        Handler().postDelayed(AddUpdateDialogRunnable(this, dialog), 1500)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    if (null != datas.guide) {
                        val xrhbNum = datas.guide.xrhb
                        val fxstNum = datas.guide.fxst
                        val fxwzNum = datas.guide.fxwz
                        val stUrl = datas.guide.stUrl

                        PrefsHelper.putValue(MyApplication.mappContext, AppConfig.stUrlKey, "" + stUrl)
                        PrefsHelper.putValue(MyApplication.mappContext, AppConfig.xrhbKey, xrhbNum)
                        PrefsHelper.putValue(MyApplication.mappContext, AppConfig.fxstKey, fxstNum)
                        PrefsHelper.putValue(MyApplication.mappContext, AppConfig.fxwzKey, fxwzNum)

                        mPrint(this, "YUB", "xrhbNum = $xrhbNum")
                        // An xrhb count of 0 opens the new-user reward page with "xrhb" and skips
                        // the sign and task dialogs. Any other value goes on to the sign dialog,
                        // or to the task dialog when signs is null.
                        if (xrhbNum == 0) {
                            Navigator.openNewUserReward(this, "xrhb")
                        } else {
                            //SIGN
                            // 展示签到的界面==>签到
                            if (null != datas.signs) {
                                val signs: List<DatasBean.SignsBean>? = datas.signs
                                showUserSignDialog(signs)
                            } else {
                                //没有签到==>新人任务
                                showNewUserTaskDialog(datas.popup)
                            }

                        }
                    } else {
                        // When the response has no guide, -1 is stored for all three counts in
                        // place of server values.
                        PrefsHelper.putValue(MyApplication.mappContext, AppConfig.xrhbKey, -1)
                        PrefsHelper.putValue(MyApplication.mappContext, AppConfig.fxstKey, -1)
                        PrefsHelper.putValue(MyApplication.mappContext, AppConfig.fxwzKey, -1)

                        // 展示签到的界面==>签到
                        if (null != datas.signs) {
                            val signs: List<DatasBean.SignsBean>? = datas.signs
                            showUserSignDialog(signs)
                        } else {
                            //没有签到==>新人任务
                            showNewUserTaskDialog(datas.popup)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * @param signs 展示签到弹框
     */
    private fun showUserSignDialog(signs: List<DatasBean.SignsBean>?) {
        // 签到返回的数据
        if (null != signs) {
            // The list must be Serializable at runtime to go into the Bundle. Otherwise the cast
            // throws, the catch handles it, and no dialog is shown. isFinishing is checked only
            // when scheduling, and ShowSignDialogTask runs 1200 ms later.
            try {
                val bundle = Bundle()
                bundle.putSerializable("sign", signs as Serializable)
                val signDialog = UserSignDialog()
                signDialog.arguments = bundle
                if (!isFinishing)
                    Handler().postDelayed(ShowSignDialogTask(signDialog, this), 1200)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * @param popup 新人任务的数据
     */
    private fun showNewUserTaskDialog(popup: List<DatasBean.PopupBean>?) {
        // A null or empty popup list shows nothing. Each popup entry adds one item at the same
        // index to four parallel lists, and the title is always "". String templates turn a null
        // field into the text "null".
        if (null == popup) {
            return
        }

        val picUrlList = ArrayList<String>()
        val linkUrlList = ArrayList<String>()
        val titleList = ArrayList<String>()
        val nextOperaList = ArrayList<String>()
        val newUserTaskDialog = NewUserTaskDialog()
        val bundle = Bundle()
        if (popup.isNotEmpty()) {
            for (bean in popup) {
                picUrlList.add("${bean.picUrl}")
                linkUrlList.add("${bean.linkUrl}")
                nextOperaList.add("${bean.opttype}")
                titleList.add("")
            }
            bundle.putStringArrayList("linkList", linkUrlList)
            bundle.putStringArrayList("picList", picUrlList)
            bundle.putStringArrayList("titleList", titleList)
            bundle.putStringArrayList("optList", nextOperaList)

            newUserTaskDialog.arguments = bundle
            try {
                if (!isFinishing)
                    Handler().postDelayed(ShowNewUserTaskDialogTask(newUserTaskDialog, this, popup), 1200)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Only records the sign. The billing request goes out on the next onResume, not here.
     */
    @Subscribe()
    fun onUserSignSuc(event: UserSignSucEntity?) {
        if (null != event) {
            userSigned = true
        }
    }

    /**
     * Shows UserSignShareDialog with the event's data in the "mData" argument. It is added under
     * the "userSignShareDialog" tag only when data is present and the activity is not finishing.
     */
    @Subscribe()
    fun onUserSignShareDialogShow(event: SignShareEvent?) {
        if (null != event) {
            try {
                val shareData: UserSignShareResponse.DatasBean? = event.data
                if (null != shareData) {
                    mPrint(this, TAG, "收到了签到分享的消息:" + shareData.inPicUrl)
                    val signShareDialog = UserSignShareDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("mData", shareData)
                    signShareDialog.arguments = bundle
                    if (!isFinishing) {
                        val fragmentManager = supportFragmentManager
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.add(signShareDialog, "userSignShareDialog")
                        fragmentTransaction.commitAllowingStateLoss()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 签到成功后请求计费
     */
    private fun requestSignJifei() {

        // Sends the open id wrapped in BaseRequest with jifeiOptType. UserSignCallback handles the
        // reply.
        val baseRequest = BaseRequest(MineInfoRequest(mOpenId))

        val jsonStr = Gson().toJson(baseRequest)
        ApiHttpClient.getInstance().apiService.userSignShareJifeiData(AppConfig.jifeiOptType, jsonStr)
                .compose(NetworkScheduler.compose())
                .subscribe(UserSignCallback(this))
    }

    /**
     * 收到 JS 发来的退出登录事件
     */
    @Subscribe()
    fun onJsExit(event: JsExitEvent) {
        // Removes session cookies and clears all prefs, then writes jsExitKey = 1 after the clear
        // so the marker survives. Next it deletes the private "database" directory, where getDir
        // creates it if missing, and goes to the login screen.
        CookieManager.getInstance().removeSessionCookie()
        //清理 SharedPreferences
        PrefsHelper.clear(MyApplication.mappContext)
        PrefsHelper.putValue(MyApplication.mappContext, AppConfig.jsExitKey, 1)
        //清理 database 目录
        val absolutePath = getDir("database", 0)?.absolutePath ?: ""
        if ("" != absolutePath) {
            FileUtils.delete(MyApplication.mappContext, absolutePath)
        }

        //清理缓存之后==>跳转到登陆界面
        Navigator.exitToLogin(this)
    }

    /**
     * 收到显示奖励内容的消息
     */
    @Subscribe()
    fun onShowRewardDialog(event: RewardEvent) {
        // Only events whose type is "MainActivity" show the view here. Other types are just
        // logged.
        mPrint(this, TAG, "AndroidJsUtils=>Main收到了显示的消息=> " + event.type)
        if (event.type == "MainActivity") {
            addJifeiView("" + event.showMsg)
        }

    }

    /**
     * 退出弹框关闭了
     */
    @Subscribe
    fun exitAppDialogDismiss(event: ExitAppDismissEvent) {
        // With the reference cleared, the next back press creates a fresh ExitAppDialog instead of
        // dismissing one.
        this.exitAppDialog = null
    }

    /**
     * 强制退出app的通知
     */
    @Subscribe()
    fun exitApp(event: ExitAppEvent) {
        // Ends the process at once. finish is not called, and onDestroy does not run afterwards.
        System.exit(0)
    }

    /**
     * When exitDialogFlag is "1", back dismisses the tracked exit dialog, or creates and adds one
     * when none is tracked, and consumes the key. Otherwise it needs a double press: a press at
     * 10000 ms with last 0 shows a toast, a press at 10800 ms (800 ≤ 1000) exits, and a press at
     * 11500 ms instead shows the toast again. Keys other than back go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if ("1" == exitDialogFlag) {
                    mPrint(this, "ExitAppDialog", "需要显示退出弹框..")
                    val exitAppDialog = exitAppDialog
                    if (null != exitAppDialog) {
                        mPrint(this, "ExitAppDialog", "在显示了..")
                        // showsDialog is the DialogFragment setting for showing as a dialog, not a
                        // check on whether it is visible now. Dismissal happens only when it is
                        // true.
                        if (exitAppDialog.showsDialog) {
                            exitAppDialog.dismissAllowingStateLoss()
                        }
                    } else {
                        this.exitAppDialog = ExitAppDialog()
                        val fragmentManager = supportFragmentManager
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.add(this.exitAppDialog, "mExitAppDialog")
                        fragmentTransaction.commitAllowingStateLoss()
                    }
                    // Consumes the back key in both branches, so with the flag set the
                    // double-press exit is never reached.
                    return true
                }

                //1S内点击两次退出
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastBackPressTime > 1000) {
                    lastBackPressTime = currentTime
                    ToastUtils.show("在按一次退出")
                    return true
                }

                System.exit(0)
                finish()


            } catch (e: Exception) {
                // Repeats the double-press rule, so a failure while handling the exit dialog still
                // lets the user leave.
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastBackPressTime > 1000) {
                    lastBackPressTime = currentTime
                    ToastUtils.show("在按一次退出")
                    return true
                }

                System.exit(0)
                finish()
            }

        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Unregisters so EventBus stops delivering events to this activity. Failures are ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (ex: Exception) {
        }


    }

    /**
     * Reports that swipe-back is not supported for this activity.
     */
    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    /**
     * Layout that holds activity_main_fl_content and the tab views looked up by id above.
     */
    override fun onInflaterLayout(): Int {
        return R.layout.activity_main
    }

}
