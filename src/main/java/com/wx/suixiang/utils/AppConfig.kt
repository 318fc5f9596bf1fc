/*
 * Holds request opttype strings, app identifiers and header values, preference keys and cookie
 * names, with more grouped into the nested Keys, ShareConfig and Api objects. Members marked
 * @JvmField become static fields for Java. The other vals are reached from Java through getters on
 * INSTANCE, as ImageUrlUtils does with getSharePkgKey. Several get...Key functions return the same
 * strings as vals, so both names address one stored value.
 */
package com.wx.suixiang.utils

/**
 * 配置常量: 请求的opttype, 请求头, 本地存储的key, cookie名
 */
object AppConfig {

    /**
     * keys, shareConfig and api point at the nested objects, so callers can write
     * AppConfig.keys.x() from Kotlin or Java.
     */
    @JvmField
    val keys = Keys

    @JvmField
    val shareConfig = ShareConfig

    @JvmField
    val api = Api

    /**
     * 网页cookie名, cookie格式: 名=openid!android!版本名
     */
    @JvmField
    val openId = "openid"

    /* ---------- 请求opttype ---------- */

    val bottomMenuOptType = "BOTTOM_MENU"

    val jifeiOptType = "SIGN_JIFEI"

    val videoTypeOptType = "VIDEO_TYPE"

    fun getArtListOptType() = "ART_LIST"

    fun getVideoListOptType() = "VIDEO_LIST"

    fun getArtDetailOptType() = "ART_DETAIL"

    fun getOtherArtShareOptType() = "OTHER_ART_SHARE"

    fun getOtherArtShareSaveOptType() = "OTHER_ART_SHARE_SAVE"

    //每日签到
    fun getUserSignOptType() = "USER_SIGN"

    fun getExitAppType() = "EXIT_APP"

    fun getCommentListOptType() = "COMMENT_ONE_GET"

    fun getCommentTwoListOptType() = "COMMENT_TWO_GET"

    fun getAddCommentOptType() = "COMMENT_ONE_ADD"

    fun getCommentTwoAddOptType() = "COMMENT_TWO_ADD"

    fun getZanOptType() = "PRAISE_UP"

    fun configAddArtCollect() = "COLLECT_ADD"

    fun configCancelArtCollect() = "COLLECT_CANCEL"

    //开红包
    fun getOpenRedPacketOptType() = "OPEN_RED_PACKET"

    fun getLoginWxOptType() = "LOGIN_WX"

    fun getVerifyCodeOptType() = "VERIFY_CODE"

    fun getBindPhoneOptType() = "BIND_PHONE"

    fun getUploadDevInfoOptType() = "UPLOAD_DEV_INFO"

    fun getHuDongRewardOptType() = "HUDONG_REWARD"

    /* ---------- 请求标识, 请求头 ---------- */

    fun getAppId() = "suixiang"

    fun getAppToken() = "suixiang-android"

    fun getHeaderName() = "appsign"

    /**
     * Value for the header whose name getHeaderName returns.
     */
    fun getHeaderValue() = "xzwlsign"

    /* ---------- cookie名 ---------- */

    fun getCookieName() = openId

    /* ---------- 本地存储的key ---------- */

    fun getUmengShareIdKey() = keys.umengShareIdKey()

    val stUrlKey = "stUrl"

    /**
     * getRewardOpenedKey returns this key, and getGuideKey returns fxwzKey.
     */
    val xrhbKey = "xrhb"

    val fxstKey = "fxst"

    val fxwzKey = "fxwz"

    val jsExitKey = "jsExit"

    /**
     * Same string as Keys.umengShareIdKey, so shareIdKey and getUmengShareIdKey address one stored
     * value.
     */
    val shareIdKey = "umengShareId"

    /**
     * sharePkgKey and shareAppIdKey are written together by ImageUrlUtils.saveSharePkgInfo and
     * read by its two getters.
     */
    val sharePkgKey = "sharePkg"

    val shareAppIdKey = "shareAppId"

    //新手红包已打开
    fun getRewardOpenedKey() = xrhbKey

    //文章分享引导, 0为待引导
    fun getGuideKey() = fxwzKey

    fun getArticleTypeDataKey() = "artTypeData"

    fun getArticleTypeVersionKey() = "artTypeVersion"

    fun getVideoTypeDataKey() = "videoTypeData"

    fun getVideoTypeVersionKey() = "videoTypeVersion"

    fun getArtVidMenuVersionKey() = "artVidMenuVersion"

    fun getCommentKey() = "ctrlComment"

    fun getSearchKey() = "ctrlSearch"

    fun getMenuUrlKey() = "questUrl"

    fun getHighlightMenuUrlKey() = "centerUrl"

    fun getSavedIdKey() = "savedId"

    object Keys {

        /**
         * Returns the same "openid" as openId, which getCookieName also returns, so the stored
         * openid and the web cookie share one name.
         */
        fun openIdKey() = "openid"

        fun userCodeKey() = "usercode"

        fun umengShareIdKey() = "umengShareId"

        fun gotoBindMobileKey() = "gotoBindMobile"

        fun firstInstallKey() = "firstInstall"

        /**
         * Kept among the keys, but this is an opttype string like those at the top of the object.
         */
        fun loginMbOptType() = "LOGIN_MB"

        /**
         * The same package SocialShareHelper uses to reach WeChat.
         */
        fun wechatPackageName() = "com.tencent.mm"
    }

    object ShareConfig {

        fun getOptType() = "SHARE_INFO"
    }

    object Api {

        fun mineInfoType() = "INF_ME"

        fun mineShareType() = "ME_ST"

        fun weixinPlatform() = "weixin"

        /**
         * Matches the "weixintmline" target that AndroidJsBridge.shareArticle turns into a moments
         * share; weixinPlatform matches its friend-share case.
         */
        fun momentsPlatform() = "weixintmline"

        fun qqPlatform() = "qq"
    }
}
