/*
 * Base for the app's screens. onCreate installs swipe-back, registers the activity with
 * ActivityHelper, sets the layout from onInflaterLayout and then calls onInitView and onInitData;
 * onDestroy unregisters it. Back presses and completed swipes both end in the swipe-back helper's
 * backward, and back is ignored while a swipe is in progress. Subclasses also get status-bar
 * styling, a timed message overlay and the current openid, and permission results are forwarded to
 * Navigator.
 */
package com.wx.suixiang.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.wx.suixiang.utils.ActivityHelper;
import com.wx.suixiang.utils.CurrentUser;
import com.wx.suixiang.utils.Navigator;
import com.wx.suixiang.utils.ToastUtils;

/**
 *       基础Activity: 布局 -> onInitView -> onInitData
 */
public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {

    //计费(奖励)提示显示的时长
    private static final long JIFEI_VIEW_SHOW_TIME = 2000L;

    //滑动返回
    private BGASwipeBackHelper mSwipeBackHelper;

    /**
     * The returned resource id goes straight to setContentView.
     */
    protected abstract int onInflaterLayout();

    /**
     * Runs right after setContentView, so findViewById already works here.
     */
    protected abstract void onInitView();

    /**
     * Runs after onInitView, so views looked up there can be used.
     */
    protected abstract void onInitData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //滑动返回要在super.onCreate之前初始化
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        super.onCreate(savedInstanceState);
        // Paired with popActivity in onDestroy, so ActivityHelper holds the activity only while it
        // is alive.
        ActivityHelper.pushActivity(this);
        setContentView(onInflaterLayout());
        onInitView();
        onInitData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.popActivity(this);
    }

    /**
     * 是否支持滑动返回
     */
    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is on for every subclass unless it overrides this.
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    //滑动返回执行完毕, 关闭页面
    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.backward();
    }

    @Override
    public void onBackPressed() {
        //正在滑动返回时不处理返回键
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        // Back goes through the helper instead of super, so the page closes the same way as after
        // a finished swipe.
        mSwipeBackHelper.backward();
    }

    /**
     * Writes msg to logcat at info level under the given tag.
     */
    protected void mPrint(Activity activity, String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 状态栏颜色, 内容在状态栏下方
     */
    protected void initStatsBar(int colorRes) {
        initStatsBarWithFit(colorRes, true);
    }

    /**
     * 状态栏颜色; fitSystemWindows为false时内容延伸到状态栏下
     */
    protected void initStatsBarWithFit(int colorRes, boolean fitSystemWindows) {
        // Before Lollipop the status-bar colour cannot be set, so only the fitsSystemWindows part
        // below applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets content draw behind the status bar. fitsSystemWindows on the
            // root then decides whether it is padded back down.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
        ViewGroup content = findViewById(android.R.id.content);
        // The first child of android.R.id.content is the inflated layout, so this must run after
        // setContentView, as from onInitView. Before that, root is null and only the window is
        // styled.
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitSystemWindows);
            // Insets are requested again so the changed fitsSystemWindows takes effect on a view
            // that may already be attached.
            ViewCompat.requestApplyInsets(root);
        }
    }

    /**
     * 在页面上方显示计费(奖励)提示, 一会儿后移除
     */
    protected void addJifeiView(final String msg) {
        // runOnUiThread lets callers on any thread show the message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout content = findViewById(android.R.id.content);
                final TextView jifeiView = new TextView(BaseActivity.this);
                jifeiView.setText(msg);
                jifeiView.setTextColor(Color.WHITE);
                jifeiView.setTextSize(16);
                jifeiView.setGravity(Gravity.CENTER);
                jifeiView.setPadding(ToastUtils.dip2px(20), ToastUtils.dip2px(10), ToastUtils.dip2px(20), ToastUtils.dip2px(10));
                GradientDrawable background = new GradientDrawable();
                background.setColor(0xCC000000);
                background.setCornerRadius(ToastUtils.dip2px(8));
                jifeiView.setBackground(background);
                // Each call adds its own centred view, so messages shown in quick succession
                // overlap.
                content.addView(jifeiView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // Each removal is bound to its own view and the captured content, so it removes
                // only that view 2000 ms after it was added.
                jifeiView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        content.removeView(jifeiView);
                    }
                }, JIFEI_VIEW_SHOW_TIME);
            }
        });
    }

    /**
     * 登录用户的openid
     */
    public String getOpenId() {
        return CurrentUser.INSTANCE.getOpenid();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result, whatever the request code, is also passed to Navigator together
        // with this activity.
        Navigator.INSTANCE.onStoragePermissionResult(this, requestCode, grantResults);
    }
}
