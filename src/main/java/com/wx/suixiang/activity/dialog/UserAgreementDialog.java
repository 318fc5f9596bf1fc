/*
 * Shows the user agreement page in a WebView and, on leaving, reports whether its checkbox is
 * ticked. onInitView sets the status bar color, the toolbar back icon and the title, then loads
 * the page with JavaScript enabled and the app name in the query. onBackPressed turns the checkbox
 * state into the result handed back to the caller that started this screen.
 */
package com.wx.suixiang.activity.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseActivity;
import com.wx.suixiang.utils.ImageUrlUtils;

public final class UserAgreementDialog extends BaseActivity {
    private WebView mWebView;
    private final String TAG = UserAgreementDialog.class.getSimpleName();

    @Override
    protected int onInflaterLayout() {
        return R.layout.dialog_user_agreement;
    }

    @Override
    protected void onInitView() {
        this.initStatsBar(android.R.color.white);
        ImageView backImg = findViewById(R.id.tool_bar_normal_back);
        if (backImg != null) {
            // The back icon gets an AgreementConfirmListener bound to this screen; the system back
            // key goes through onBackPressed below.
            backImg.setOnClickListener(new AgreementConfirmListener(this));
        }
        //设置标题
        TextView titleText = findViewById(R.id.tool_bar_normal_text);
        Intrinsics.checkExpressionValueIsNotNull(titleText, "tool_bar_normal_text");
        titleText.setText("用户协议");
        mWebView = findViewById(R.id.dialog_user_agreement_web);
        Intrinsics.checkExpressionValueIsNotNull(mWebView, "findViewById<WebView>(R.\u2026ialog_user_agreement_web)");
        WebSettings settings = mWebView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "mWebView.settings");
        settings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // leaving the app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl("http://agreement.example/member/xieyi.html?app=" + ImageUrlUtils.encode(this.getString(R.string.app_name)));

    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void onBackPressed() {
        CheckBox checkBox = findViewById(R.id.dialog_check_user_agreement);
        Intrinsics.checkExpressionValueIsNotNull(checkBox, "dialog_check_user_agreement");
        boolean checkResult = checkBox.isChecked();
        mPrint(this, "YYBB", "checkResult = " + checkResult);
        Intent data = new Intent();
        // The result code is RESULT_OK in both cases, so callers learn the choice from the "check"
        // extra: 1 when ticked, 0 otherwise.
        data.putExtra("check", checkResult ? 1 : 0);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
