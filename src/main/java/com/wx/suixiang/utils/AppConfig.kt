package com.wx.suixiang.utils

/**
 * 配置常量: 请求的opttype, 请求头, 本地存储的key, cookie名
 */
object AppConfig {

    @JvmField
    val keys = Keys

    @JvmField
    val userConfig = ShareConfig

    @JvmField
    val api = Api

    /**
     * 网页cookie名, cookie格式: 名=openid!android!版本名
     */
    @JvmField
    val openId = "openid"

    /* ---------- 请求opttype ---------- */

    val bottomMenuUrl = "BOTTOM_MENU"

    val jifeiUrl = "SIGN_JIFEI"

    val apiKey = "VIDEO_TYPE"

    fun getRequestKey() = "ART_LIST"

    fun getCommonParams() = "VIDEO_LIST"

    fun configArticleDetailCode() = "ART_DETAIL"

    fun otherArtShareUrl() = "OTHER_ART_SHARE"

    fun saveOtherArtShareUrl() = "OTHER_ART_SHARE_SAVE"

    //每日签到
    fun getToken() = "USER_SIGN"

    fun getExitAppType() = "EXIT_APP"

    fun getCommentListOptType() = "COMMENT_ONE_GET"

    fun getCommentTwoListOptType() = "COMMENT_TWO_GET"

    fun getAddCommentOptType() = "COMMENT_ONE_ADD"

    fun getCommentOneAddOptType() = getAddCommentOptType()

    fun configAddCommentOne() = getAddCommentOptType()

    fun getCommentTwoAddOptType() = "COMMENT_TWO_ADD"

    fun configAddCommentTwo() = getCommentTwoAddOptType()

    fun getZanOptType() = "PRAISE_UP"

    fun getPraiseOptType() = getZanOptType()

    fun configAddArtCollect() = "COLLECT_ADD"

    fun configCancelArtCollect() = "COLLECT_CANCEL"

    //开红包
    fun getOptType() = "OPEN_RED_PACKET"

    fun getLoginWxOptType() = "LOGIN_WX"

    fun getVerifyCodeOptType() = "VERIFY_CODE"

    fun getBindPhoneOptType() = "BIND_PHONE"

    fun getUploadDevInfoOptType() = "UPLOAD_DEV_INFO"

    fun getHuDongRewardOptType() = "HUDONG_REWARD"

    /* ---------- 请求标识, 请求头 ---------- */

    fun getAppId() = "suixiang"

    fun getAppToken() = "suixiang-android"

    fun getHeaderName() = "appsign"

    fun getHeaderKey() = getHeaderName()

    fun configHeaderKey() = getHeaderName()

    fun getHeaderValue() = "xzwlsign"

    fun configHeaderValue() = getHeaderValue()

    /* ---------- cookie名 ---------- */

    fun getCookieName() = openId

    fun configCookieKey() = openId

    /* ---------- 本地存储的key ---------- */

    //登录用户openid的key
    fun getOpenId() = keys.openIdKey()

    fun getUmengShareIdKey() = keys.umengShareIdKey()

    val stUrlKey = "stUrl"

    val xrhbKey = "xrhb"

    val fxstKey = "fxst"

    val fxwzKey = "fxwz"

    val jsExitKey = "jsExit"

    val shareIdKey = "umengShareId"

    val sharePkgKey = "sharePkg"

    val shareAppIdKey = "shareAppId"

    val videoTypeCacheKey get() = getVideoTypeDataKey()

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

    fun getFirstPrefKey() = getMenuUrlKey()

    fun getSecondPrefKey() = getHighlightMenuUrlKey()

    fun getThirdPrefKey() = getVideoTypeVersionKey()

    fun getFourthPrefKey() = getArtVidMenuVersionKey()

    fun getSavedIdKey() = "savedId"

    object Keys {

        fun openIdKey() = "openid"

        fun userCodeKey() = "usercode"

        fun umengShareIdKey() = "umengShareId"

        fun gotoBindMobileKey() = "gotoBindMobile"

        fun firstInstallKey() = "firstInstall"

        fun loginMbPath() = "LOGIN_MB"

        fun wechatPackageName() = "com.tencent.mm"
    }

    object ShareConfig {

        fun getOptType() = "SHARE_INFO"
    }

    object Api {

        fun mineInfoType() = "INF_ME"

        fun mineShareType() = "ME_ST"

        fun weixinPlatform() = "weixin"

        fun momentsPlatform() = "weixintmline"

        fun qqPlatform() = "qq"
    }
}
