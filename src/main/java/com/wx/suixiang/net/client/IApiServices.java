/*
 * Declares the Retrofit endpoints the app calls, each a form-encoded POST whose path resolves
 * against the base URL set in ApiHttpClient. Nearly all of them share the path minfo/call.action
 * and the fields opttype and jdata, so the server can tell the operations apart only by the
 * opttype string the caller passes. jdata carries the payload as text, which ShareHelper builds as
 * encrypted JSON. Through the call adapter, each method returns an RxJava 2 Observable that sends
 * the request when subscribed and emits the body, converted by Gson into the declared response
 * type.
 */
package com.wx.suixiang.net.client;

import com.wx.suixiang.bean.RetDatasResponse;
import com.wx.suixiang.net.response.AddArtVideoCommentResponse;
import com.wx.suixiang.net.response.AppStoreCommentResponse;
import com.wx.suixiang.net.response.ArtVideoDetailInfoResponse;
import com.wx.suixiang.net.response.ArtVideoListResponse;
import com.wx.suixiang.net.response.ArticleVideoTypeResponse;
import com.wx.suixiang.net.response.BaseResponse;
import com.wx.suixiang.net.response.BottomMenuDataResponse;
import com.wx.suixiang.net.response.ExitAppResponse;
import com.wx.suixiang.net.response.ExitDialogResponse;
import com.wx.suixiang.net.response.HuDongAdResponse;
import com.wx.suixiang.net.response.LoginMBResponse;
import com.wx.suixiang.net.response.MineInfoResponse;
import com.wx.suixiang.net.response.MineSTResponse;
import com.wx.suixiang.net.response.OtherArtShareInfoResponse;
import com.wx.suixiang.net.response.PermissionDialogResponse;
import com.wx.suixiang.net.response.ScreenAdResponse;
import com.wx.suixiang.net.response.SearchHotKeyResponse;
import com.wx.suixiang.net.response.ShareInfoResponse;
import com.wx.suixiang.net.response.SharePkgWxIdResponse;
import com.wx.suixiang.net.response.UserSignShareResponse;
import com.wx.suixiang.net.response.UserSignSucResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IApiServices {

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArtVideoListResponse> getVideoListsData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArtVideoListResponse> getArticleListsData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArtVideoListResponse> getCollectListData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArticleVideoTypeResponse> getArticleVideoTitleTypeData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArtVideoDetailInfoResponse> getArtVideoDetailData(@Field("opttype") String optType, @Field("jdata") String jdata);

    /**
     * BaseResponse is also the declared body type of saveOtherArtShareData, getVerifyCodeData,
     * getBindPhoneData, uploadAdClickInfoData and uploadDevInfoData.
     */
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BaseResponse> addArtVideoToCollectData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BottomMenuDataResponse> getBottomMenuData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<AddArtVideoCommentResponse> addArtVideoCommentData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<UserSignShareResponse> userSignShareData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<UserSignSucResponse> userSignShareJifeiData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<OtherArtShareInfoResponse> getOtherArtShareData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BaseResponse> saveOtherArtShareData(@Field("opttype") String optType, @Field("jdata") String jdata);

    /**
     * Phone login and WX login post to the same path with the same fields and share
     * LoginMBResponse, so any difference lies in the opttype and jdata the caller sends.
     */
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<LoginMBResponse> loginByMB(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<LoginMBResponse> loginByWX(@Field("opttype") String optType, @Field("jdata") String jdata);

    /**
     * Unlike the others, this call and the next post to mobile/call.action with a single input
     * field instead of opttype and jdata.
     */
    @FormUrlEncoded
    @POST("mobile/call.action")
    Observable<ShareInfoResponse> getShareInfoData(@Field("input") String input);

    @FormUrlEncoded
    @POST("mobile/call.action")
    Observable<SharePkgWxIdResponse> getSharePkgWxIdData(@Field("input") String input);

    /**
     * This overloads the one-argument getShareInfoData, and Java picks between them by argument
     * count. This two-argument form, returning RetDatasResponse, is the one ShareHelper calls and
     * whose datas ShareResponseObserver decrypts.
     */
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<RetDatasResponse> getShareInfoData(@Field("opttype") String optType, @Field("jdata") String jdata);

    /**
     * The body is returned as a String rather than a response class, converted by the Gson
     * converter that ApiHttpClient registers.
     */
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<String> checkAppUpdate(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<HuDongAdResponse> getHuDongRewardData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<SearchHotKeyResponse> getSearchHotKeyData(@Field("opttype") String optType, @Field("jdata") String jdata);

    /**
     * Search results reuse ArtVideoListResponse, the same type as the video, article and collect
     * lists above.
     */
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArtVideoListResponse> getSearchResultListData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ScreenAdResponse> getSplashADData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BaseResponse> uploadAdClickInfoData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<MineSTResponse> getMineSTInfoData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<MineInfoResponse> getMineInfoData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BaseResponse> getVerifyCodeData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BaseResponse> getBindPhoneData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BaseResponse> uploadDevInfoData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<PermissionDialogResponse> getPermissionUserData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ExitDialogResponse> getExitDialogData(@Field("opttype") String optType, @Field("jdata") String jdata);

    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<AppStoreCommentResponse> appStoreCommentData(@Field("opttype") String optType, @Field("jdata") String jdata);

    /**
     * Each Observable here, this last one included, resends its POST on every new subscription, so
     * subscribing twice makes two requests.
     */
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ExitAppResponse> getExitAppInfoData(@Field("opttype") String optType, @Field("jdata") String jdata);

}
