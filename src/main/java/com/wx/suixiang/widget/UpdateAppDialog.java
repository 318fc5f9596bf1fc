/*
 * Shows an app-upgrade prompt as a DialogFragment, and on acceptance downloads and installs the
 * new APK. onCreate reads the arguments: the message, the download URL and a force flag.
 * onViewCreated uses the force flag to decide whether the user can dismiss the dialog. A click on
 * the upgrade button runs updateApp, which either starts the xUtils download or hands the URL to
 * Navigator for a storage-permission request. The download callback drives a ProgressDialog, and
 * on success installAPK opens the system installer on the fixed local path, then ends the whole
 * process one second later.
 */
package com.wx.suixiang.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseActivity;
import com.wx.suixiang.utils.ZXSXFileProvider;
import com.wx.suixiang.utils.Navigator;
import com.wx.suixiang.utils.StoragePaths;
import com.wx.suixiang.utils.ToastUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @description 版本升级提示弹窗, 包含 - 弹窗样式,弹窗动画, 是否强制升级, 以后再说,立即升级, 下载apk到本地,安装apk等功能
 */
public class UpdateAppDialog extends DialogFragment implements View.OnClickListener{

    private final String TAG = "UpdateAppDialog";

    //view
    private TextView mUpdateContent;
    private Button mUpdateNow;
    private ImageView mUpdateCancel;

    /**
     * Set in onAttach and used for the permission check, the ProgressDialog, the FileProvider URI
     * and launching the installer.
     */
    Context mContext;
    /**
     * Only read to check isFinishing before showing the ProgressDialog.
     */
    Activity mActivity;

    //下载进度弹窗
    ProgressDialog progressDialog = null;

    //必要参数 更新内容信息
    private String updateStr = "升级获取更多福利收益~";
    //是否需要强制更新
    private int isForceUpdate = 0;
    //请求获取的最新更新信息Apk路径
    private String mNewApkUrl = "";
    //下载更新apk的本地路径
    private String localApkPath = StoragePaths.DOWNLOAD_DIR + "zxyd-update-mobile.apk";

    /**
     * The cast requires the host to be an Activity; any other context throws ClassCastException
     * here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (Activity) context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments override the field defaults. A missing key yields null for the strings and 0
        // for the int, so an absent updateForce means an optional update, and an absent URL is
        // caught later by the check in onClick.
        Bundle arg = getArguments();
        if(arg != null) {
            updateStr = arg.getString("updateMsg");
            mNewApkUrl = arg.getString("updateNewApkPath");
            isForceUpdate = arg.getInt("updateForce");
        }

        // Removes any APK left at the fixed download path. installAPK only checks that this path
        // exists, so without this step a file from an earlier run could be installed.
        File apkFile = new File(localApkPath);
        if (apkFile.exists()) {
            Log.e(TAG, "版本更新，发现本地有apk,删除 : " + apkFile.delete());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog or no host activity, showsDialog is turned off before super runs, so the
        // base class does not try to place the content view into a dialog that is not there.
        if (getDialog() == null || getActivity() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Cached in onCreateView so onViewCreated can set cancelability, key handling and window
     * attributes; it stays null when the fragment is not shown as a dialog.
     */
    private Dialog dialog = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        if (dialog != null) {
            // requestWindowFeature has to be called before the dialog gets its content, which is
            // why it runs here, ahead of the inflated view being attached.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return inflater.inflate(R.layout.dialog_update_app, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUpdateContent = view.findViewById(R.id.dialog_update_app_msg);
        mUpdateNow = view.findViewById(R.id.dialog_update_app_btn);
        mUpdateCancel = view.findViewById(R.id.dialog_update_app_cancle);

        mUpdateContent.setText(updateStr);

        mUpdateCancel.setOnClickListener(this);
        mUpdateNow.setOnClickListener(this);

        // Forced mode (updateForce == 1) disables cancel and outside taps, hides the close icon
        // and swallows the back key, so the upgrade button is the only way out. Any other value,
        // including the default 0, makes the dialog dismissable.
        if (isForceUpdate == 1) {
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }

            mUpdateCancel.setVisibility(View.GONE);

            if (dialog != null) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key; false lets every other key take
                        // its normal path.
                        if(keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
            }
        } else {
            if (dialog != null) {
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }

            mUpdateCancel.setVisibility(View.VISIBLE);
        }

        if (dialog != null) {
            // Centers the window, applies the dialogWindowAnim animation and makes the window
            // background transparent so only the layout's own drawables show.
            Window w = dialog.getWindow();
            if (w != null) {
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.windowAnimations = R.style.dialogWindowAnim;
                w.setAttributes(lp);
                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_update_app_btn:
                // The dialog closes before the URL is checked, so a null or empty URL still closes
                // it, even in forced mode. The failure is reported only through a toast.
                dismissAllowingStateLoss();
                if (mNewApkUrl == null || "".equals(mNewApkUrl)) {
                    ToastUtils.show("版本升级失败...更新下载apk地址为空,请联系客服");
                    return;
                }
                //下载安装Apk
                dismissAllowingStateLoss();
                //更新动作,先下载,后安装
                updateApp(mNewApkUrl);
                break;
            case R.id.dialog_update_app_cancle:
                //关闭弹窗
                dismissAllowingStateLoss();
                break;
        }
    }

    private void updateApp(String apkUrl) {
        //检查写存储权限, 有则直接下载更新, 否则交由Navigator处理
        ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When WRITE_EXTERNAL_STORAGE is granted, the download starts at once. Otherwise the URL
        // goes to Navigator along with the host cast to BaseActivity, so on that path the host
        // must be a BaseActivity.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //更新app动作
            downloadApk(apkUrl);
        } else {
            Navigator.INSTANCE.requestStoragePermission((BaseActivity) mContext, apkUrl);
        }
    }

    //下载apk
    private void downloadApk(String apkUrl) {
        RequestParams params = new RequestParams(apkUrl);
        // Auto-resume plus a fixed save path make xUtils write to localApkPath, the same file
        // installAPK reads afterwards.
        params.setAutoResume(true);
        params.setSaveFilePath(localApkPath);//设置下载的路径
        Log.e("info", "params..." + params);
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {
                Log.e(TAG, "onWaiting...");
            }

            @Override
            public void onStarted() {
                Log.e(TAG, "onStarted...");
                // A new ProgressDialog is built each time a download starts. It cannot be
                // cancelled by back or outside taps, and it is shown only while the activity is
                // alive; otherwise a toast stands in.
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setTitle("更新中...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 水平进度条
                progressDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
                progressDialog.setCanceledOnTouchOutside(false); // 设置在点击Dialog外是否取消Dialog进度条
                if (mActivity != null && !mActivity.isFinishing()) {
                    progressDialog.show();
                } else {
                    ToastUtils.show("正在更新中...");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.e(TAG, "onLoading..." + current + "/" + total);
                // Both values are in units of 1024 bytes. For example, a 5,242,880-byte file that
                // is 1,048,576 bytes in gives max 5120 and progress 1024.
                progressDialog.setProgress((int) current / 1024);
                progressDialog.setMax((int) total / 1024);
            }

            @Override
            public void onSuccess(File result) {
                Log.e(TAG, "onSuccess..." + result);
                ToastUtils.show("下载成功");
                //安装APK
                installAPK();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError..." + ex.toString());
                ToastUtils.show("下载失败,请稍后再试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled..." + cex.toString());
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished...");
                progressDialog.dismiss();
            }
        });

    }

    //安装apk
    final void installAPK() {
        // If the file is gone, the method returns without doing anything. Any exception while
        // building the URI or launching the installer is only printed.
        try {
            File file = new File(localApkPath);
            if (!file.exists()) {
                return;
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给目标应用一个临时授权; Grant temporary permission for the target application
                // 生成File.Uri 需要用FileProvider
                // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3 共享的文件
                Uri data = ZXSXFileProvider.getUriForFile(mContext, "com.wx.suixiang.zxsx_file_provider", file);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
            } else {
                // Below Android 7.0, a plain file URI is passed to the installer.
                intent.setDataAndType(Uri.fromFile(file.getAbsoluteFile()), "application/vnd.android.package-archive");
            }
            this.mContext.startActivity(intent);

            //延迟1秒后结束当前进程
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Process.killProcess(Process.myPid());
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a progress dialog that is still showing when the view is torn down, so it is not
        // left attached to a host that is going away.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
