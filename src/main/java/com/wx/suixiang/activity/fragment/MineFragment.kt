/*
 * Drives the user page: views are looked up once, then profile and menu data are requested when
 * the view is created and each time the hidden fragment is shown again. A response fills the
 * header, money figures, center buttons, promotion card, share row, banner and bottom grid; most
 * taps read their links from mInfoData and do nothing until it is set. Share buttons without a
 * link fetch share content by type and hand it to ShareHelper. Static companion forwarders let
 * outside code set mInfoData and call the private update, share, log and image methods.
 */
package com.wx.suixiang.activity.fragment

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.wx.suixiang.R
import com.wx.suixiang.adapter.MenuAdapter
import com.wx.suixiang.base.BaseFragment
import com.wx.suixiang.base.BaseRequest
import com.wx.suixiang.base.MyApplication
import com.wx.suixiang.listener.ItemClickListener
import com.wx.suixiang.net.AppUrl
import com.wx.suixiang.net.client.ApiHttpClient
import com.wx.suixiang.net.client.NetworkScheduler
import com.wx.suixiang.net.request.MineInfoRequest
import com.wx.suixiang.net.request.MineSTRequest
import com.wx.suixiang.net.response.MineInfoResponse
import com.wx.suixiang.net.response.MineSTResponse
import com.wx.suixiang.share.ShareHelper
import com.wx.suixiang.utils.AppConfig
import com.wx.suixiang.utils.ImageUrlUtils
import com.wx.suixiang.utils.Navigator
import com.wx.suixiang.utils.NetworkUtils
import com.wx.suixiang.utils.ToastUtils
import com.wx.suixiang.widget.CircleImageView

class MineFragment : BaseFragment(), View.OnClickListener, ItemClickListener {

    /**
     * Log tag for every mPrint and Log call here, also returned by the companion's getTag so
     * outside code can log under the same name.
     */
    private val TAG = "MineFragment"

    //数据源
    private var mBottomMenuAdapter: MenuAdapter? = null
    /**
     * The bottom list the grid was built from. Taps on the grid read their entries from this.
     */
    private var mBottomMenuList: List<MineInfoResponse.DatasBean.MenuBean.BottomBean>? = null
    /**
     * Every other click handler reads its links from this. While it is null, taps on
     * server-driven entries do nothing.
     */
    private var mInfoData: MineInfoResponse.DatasBean? = null

    /**
     * Each forwarder takes the fragment as its first argument and only calls the private member it
     * names, so these are the one route from outside the class to that state. setInfoData only
     * replaces mInfoData; no view changes until one of the update methods is called as well.
     */
    companion object {
        @JvmStatic fun getInfoData(fragment: MineFragment) = fragment.mInfoData
        @JvmStatic fun setInfoData(fragment: MineFragment, data: MineInfoResponse.DatasBean?) { fragment.mInfoData = data }
        @JvmStatic fun callUpdateAllInfo(fragment: MineFragment, data: MineInfoResponse.DatasBean) = fragment.updateAllInfo(data)
        /**
         * Lighter refresh than callUpdateAllInfo: it touches only the message dot, the three money
         * figures and the promotion card, leaving images, the center row, share row, banner and
         * grid as they are.
         */
        @JvmStatic fun callUpdateTopInfo(fragment: MineFragment, data: MineInfoResponse.DatasBean) = fragment.updateTopInfo(data)
        @JvmStatic fun callShareContent(fragment: MineFragment, shareType: String, data: MineSTResponse.DatasBean?) = fragment.shareContent(shareType, data)
        @JvmStatic fun getTag(fragment: MineFragment) = fragment.TAG
        /**
         * The source fragment and tag are passed straight to mPrint, so a log line can be
         * attributed to another fragment than this one.
         */
        @JvmStatic fun printLog(fragment: MineFragment, source: Fragment, tag: String, msg: String) = fragment.mPrint(source, tag, msg)
        @JvmStatic fun callLoadImage(fragment: MineFragment, url: String, view: ImageView) = fragment.loadImage(url, view)
    }

    //控件
    private lateinit var mScrollView: NestedScrollView

    //标题栏
    private lateinit var mToolBarLayout: LinearLayout
    /**
     * The toolbar is hidden at the end of initViews and nothing here shows it again, yet
     * updateAllInfo still writes the user name into this text.
     */
    private lateinit var mToolBarText: TextView
    private lateinit var mTopBarMsgImage: ImageView
    /**
     * Shown only when the message entry's redDotSign equals "1"; both update methods set it, so
     * each response can turn it on or off.
     */
    private lateinit var mTopBarMsgDot: TextView
    private lateinit var mTopBarSettingImage: ImageView

    //顶部个人信息栏
    private lateinit var mTopUserInfoHeaderImage: CircleImageView
    /**
     * Like every lateinit view field here, assigned only in initViews; reading one before
     * onViewCreated has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mTopUserInfoNickText: TextView
    private lateinit var mTopUserInfoInvCodeText: TextView
    private lateinit var mTopUserInfoInvCodeCopy: TextView
    private lateinit var mTopUserInfoShareLevelImage: ImageView
    /**
     * Each of these three layouts opens its own link on tap: accountUrl, incomeUrl and
     * todayAccountUrl, in that order, read from mInfoData in onClick.
     */
    private lateinit var mTopUserAccountLayout: LinearLayout
    private lateinit var mTopUserAccountText: TextView
    private lateinit var mTopUserInComeLayout: LinearLayout
    private lateinit var mTopUserInComeText: TextView
    private lateinit var mTopUserTodayInComeLayout: LinearLayout
    private lateinit var mTopUserTodayIncomeText: TextView

    //中间菜单栏
    //中间第一行
    private lateinit var mCenterMenuTXLayout: LinearLayout
    private lateinit var mCenterMenuTXImage: ImageView
    private lateinit var mCenterMenuTXText: TextView
    private lateinit var mCenterMenuQBLayout: LinearLayout
    private lateinit var mCenterMenuQBImage: ImageView
    private lateinit var mCenterMenuQBText: TextView
    private lateinit var mCenterMenuKFLayout: LinearLayout
    private lateinit var mCenterMenuKFImage: ImageView
    private lateinit var mCenterMenuKFText: TextView

    //推广中心
    private lateinit var mCenterMenuInvLayout: ConstraintLayout
    private lateinit var mCenterMenuInvLeftImage: ImageView
    private lateinit var mCenterMenuInvTopText: TextView
    private lateinit var mCenterMenuInvBottomText: TextView
    /**
     * Visible only while the promotion entry's redDotSign, as a string, equals "1".
     */
    private lateinit var mCenterMenuInvRedDot: TextView

    //中间第二行 分享部分
    private lateinit var mCenterMenuShareLayout: LinearLayout
    /**
     * The four share buttons map to share indexes 0 to 3, both when updateAllInfo fills them and
     * when onClick handles a tap.
     */
    private lateinit var mCenterMenuShareWXLayout: LinearLayout
    private lateinit var mCenterMenuShareWXImage: ImageView
    private lateinit var mCenterMenuShareWXText: TextView
    private lateinit var mCenterMenuSharePYQLayout: LinearLayout
    private lateinit var mCenterMenuSharePYQImage: ImageView
    private lateinit var mCenterMenuSharePYQText: TextView
    private lateinit var mCenterMenuShareQQLayout: LinearLayout
    private lateinit var mCenterMenuShareQQImage: ImageView
    private lateinit var mCenterMenuShareQQText: TextView
    private lateinit var mCenterMenuShareQrCodeLayout: LinearLayout
    private lateinit var mCenterMenuShareQrCodeImage: ImageView
    private lateinit var mCenterMenuShareQrCodeText: TextView

    //轮播图
    private lateinit var mCenterMenuBanner: BGABanner

    //底部菜单
    private lateinit var mBottomMenuListView: RecyclerView

    //推送状态
    private lateinit var mPushIsOpenLayout: LinearLayout
    private lateinit var mPushToOpenBtn: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * A null inflater yields a null view, so onViewCreated is not called; attachToRoot is false
     * because the fragment manager adds the view to container itself.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater?.inflate(R.layout.fragment_mine, container, false)

    /**
     * initViews must run before initData, because the response that initData requests writes into
     * the lateinit views that initViews assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBar(view.findViewById(R.id.mine_fill_statue_bar_view))
        initViews(view)
        initData()
    }

    /**
     * Re-checks the notification setting on every resume, so after the user returns from the
     * settings screen opened by mPushToOpenBtn the prompt hides itself. If the check throws, the
     * prompt is hidden rather than shown.
     */
    override fun onResume() {
        super.onResume()
        try{
            if(!ToastUtils.isNotificationEnabled(context)){
                mPushIsOpenLayout.visibility = View.VISIBLE
            }else{
                mPushIsOpenLayout.visibility = View.GONE
            }
        }catch (e:Exception){
            mPushIsOpenLayout.visibility = View.GONE
        }
    }

    /**
     * view is nullable, but the first lookup ends in a non-null cast, so a null view throws there;
     * past that cast the compiler treats view as non-null for every later lookup.
     */
    private fun initViews(view: View?) {
        //容器
        mScrollView = view?.findViewById<View>(R.id.mine_scroll_view) as NestedScrollView
        //标题栏
        mToolBarLayout = view.findViewById(R.id.mine_tool_bar_layout)
        mToolBarText = view.findViewById(R.id.mine_tool_bar_text)
        mTopBarMsgImage = view.findViewById(R.id.mine_top_msg_icon)
        mTopBarMsgDot = view.findViewById(R.id.mine_top_msg_red)
        mTopBarSettingImage = view.findViewById(R.id.mine_top_setting_icon)

        //顶部个人信息
        mTopUserInfoHeaderImage = view.findViewById(R.id.mine_top_user_header_image)
        mTopUserInfoNickText = view.findViewById(R.id.mine_top_user_nick)
        mTopUserInfoInvCodeText = view.findViewById(R.id.mine_top_user_code)
        mTopUserInfoInvCodeCopy = view.findViewById(R.id.mine_top_user_code_paste)
        mTopUserInfoShareLevelImage = view.findViewById(R.id.mine_top_user_share_level_image)
        mTopUserAccountLayout = view.findViewById(R.id.mine_top_user_income)
        mTopUserAccountText = view.findViewById(R.id.mine_top_user_income_value)
        mTopUserInComeLayout = view.findViewById(R.id.mine_top_user_bill)
        mTopUserInComeText = view.findViewById(R.id.mine_top_user_bill_value)
        mTopUserTodayInComeLayout = view.findViewById(R.id.mine_top_user_coupons)
        mTopUserTodayIncomeText = view.findViewById(R.id.mine_top_user_coupons_value)

        //中间菜单栏
        //第一行
        mCenterMenuTXLayout = view.findViewById(R.id.mine_center_menu_tx)
        mCenterMenuTXImage = view.findViewById(R.id.mine_center_menu_tx_image)
        mCenterMenuTXText = view.findViewById(R.id.mine_center_menu_tx_text)

        mCenterMenuQBLayout = view.findViewById(R.id.mine_center_menu_qb)
        mCenterMenuQBImage = view.findViewById(R.id.mine_center_menu_qb_image)
        mCenterMenuQBText = view.findViewById(R.id.mine_center_menu_qb_text)

        mCenterMenuKFLayout = view.findViewById(R.id.mine_center_menu_kf)
        mCenterMenuKFImage = view.findViewById(R.id.mine_center_menu_kf_image)

        mCenterMenuKFText = view.findViewById(R.id.mine_center_menu_kf_text)

        //推广中心
        mCenterMenuInvLayout = view.findViewById(R.id.mine_tg_center)
        mCenterMenuInvLeftImage = view.findViewById(R.id.mine_tg_header)
        mCenterMenuInvTopText = view.findViewById(R.id.mine_user)
        mCenterMenuInvBottomText = view.findViewById(R.id.mine_tg_text)
        mCenterMenuInvRedDot = view.findViewById(R.id.mine_tg_red)

        //中间第二行 分享部分
        mCenterMenuShareLayout = view.findViewById(R.id.mine_center_menu_share_layout)
        mCenterMenuShareWXLayout = view.findViewById(R.id.mine_center_menu_share_wx_layout)
        mCenterMenuShareWXImage = view.findViewById(R.id.mine_center_menu_share_wx_image)
        mCenterMenuShareWXText = view.findViewById(R.id.mine_center_menu_share_wx_text)

        mCenterMenuSharePYQLayout = view.findViewById(R.id.mine_center_menu_share_pyq_layout)
        mCenterMenuSharePYQImage = view.findViewById(R.id.mine_center_menu_share_pyq_image)
        mCenterMenuSharePYQText = view.findViewById(R.id.mine_center_menu_share_pyq_text)

        mCenterMenuShareQQLayout = view.findViewById(R.id.mine_center_menu_share_qq_layout)
        mCenterMenuShareQQImage = view.findViewById(R.id.mine_center_menu_share_qq_image)
        mCenterMenuShareQQText = view.findViewById(R.id.mine_center_menu_share_qq_text)

        mCenterMenuShareQrCodeLayout = view.findViewById(R.id.mine_center_menu_share_mz_layout)
        mCenterMenuShareQrCodeImage = view.findViewById(R.id.mine_center_menu_share_mz_image)
        mCenterMenuShareQrCodeText = view.findViewById(R.id.mine_center_menu_share_mz_text)

        //轮播图
        mCenterMenuBanner = view.findViewById(R.id.mine_center_menu_banner)

        //底部
        mBottomMenuListView = view.findViewById(R.id.mine_bottom_menu_recycler_view)
        //推送
        mPushIsOpenLayout = view.findViewById(R.id.mine_push_is_open)
        mPushToOpenBtn = view.findViewById(R.id.mine_push_go)

        // Four columns; nested scrolling is off so the grid measures at full height inside the
        // NestedScrollView and only the outer view scrolls.
        mBottomMenuListView.layoutManager = GridLayoutManager(context, 4)
        mBottomMenuListView.isNestedScrollingEnabled = false

        //绑定事件
        mTopBarMsgImage.setOnClickListener(this@MineFragment)
        mTopBarSettingImage.setOnClickListener(this@MineFragment)
        mTopUserInfoHeaderImage.setOnClickListener(this@MineFragment)
        mTopUserInfoInvCodeCopy.setOnClickListener(this@MineFragment)
        mTopUserAccountLayout.setOnClickListener(this@MineFragment)
        mTopUserInComeLayout.setOnClickListener(this@MineFragment)
        mTopUserTodayInComeLayout.setOnClickListener(this@MineFragment)
        mCenterMenuTXLayout.setOnClickListener(this@MineFragment)
        mCenterMenuQBLayout.setOnClickListener(this@MineFragment)
        mCenterMenuKFLayout.setOnClickListener(this@MineFragment)
        mCenterMenuInvLayout.setOnClickListener(this@MineFragment)
        mCenterMenuShareWXLayout.setOnClickListener(this@MineFragment)
        mCenterMenuSharePYQLayout.setOnClickListener(this@MineFragment)
        mCenterMenuShareQQLayout.setOnClickListener(this@MineFragment)
        mCenterMenuShareQrCodeLayout.setOnClickListener(this@MineFragment)
        mPushToOpenBtn.setOnClickListener(this@MineFragment)

        mToolBarLayout.visibility = View.GONE
    }

    /**
     * Without a connection only a toast is shown and nothing retries; the next request happens
     * when onHiddenChanged reports the fragment visible again.
     */
    private fun initData() {
        if (NetworkUtils.isNetworkConnected()) {
            requestMineInfo()
        } else {
            ToastUtils.showNoNetwork()
        }
    }

    /**
     * Not called when the fragment is first added, only on later hide and show transactions; every
     * switch back to visible requests the full data again, so repeated switches send repeated
     * requests.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Log.i(TAG, "请求用户数据")
            if (NetworkUtils.isNetworkConnected()) requestMineInfo() else ToastUtils.showNoNetwork()
        } else {
            Log.i(TAG, "不需要请求")
        }
    }

    /**
     * Wraps MineInfoRequest(mOpenId) in BaseRequest, serializes it with Gson and sends the JSON
     * with the operation type from AppConfig; the result goes to a MineInfoCallback built with
     * this fragment. The logged URL is assembled only for the log line. This is the first read of
     * mOpenId, which runs its lazy initializer.
     */
    private fun requestMineInfo(){
        val bean = MineInfoRequest(mOpenId)
        val req = BaseRequest(bean)
        val json = Gson().toJson(req)
        mPrint(this, TAG, "获取用户数据 url = " + AppUrl.APP_URL + "?opttype=INF_ME&jdata=" + json)
        ApiHttpClient.getInstance().apiService.getMineInfoData(AppConfig.api.mineInfoType(), json)
                .compose(NetworkScheduler.compose())
                .subscribe(MineInfoCallback(this))
    }

    /**
     * The whole user block, including msg and account, is skipped when userInfo.info is null, even
     * though only msg and account are read; updateAllInfo checks each part separately instead.
     */
    private fun updateTopInfo(data:MineInfoResponse.DatasBean){
        //信息数据
        if(data.userInfo != null && data.userInfo.info != null){
            val msg = data.userInfo.msg
            msg?.run {
                // Prefixing with "" turns any value into its string form, so the dot shows only
                // when that form is exactly "1"; a null becomes "null" and hides the dot.
                val redDot = "" + this.redDotSign
                if((redDot) == "1"){
                    mTopBarMsgDot.visibility = View.VISIBLE
                }else{
                    mTopBarMsgDot.visibility = View.GONE
                }
            }

            //金额信息
            val incomeBean = data.userInfo.account
            incomeBean?.run {
                val accountStr = this.account.toString()//账户金额
                val incomeStr = this.income.toString()
                val incomeTodayStr = this.todayAccount.toString()
                mTopUserAccountText.text = accountStr
                mTopUserInComeText.text = incomeStr
                mTopUserTodayIncomeText.text = incomeTodayStr
            }

        }
        if(data.menu!= null){
            if(data.menu.invt != null){
                // A null picUrl or title becomes the text "null" here, and that text is what Glide
                // and the title view receive.
                val imgUrl = "" + data.menu.invt.picUrl
                val title = "" + data.menu.invt.title
                val reddot = "" + data.menu.invt.redDotSign
                loadImage(imgUrl, mCenterMenuInvLeftImage)
                mCenterMenuInvTopText.text = title
                // When titleTip is null the bottom text is left untouched and keeps whatever the
                // previous response put there.
                if(data.menu.invt.titleTip != null){
                    //tip
                    val value = "" + data.menu.invt.titleTip.value
                    val color = "" + data.menu.invt.titleTip.color
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for a string it cannot parse.
                    val span = ForegroundColorSpan(Color.parseColor(color))
                    val spannableString = SpannableString(value)
                    val end = value.length
                    // The span covers the whole tip: for a value of "Earn 5" it runs from 0 to 6,
                    // and an empty value gives a zero-length span.
                    spannableString.setSpan(span, 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    mCenterMenuInvBottomText.text = spannableString
                }
                if(reddot == "1"){
                    mCenterMenuInvRedDot.visibility = View.VISIBLE
                }else{
                    mCenterMenuInvRedDot.visibility = View.GONE
                }
            }

        }
    }

    /**
     * The menu block is nested inside userInfo?.run, so when userInfo is null none of the center
     * row, promotion card, share row, banner or grid is updated. Inside, each part is skipped or
     * hidden on its own when its data is null or too short.
     */
    private fun updateAllInfo(data:MineInfoResponse.DatasBean){
        //信息数据
        data.userInfo?.run {
            this.msg?.run {
                val imgUrlBg = this.picUrl
                loadImage(imgUrlBg, mTopBarMsgImage)
                // Compared without the "" prefix used elsewhere, so only a value that is itself
                // the string "1" shows the dot.
                val redDot = this.redDotSign
                if((redDot) == "1"){
                    mTopBarMsgDot.visibility = View.VISIBLE
                }else{
                    mTopBarMsgDot.visibility = View.GONE
                }
            }
            this.info?.run {
                mToolBarText.text = this.username.toString()
                val headUrl = "" + this.headurl
                loadImage(headUrl, mTopUserInfoHeaderImage)
                val nick = "" + this.username
                mTopUserInfoNickText.text = nick
                val codeStr = "邀请码: " + this.usercode
                mTopUserInfoInvCodeText.text = codeStr
                // this is rebound to the info object inside run, so the fragment is named
                // explicitly for mPrint.
                mPrint(this@MineFragment, TAG, "收徒等级::picUrl = " + this.stLevelPicUrl)
                mPrint(this@MineFragment, TAG, "分享等级::picUrl = " + this.shareLevelPicUrl)
                // Only an empty string hides the level badge; the image is loaded whether the
                // badge is visible or not.
                if(this.shareLevelPicUrl != ""){
                    mTopUserInfoShareLevelImage.visibility = View.VISIBLE
                }else{
                    mTopUserInfoShareLevelImage.visibility = View.GONE
                }
                val shareUrl = "" + this.shareLevelPicUrl
                loadImage(shareUrl, mTopUserInfoShareLevelImage)
            }
            //金额信息
            val incomeBean = data.userInfo.account
            incomeBean?.run {
                val accountStr = this.account.toString()//账户金额
                val incomeStr = this.income.toString()
                val incomeTodayStr = this.todayAccount.toString()
                mTopUserAccountText.text = accountStr
                mTopUserInComeText.text = incomeStr
                mTopUserTodayIncomeText.text = incomeTodayStr
            }

            data.menu?.run {
                //中间菜单1
                val center = this.center
                // size > 2 means at least three entries: indexes 0, 1 and 2 fill the TX, QB and KF
                // buttons, the same indexes onClick reads. With two entries or fewer the row keeps
                // whatever it showed before.
                if(center != null && center.size > 2){
                    val tx = center[0]
                    val txImg = "" + tx.picUrl
                    val txTitle = "" + tx.title
                    loadImage(txImg, mCenterMenuTXImage)
                    mCenterMenuTXText.text = txTitle

                    val qb = center[1]
                    val qbImg = "" + qb.picUrl
                    val qbTitle = "" + qb.title
                    loadImage(qbImg, mCenterMenuQBImage)
                    mCenterMenuQBText.text = qbTitle

                    val kf = center[2]
                    val kfImg = "" + kf.picUrl
                    val kfTitle = "" + kf.title
                    loadImage(kfImg, mCenterMenuKFImage)
                    mCenterMenuKFText.text = kfTitle
                }
                //推广中心菜单
                this.invt?.run {
                    //推广中心宣传数据
                    val imgUrl = "" + this.picUrl
                    val title = "" + this.title
                    val reddot = "" + this.redDotSign
                    loadImage(imgUrl, mCenterMenuInvLeftImage)
                    mCenterMenuInvTopText.text = title

                    if(this.titleTip != null){
                        //tip
                        val value = "" + this.titleTip.value
                        val color = "" + this.titleTip.color
                        val span = ForegroundColorSpan(Color.parseColor(color))
                        val spannableString = SpannableString(value)
                        val end = value.length
                        spannableString.setSpan(span, 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        mCenterMenuInvBottomText.text = spannableString
                    }

                    if(reddot == "1"){
                        mCenterMenuInvRedDot.visibility = View.VISIBLE
                    }else{
                        mCenterMenuInvRedDot.visibility = View.GONE
                    }
                }
                //中间分享数据
                val share = this.share
                // The row needs at least four entries to show and is hidden with fewer, e.g. three
                // entries hide all four buttons even though onClick checks each index on its own.
                if(share != null && share.size > 3){
                    if(mCenterMenuShareLayout.visibility != View.VISIBLE) mCenterMenuShareLayout.visibility = View.VISIBLE
                    //加载到界面上
                    val wxImg = "" + share[0].picUrl
                    val wxTitle = "" + share[0].title
                    val pyqImg = "" + share[1].picUrl
                    val pyqTitle = "" + share[1].title
                    val qqImg = "" + share[2].picUrl
                    val qqTitle = "" + share[2].title
                    val qrCodeImg = "" + share[3].picUrl
                    val qrCodeTitle = "" + share[3].title
                    loadImage(wxImg, mCenterMenuShareWXImage)
                    loadImage(pyqImg, mCenterMenuSharePYQImage)
                    loadImage(qqImg, mCenterMenuShareQQImage)
                    loadImage(qrCodeImg, mCenterMenuShareQrCodeImage)
                    mCenterMenuShareWXText.text = wxTitle
                    mCenterMenuSharePYQText.text = pyqTitle
                    mCenterMenuShareQQText.text = qqTitle
                    mCenterMenuShareQrCodeText.text = qrCodeTitle
                }else{
                    mCenterMenuShareLayout.visibility = View.GONE
                }
                //轮播图数据
                val banner = this.banner
                if(banner != null && banner.size > 0){
                    mCenterMenuBanner.visibility = View.VISIBLE
                    // Four parallel lists built in banner order, so index i of links and opTypes
                    // belongs to image i; empty gives setData one blank string per image as its
                    // second list.
                    val images = arrayListOf<String>()
                    val links = arrayListOf<String>()
                    val opTypes = arrayListOf<String>()
                    val empty = arrayListOf<String>()
                    banner.forEach {
                        images.add("" + it.picUrl)
                        links.add(it.linkUrl ?: "")
                        opTypes.add(it.opttype + "")
                        empty.add("")
                    }
                    mCenterMenuBanner.setTransitionEffect(TransitionEffect.Default)
                    // setAutoPlayAble receives true only when there are two or more images, e.g. 1 image gives
                    // false and 3 give true.
                    if (images.size > 1) {
                        mCenterMenuBanner.setAutoPlayAble(true)
                    } else {
                        mCenterMenuBanner.setAutoPlayAble(false)
                    }
                    // Each response builds a new item filler and a new click delegate; the
                    // delegate holds this response's links and opTypes lists, so taps follow the
                    // newest banner data.
                    mCenterMenuBanner.setAdapter(BannerItemFiller(this@MineFragment))
                    mCenterMenuBanner.setData(images, empty)
                    mCenterMenuBanner.setDelegate(BannerClickListener(this@MineFragment, links,opTypes))
                }else{
                    mCenterMenuBanner.visibility = View.GONE
                }

                //底部菜单
                val bottom = this.bottom
                // Adapter and mBottomMenuList are both assigned only on the first response that
                // has a context and a bottom list; later bottom lists are handed to neither, only
                // notifyDataSetChanged is called.
                if(context != null && bottom != null){
                    if(mBottomMenuAdapter == null){
                        mBottomMenuAdapter = MenuAdapter(context, bottom)
                        mBottomMenuList = bottom
                        mBottomMenuAdapter!!.setListener(this@MineFragment)
                        mBottomMenuListView.adapter = mBottomMenuAdapter
                    }
                    mBottomMenuAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Positions index into the list the adapter was built from, so a tap opens the entry its row
     * shows even after a later response changed mInfoData's bottom list.
     * The catch swallows any failure, including a position past the end, so a tap never crashes
     * the page.
     */
    override fun onRecyclerViewClick(view: View?, position: Int) {
        try{
            mBottomMenuList?.let {
                val menu = it.get(position)
                val linkUrl = "" + menu.linkUrl
                // "store" opens the store, and "qq" asks for confirmation first. Any other
                // opentype, including null, passes linkUrl straight to openUrl, even when linkUrl
                // is "" or "null".
                if(menu.opentype == "store"){
                    Navigator.instance.openStore(activity)
                }else if(menu.opentype == "qq"){
                    context?.let {
                        // setCancelable(false) stops the back key and outside touches from closing
                        // the dialog, so only the two buttons dismiss it.
                        AlertDialog.Builder(it).setTitle("提示")
                                .setMessage("是否打开QQ?")
                                .setNegativeButton("取消", DismissDialogListener.INSTANCE)
                                .setPositiveButton("确定", OpenQqUrlClickListener(this@MineFragment, linkUrl))
                                .setCancelable(false)
                                .create()
                                .show()
                    }
                }else{
                    Navigator.instance.openUrl(activity,linkUrl)
                }
            }
        }catch (e:Exception){}
    }

    /**
     * Every branch but the copy and push ones reads its link from mInfoData and does nothing while
     * mInfoData, or the part it needs, is null. The url != "" checks skip only links that are
     * empty strings.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mine_top_msg_icon -> {//消息
                mInfoData?.userInfo?.msg?.let {
                    val url = "" + it.linkUrl
                    if (url != "")
                        Navigator.instance.openUrl(activity,url)
                }
            }
            R.id.mine_top_setting_icon -> {//设置
                mInfoData?.userInfo?.info?.let {
                    val url = "" + it.userLinkUrl
                    if (url != "")
                        Navigator.instance.openUrl(activity,url)
                }
            }
            R.id.mine_top_user_header_image -> {//头像事件
                mInfoData?.userInfo?.info?.let {
                    val url = "" + it.userLinkUrl
                    if (url != "")
                        Navigator.instance.openUrl(activity,url)
                }
            }
            // Copies usercode alone, without the label prefix the invite code text view shows, and
            // only when a context is attached.
            R.id.mine_top_user_code_paste -> {//复制自己的邀请码
                mInfoData?.userInfo?.info?.let {
                    val usercode = it.usercode
                    context?.let { context ->
                        ImageUrlUtils.copyToClipboard(usercode, context)
                    }
                }
            }
            R.id.mine_top_user_income -> {//账户金额
                mInfoData?.userInfo?.account?.let {
                    val url = "" + it.accountUrl
                    if (url != "")
                        Navigator.instance.openUrl(activity, url)
                }
            }
            R.id.mine_top_user_bill -> {//收入
                mInfoData?.userInfo?.account?.let {
                    val url = "" + it.incomeUrl
                    if (url != "")
                        Navigator.instance.openUrl(activity, url)
                }
            }
            R.id.mine_top_user_coupons -> {//今日收入
                mInfoData?.userInfo?.account?.let {
                    val url = "" + it.todayAccountUrl
                    if (url != "")
                        Navigator.instance.openUrl(activity, url)
                }
            }
            // The three center branches require size > 2, as updateAllInfo does, so even index 0
            // opens only when all three entries exist.
            R.id.mine_center_menu_tx -> {//提现
                mInfoData?.menu?.center?.let {
                    if(it.size > 2){
                        val item = it[0]
                        val linkUrl = "" + item.linkUrl
                        if(linkUrl != "") Navigator.instance.openUrl(activity, linkUrl)
                    }
                }
            }
            R.id.mine_center_menu_qb -> {//钱包
                mInfoData?.menu?.center?.let {
                    if(it.size > 2){
                        val item = it[1]
                        val linkUrl = "" + item.linkUrl
                        if(linkUrl != "") Navigator.instance.openUrl(activity, linkUrl)
                    }
                }
            }
            R.id.mine_center_menu_kf -> {//客服
                mInfoData?.menu?.center?.let {
                    if(it.size > 2){
                        val item = it[2]
                        val linkUrl = "" + item.linkUrl
                        if(linkUrl != "") Navigator.instance.openUrl(activity, linkUrl)
                    }
                }
            }
            R.id.mine_tg_center -> {//推广中心
                mInfoData?.menu?.invt?.let {
                    val linkUrl = "" + it.linkUrl
                    if(linkUrl != "") Navigator.instance.openUrl(activity, linkUrl)
                }
            }
            // Each share branch checks only its own index, here size > 0. An empty linkUrl means
            // the content is fetched and shared natively through requestShareInfo with that item's
            // shareType; any other link is opened as a page instead.
            R.id.mine_center_menu_share_wx_layout -> {//微信
                mInfoData?.menu?.share?.let {
                    if(it.size > 0){
                        val item = it[0]
                        val linkUrl = "" + item.linkUrl
                        if(linkUrl == ""){
                            val shareType = it[0].shareType
                            requestShareInfo(shareType)
                        }else{
                            Navigator.instance.openUrl(activity, linkUrl)
                        }
                    }
                }
            }
            R.id.mine_center_menu_share_pyq_layout -> {//朋友圈
                mInfoData?.menu?.share?.let {
                    if(it.size > 1){
                        val item = it[1]
                        val linkUrl = "" + item.linkUrl
                        if(linkUrl == ""){
                            val shareType = it[1].shareType
                            requestShareInfo(shareType)
                        }else{
                            Navigator.instance.openUrl(activity, linkUrl)
                        }
                    }
                }
            }
            R.id.mine_center_menu_share_qq_layout -> {//QQ
                mInfoData?.menu?.share?.let {
                    if(it.size > 2){
                        val item = it[2]
                        val linkUrl = "" + item.linkUrl
                        if(linkUrl == ""){
                            val shareType = it[2].shareType
                            requestShareInfo(shareType)
                        }else{
                            Navigator.instance.openUrl(activity, linkUrl)
                        }
                    }
                }
            }
            R.id.mine_center_menu_share_mz_layout -> {//二维码
                mInfoData?.menu?.share?.let {
                    if(it.size > 3){
                        val item = it[3]
                        val linkUrl = "" + item.linkUrl
                        if(linkUrl == ""){
                            val shareType = it[3].shareType
                            requestShareInfo(shareType)
                        }else{
                            Navigator.instance.openUrl(activity, linkUrl)
                        }
                    }
                }
            }
            // Opens the system notification settings; onResume checks again when the user comes
            // back and hides the prompt if notifications are now enabled.
            R.id.mine_push_go ->{
                ToastUtils.openNotificationSettings(activity)
            }
        }
    }

    /**
     * Sends MineSTRequest(mOpenId, shareType) through the same Gson and BaseRequest path as
     * requestMineInfo; the response callback is built with this shareType, the value shareContent
     * switches on.
     */
    private fun requestShareInfo(shareType:String){
        val bean = MineSTRequest(mOpenId,shareType)
        val req = BaseRequest(bean)
        val json = Gson().toJson(req)
        ApiHttpClient.getInstance().apiService.getMineSTInfoData(AppConfig.api.mineShareType(), json)
                .compose(NetworkScheduler.compose())
                .subscribe(MineShareResponseCallback(this,shareType))
    }

    /**
     * Does nothing for null data or for a shareType other than the four listed. weixin and
     * weixintmline pass wxurl as the last link, qq passes url in both link slots, and qrcode uses
     * mode "pic" on the weixin platform instead of "st".
     */
    private fun shareContent(shareType:String, data:MineSTResponse.DatasBean?){
        data?.let {
            val title = data.title.toString()
            val text = data.text.toString()
            val pic = data.pic.toString()
            val url = data.url.toString()
            val wxurl = data.wxurl.toString()
            when(shareType){
                "weixin" -> {//微信
                    ShareHelper.share("st", AppConfig.api.weixinPlatform().toString(), title, text, pic, url, wxurl,
                            WeixinFriendShareCallback(this@MineFragment, data, shareType))
                }
                "weixintmline" -> {//朋友圈
                    ShareHelper.share("st", AppConfig.api.momentsPlatform().toString(), title, text, pic, url, wxurl,
                            WeixinMomentsShareCallback(this@MineFragment, data, shareType))
                }
                "qq" -> {//qq
                    ShareHelper.share("st", AppConfig.api.qqPlatform().toString(), title, text, pic, url, url,
                            QqShareCallback(this@MineFragment, data, shareType))
                }
                "qrcode" -> {//二维码
                    ShareHelper.share("pic", AppConfig.api.weixinPlatform().toString(), title, text, pic, url, wxurl,
                            ShareDecodedUrlCallback(this@MineFragment, data, shareType))
                }
            }
        }
    }

    /**
     * Glide is bound to MyApplication.mappContext rather than to this fragment, so loads are not
     * tied to the fragment's lifecycle; asBitmap decodes one still bitmap, so an animated image
     * shows a single frame.
     */
    private fun loadImage(url:String, view:ImageView){
        Glide.with(MyApplication.mappContext)
                .asBitmap()
                .load(url)
                .into(view)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Computed once, by MineOpenIdSupplier.INSTANCE, on first access and reused for every later
     * request; lazy's default mode synchronizes that first computation.
     */
    private val mOpenId:String by lazy(MineOpenIdSupplier.INSTANCE)
}
