/*
 * Serves as the process-wide Application: it stops the finalizer watchdog while the base context
 * is attached, then in onCreate wires up the HTTP client, xUtils, QQ/WeChat login objects,
 * swipe-back, Bugly, the X5 web core, JPush and the shuzilm SDK, and finally tracks
 * foreground/background state. Shared state lives in static fields that other code reads and
 * writes through the single Companion instance or the static wrappers. The fields include the
 * current Application and Context, the SDK handles, push-routing strings and a per-type paging
 * cache of LastReqBean records. Callers that read the static handles must run after onCreate,
 * because nothing else assigns them.
 */
package com.wx.suixiang.base;

import org.xutils.x;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jpush.android.api.JPushInterface;
import cn.shuzilm.core.Main;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tauth.Tencent;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.response.ArtVideoListResponse;
import com.wx.suixiang.utils.CurrentUser;
import com.wx.suixiang.utils.AppForegroundListener;
import com.wx.suixiang.utils.AppForegroundTracker;
import com.wx.suixiang.utils.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * @ClassName: MyApplication
 * @Description: 全局参数
 */
public final class MyApplication extends MultiDexApplication {

    /**
     * Holds null until onCreate assigns it; mappContext below points at the same object.
     */
    public static MyApplication mapplication;
    public static Context mappContext;

    // 应用是否进入后台
    static boolean isEnterBackground;

    // IWXAPI 是第三方app和微信通信的openapi接口
    public static IWXAPI mWXApi;
    // 腾讯实例
    public static Tencent mTencent;

    /**
     * Plain int read and written only through the Companion accessors; nothing in this class
     * interprets its value.
     */
    static int mGuideArtInfo;

    /**
     * This field and the four push fields below are filled in and read only through the Companion
     * setters and getters.
     */
    static String jgPushUrl;
    static String jgPushType;
    static String jgPushSource;
    static String jgPushSourceId;
    static String jgPushClazz;

    /**
     * Stored as an int rather than a boolean, so callers decide which values count as true.
     */
    static int isNeedEnterPushWeb;

    /**
     * One shared accessor object; its private constructor keeps this the only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Returns the Application itself once onCreate has run, and null before that.
     */
    public static Context getMappContext() {
        return mappContext;
    }

    /**
     * Static shortcut that delegates to Companion, so Java callers need not go through the
     * Companion field.
     */
    public static List<ArtVideoListResponse.LastReqBean> getCacheArtTypeById(String typeId) {
        return Companion.getCacheArtTypeById(typeId);
    }

    public static void resetCacheArtTypeById(String typeId) {
        Companion.resetCacheArtTypeById(typeId);
    }

    // 保存所有类型的ID和对应的最后一次翻页记录
    static final List<ArtVideoListResponse.LastReqBean> cacheArtType = new ArrayList<>();

    /**
     * super.attachBaseContext must come first, since MultiDexApplication loads the secondary dex
     * files there. stopFinalizerWatchdog() then runs before onCreate and before any SDK initialisation.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // 通过反射停止FinalizerWatchdogDaemon
        stopFinalizerWatchdog();

    }

    @Override
    public void onCreate() {
        // The nested try blocks below mean a throw from one SDK skips only the SDK calls after it,
        // while foreground tracking further down is still registered.
        super.onCreate();
        Log.i("MyApplication", "MyApplication  onCreate =>" );
        try {
            // The statics are assigned first so that SDK callbacks fired during the initialisation
            // below can already see them.
            mapplication = this;
            mappContext = this;

            // 初始化数据请求
            ApiHttpClient.getInstance().init();

            // 第三方库初始化
            x.Ext.init(this);
            // Keeps xUtils out of debug mode; JPush below is put into debug mode separately.
            x.Ext.setDebug(false);

            // 注册微信
            registerWX();

            // 初始化滑动返回
            BGASwipeBackHelper.init(this, null);

            //  腾讯bugly
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

            // 以X5内核为例，在使用X5之前，需要进行如下初始化：
            initX5();

            // 初始化极光推送
            initJPush();

            // Has its own catch, so a shuzilm failure is logged with its own message instead of
            // the outer one.
            try {
                Main.init(MyApplication.this,"YOUR_SHUZILM_KEY") ;// *****处填入申请得到的key
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("MyApplication", "数盟异常:: msg = " + e.getMessage());
            }


        }catch (Exception e){
            e.printStackTrace();
            Log.i("MyApplication", "onCreate异常:: msg = " + e.getMessage() + " ");
        }

        // 获取当前应用状况
        AppForegroundTracker tracker = AppForegroundTracker.init(this);
        // The listener only flips the shared background flag, so any code can ask
        // Companion.isEnterBackground() whether the app is hidden.
        tracker.addListener(new AppForegroundListener() {
            @Override
            public void onBecameForeground() {
                Log.i("MyApplication", "onBecameForeground=>进入前台");
                Companion.setEnterBackground(false);
            }

            @Override
            public void onBecameBackground() {
                Log.i("MyApplication", "onBecameBackground=>进入后台");
                Companion.setEnterBackground(true);
            }
        });
        // The tracker learns about activity transitions only after this call; activities that
        // started earlier are not seen.
        registerActivityLifecycleCallbacks(tracker);
    }

    /**
     * The Handler is created on the thread running onCreate (the main thread), so the delayed
     * alias and tag work runs on the main looper about 200 ms later.
     */
    private void initJPush(){
        // 初始化推送
        JPushInterface.init(MyApplication.this);

        JPushInterface.setDebugMode(true);

        // 延迟设置别名和标签
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                String userCode = CurrentUser.INSTANCE.getUserCode();
                // An empty user code becomes the alias "0000", so logged-out users all share one
                // alias instead of an empty one.
                if ("".equals(userCode)) {userCode = "0000";}
                Log.i("jiguang", "initJPush: [mUserCode = "+userCode+"]");
                // Sequence number 1 is also used for setTags below, so any JPush result callback
                // gets the same sequence for both calls.
                JPushInterface.setAlias(MyApplication.this, 1, userCode);


                String channel = ToastUtils.getChannel(MyApplication.this);
                /**
                 * 标签：用户渠道，用户当前版本
                 */
                String appVerName = ToastUtils.getAppVerName();
                // A HashSet merges equal values: if the channel and the version name are the same
                // string, only one tag is sent.
                Set<String> set = new HashSet<String>();
                set.add(channel);
                set.add(appVerName);

                JPushInterface. setTags(MyApplication.this, 1, set);

                Log.i("jiguang", "测试 [jPushUdid = "+JPushInterface.getUdid(MyApplication.this)+"] , [jPushTags = "+ JPushInterface.getStringTags(set)+"]");

            }
        }, 200);


    }

    /**
     * The callbacks only log; nothing here waits for the X5 core, so early WebViews may still use
     * the system core, as isX5Core reports.
     */
    private void initX5(){
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
                Log.i("MyApplication", "onCoreInitFinished::x5浏览器core加载完成");
            }

            /**
             * 预初始化结束
             *
             * isX5Core : true表示此时webview使用的是x5内核；false表示webview加载的是系统内核。
             * @param isX5Core
             */
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.i("MyApplication", "onViewInitFinished::x5浏览器View加载完成::"+isX5Core);
            }
        });
    }

    /**
     * Sets the static mTencent and mWXApi handles; other code must read them only after onCreate
     * has reached this call.
     */
    private void registerWX(){

        Context app =this;
        Log.i("MyApplication", "注册微信...");


        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", app);

        // 微信
        mWXApi = WXAPIFactory.createWXAPI(app, "YOUR_WX_APP_ID", true);
        mWXApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Uses reflection to find the FinalizerWatchdogDaemon class and look up stop() on its
     * superclass. It reads the static INSTANCE field with field.get(null) and calls stop() on that
     * object.
     */
    public void stopFinalizerWatchdog(){
        try {
            Class watchdogClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = watchdogClass.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = watchdogClass.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchdog = field.get(null);
            // Every Throwable is caught, so on a runtime that lacks these members the stack trace
            // is printed and startup goes on.
            method.invoke(watchdog);

        } catch (Throwable e) { e.printStackTrace(); }
    }

    /**
     * Static accessor holder for every shared field; getters return whatever was last set,
     * including null for strings never set.
     */
    public static final class Companion {

        private Companion() {
        }

        public final boolean isEnterBackground() {
            return MyApplication.isEnterBackground;
        }

        public final void setEnterBackground(boolean value) {
            MyApplication.isEnterBackground = value;
        }

        public final MyApplication getMapplication() {
            return mapplication;
        }

        public final void setMapplication( MyApplication value) {
            mapplication = value;
        }

        public final Context getMappContext() {
            return mappContext;
        }

        public final void setMappContext( Context value) {
            mappContext = value;
        }

        public final IWXAPI getMWXApi() {
            return mWXApi;
        }

        public final void setMWXApi( IWXAPI value) {
            mWXApi = value;
        }

        public final Tencent getMTencent() {
            return mTencent;
        }

        public final void setMTencent( Tencent value) {
            mTencent = value;
        }

        public final int getMGuideArtInfo() {
            return mGuideArtInfo;
        }

        public final void setMGuideArtInfo(int value) {
            mGuideArtInfo = value;
        }

        public final String getJgPushUrl() {
            return jgPushUrl;
        }

        public final void setJgPushUrl(String value) {
            jgPushUrl = value;
        }

        public final String getJgPushType() {
            return jgPushType;
        }

        public final void setJgPushType(String value) {
            jgPushType = value;
        }

        public final String getJgPushSource() {
            return jgPushSource;
        }

        public final void setJgPushSource(String value) {
            jgPushSource = value;
        }

        public final String getJgPushSourceId() {
            return jgPushSourceId;
        }

        public final void setJgPushSourceId(String value) {
            jgPushSourceId = value;
        }

        public final String getJgPushClazz() {
            return jgPushClazz;
        }

        public final void setJgPushClazz(String value) {
            jgPushClazz = value;
        }

        public final int isNeedEnterPushWeb() {
            return MyApplication.isNeedEnterPushWeb;
        }

        public final void setNeedEnterPushWeb(int value) {
            MyApplication.isNeedEnterPushWeb = value;
        }

        /**
         * Clears the cache before reading data, so a null list leaves the cache empty (the
         * NullPointerException is caught). Each type starts with an empty filter_id and req_time;
         * duplicate type strings produce duplicate beans.
         */
        public final void setCacheArtType(List<String> data) {
            try {
                MyApplication.cacheArtType.clear();
                Iterator iterator = data.iterator();
                while (iterator.hasNext()) {
                    String artType = (String) iterator.next();
                    ArtVideoListResponse.LastReqBean typeBean = new ArtVideoListResponse.LastReqBean();
                    typeBean.setArt_type(artType);
                    typeBean.setFilter_id("");
                    typeBean.setReq_time("");
                    MyApplication.cacheArtType.add(typeBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.i("MyApplication", "MyApplication::setCacheArtType::cacheArtType.count = " + MyApplication.cacheArtType.size());
        }

        /**
         * Returns a new list that holds the cached bean objects themselves, so setters called on
         * the results change the cache. Example: with cached types "1" and "2", typeId "2" yields
         * a one-element list, while an unknown id yields an empty list.
         */
        public final List<ArtVideoListResponse.LastReqBean> getCacheArtTypeById(String typeId) {
            // 读取当前ID下的数据
            List out = new ArrayList();

            try {
                // A null typeId throws at equals only when the cache is non-empty; the catch then
                // returns the empty list.
                if (cacheArtType.size() > 0) {
                    Iterator iterator = MyApplication.cacheArtType.iterator();
                    while (iterator.hasNext()) {
                        ArtVideoListResponse.LastReqBean cached = (ArtVideoListResponse.LastReqBean) iterator.next();
                        if (typeId.equals(cached.getArt_type())) {
                            // 找到了当前ID的数据
                            out.add(cached);
                            Log.i("MyApplication", "MyApplication::getCacheArtTypeById::找到了当前ID的数据 = " + cached.getFilter_id());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return out;
        }

        /**
         * Updates every bean whose type matches and adds nothing when none matches, so a type must
         * be seeded by setCacheArtType first.
         */
        public final void updateCacheArtTypeById(String typeId, String filterId, String reqTime) {
            try {
                if (cacheArtType.size() > 0) {
                    Iterator iterator = MyApplication.cacheArtType.iterator();
                    while (iterator.hasNext()) {
                        ArtVideoListResponse.LastReqBean cached = (ArtVideoListResponse.LastReqBean) iterator.next();
                        if (typeId.equals(cached.getArt_type())) {
                            // 找到了当前ID的数据
                            cached.setFilter_id(filterId);
                            cached.setReq_time(reqTime);
                            Log.i("MyApplication", "MyApplication::updateCacheArtTypeById::设置当前ID的数据filter_id = " + cached.getFilter_id());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears the paging position of every matching bean back to empty strings, the same state
         * setCacheArtType gives a new entry.
         */
        public final void resetCacheArtTypeById(String typeId) {
            try {
                if (cacheArtType.size() > 0) {
                    Iterator iterator = MyApplication.cacheArtType.iterator();
                    while (iterator.hasNext()) {
                        ArtVideoListResponse.LastReqBean cached = (ArtVideoListResponse.LastReqBean) iterator.next();
                        if (typeId.equals(cached.getArt_type())) {
                            // 找到了当前ID的数据
                            cached.setFilter_id("");
                            cached.setReq_time("");
                            Log.i("MyApplication", "MyApplication::resetCacheArtTypeById::清空当前filter_id = " + cached.getFilter_id());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
