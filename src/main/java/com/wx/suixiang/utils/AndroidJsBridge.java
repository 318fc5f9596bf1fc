/*
 * Exposed to page JavaScript. Each @JavascriptInterface method turns a page call into an EventBus
 * event, or, for shareArticle, into a direct share call. The activity given at construction names
 * the RewardEvent's screen and is the context for copying and for the system chooser. Events go
 * through post, so subscribers run later on the main thread, after the JavaScript call has already
 * returned.
 */
package com.wx.suixiang.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.wx.suixiang.bean.AllCommentEvent;
import com.wx.suixiang.bean.ArticleGuideEvent;
import com.wx.suixiang.bean.CommentReplyEvent;
import com.wx.suixiang.bean.JsExitEvent;
import com.wx.suixiang.bean.PageLoadEvent;
import com.wx.suixiang.bean.RewardEvent;
import com.wx.suixiang.share.SocialShareHelper;
import com.wx.suixiang.share.ShareContextHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The "mobile" object of the app's web pages. Each method posts one EventBus event for the screen
 * that shows the page; events are posted on the main thread, since the subscribers change views.
 */
public class AndroidJsBridge {
    private final Activity activity;

    public AndroidJsBridge(Context context, Activity activity, boolean isFragment) {
        this.activity = activity;
    }

    /**
     * Shows the reward overlay with msg on the screen showing this page (RewardEvent typed with
     * that screen's class name; the tab pages' screen is MainActivity).
     */
    @JavascriptInterface
    public void showReward(String msg) {
        post(new RewardEvent(activity.getClass().getSimpleName(), msg));
    }

    /**
     * Logs the user out (JsExitEvent).
     */
    @JavascriptInterface
    public void exitLogin() {
        post(new JsExitEvent());
    }

    /**
     * Opens the reply box for comment cid of user commentUserName (CommentReplyEvent).
     */
    @JavascriptInterface
    public void replyComment(String cid, String commentUserName) {
        post(new CommentReplyEvent(cid, commentUserName));
    }

    /**
     * Opens the list of all comments of article artId (AllCommentEvent).
     */
    @JavascriptInterface
    public void showAllComments(String artId) {
        post(new AllCommentEvent(artId));
    }

    /**
     * Shows the share guide of the article page (ArticleGuideEvent).
     */
    @JavascriptInterface
    public void showShareGuide(String type) {
        post(new ArticleGuideEvent(type));
    }

    /**
     * Asks the page's screen to call the page's shareNofifyFunc() when it comes back to the
     * front (PageLoadEvent).
     */
    @JavascriptInterface
    public void notifyPageLoad(String msg) {
        post(new PageLoadEvent(msg));
    }

    /**
     * The article page's answer to initAndroidShareParmFunc(target, classify): shares the article
     * to moments ("weixintmline"), copies its link ("copylink"), offers the system share sheet
     * ("system") or shares it to a WeChat friend (any other target, "weixin").
     */
    @JavascriptInterface
    public void shareArticle(String target, String url, String title, String desc, String imageUrl) {
        // The comparisons call equals on the constant, so a null target falls to the final else
        // and shares to a WeChat friend.
        if ("weixintmline".equals(target)) {
            SocialShareHelper.INSTANCE.shareArticleToTimeline(url, title, desc, imageUrl);
        } else if ("copylink".equals(target)) {
            ImageUrlUtils.copyToClipboard(title + "。详情链接>>>\n" + url, activity);
        } else if ("system".equals(target)) {
            ShareContextHelper.INSTANCE.shareArticleLink(activity, title, url);
        } else {
            SocialShareHelper.INSTANCE.shareArticleToSession(url, title, desc, imageUrl);
        }
    }

    /**
     * WebView calls JavaScript interface methods on a background thread, so each event is handed
     * to the main looper. A new Handler per call is enough, since it only forwards the event once.
     */
    private void post(final Object event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }
}
