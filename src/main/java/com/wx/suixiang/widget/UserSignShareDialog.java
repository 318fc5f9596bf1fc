/*
 * Shows a centered sign-in share dialog and, when its button is pressed, builds a poster image and
 * shares it. The background, button text and tip text come from a serializable argument stored
 * under "mData". onCreate reads that argument, onViewCreated binds the views and calls initData,
 * and the button runs onShare. onShare parses sizes and positions from comma-separated strings,
 * asks the server for a QR code URL, then passes everything to startShare. startShare has
 * MergeImageHelper combine background, QR code and user code into one bitmap, then either hands it
 * to SocialShareHelper or writes it to a file and opens the system chooser; the progress dialog
 * field is shared across these steps.
 */
package com.wx.suixiang.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wx.suixiang.R;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.bean.UserSignSucEntity;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.client.NetworkScheduler;
import com.wx.suixiang.net.request.MineSTRequest;
import com.wx.suixiang.net.response.MineSTResponse;
import com.wx.suixiang.net.response.UserSignShareResponse;
import com.wx.suixiang.share.SocialShareHelper;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.CurrentUser;
import com.wx.suixiang.utils.ImageUrlUtils;
import com.wx.suixiang.utils.StoragePaths;
import com.wx.suixiang.utils.ToastUtils;
import com.wx.suixiang.utils.ZXSXFileProvider;
import com.wx.suixiang.utils.merge.BitmapMergeCallback;
import com.wx.suixiang.utils.merge.MergeImageHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class UserSignShareDialog extends DialogFragment {
    /**
     * Captured in onCreateView; it is null when the fragment is shown embedded rather than as a
     * dialog, and onStart then skips window styling.
     */
    private Dialog dialog;
    Context mContext;
    private View viewRoot;
    private LinearLayout mSignShareBtn;
    private ImageView mSignShareBgImage;
    private TextView mSignShareContentText,mSignShareBtnText;
    /**
     * Layout and content settings from the arguments; when null, initData shows nothing and
     * onShare does nothing.
     */
    private UserSignShareResponse.DatasBean  mDatas;
    private MainActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException unless the host is MainActivity, so this dialog may
        // only be shown from MainActivity.
        mActivity = ((MainActivity)context);
        Log.i("TYTY", "onAttach: mActivity = "+mActivity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // 没有对话框或宿主Activity时不以对话框形式显示
        if (getDialog() == null || getActivity() == null)
        {
            // This must happen before super: DialogFragment's onActivityCreated attaches the view
            // to the dialog while showsDialog is true, and turning it off skips that step when
            // there is no dialog.
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key must match the one the caller used; a non-null value of another type throws
            // ClassCastException here.
            mDatas = (UserSignShareResponse.DatasBean) arguments.getSerializable("mData");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        if (dialog != null){
            // Window features must be requested before the dialog gets its content, which the
            // superclass sets later in onActivityCreated; requesting afterwards throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        viewRoot = inflater.inflate(R.layout.dialog_usersign_share, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSignShareBgImage = view.findViewById(R.id.mSignShareBgImage);
        mSignShareBtn = view.findViewById(R.id.signshare_btn);
        mSignShareContentText = view.findViewById(R.id.signshare_content_text);
        mSignShareBtnText = view.findViewById(R.id.signshare_btn_text);
        // Runs after the four views above are found, because it writes into them.
        initData();
        mSignShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // onShare can throw NumberFormatException from the parseInt calls on malformed
                    // config; catching it here keeps a bad value from crashing the click.
                    onShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onShare creates and shows it; the request callbacks and the compose callback dismiss it.
     */
    ProgressDialog progressDialog =null;
    /**
     * Reads layout parameters from mDatas, then fetches the QR code URL and composes the image
     * once it arrives. The progress dialog is shown first and closed by the compose callback, or
     * when no QR code URL comes back.
     */
    final void onShare(){
        if(mDatas!=null){
            progressDialog =  new ProgressDialog(getContext());
            progressDialog.setTitle("\u63d0\u793a");
            progressDialog.setMessage("\u6b63\u5728\u751f\u6210\u56fe\u7247...\u8bf7\u7a0d\u7b49");
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            //设置用户码文本的参数
            final String mSaveCodeText = CurrentUser.instance.getUserCode();
            // The font size must be a decimal integer string, so "24" gives 24; anything else
            // throws, and the click handler catches it.
            final int mSaveCodeTextSize = Integer.parseInt(mDatas.getUsercodeFontSize());
            final String mSaveCodeTextColor = mDatas.getUsercodeColor();
            final String mSaveCodeTextLocation = mDatas.getUsercodePosition();
            final int[] mSaveCodeTextxyLocation =new int[2];
            // Positions are "x,y" strings, so "120,340" gives {120, 340}; without a comma, or with
            // other than two parts, the array keeps its default {0, 0}.
            if(mSaveCodeTextLocation.contains(",")){
                String[] location = mSaveCodeTextLocation.split(",");
                if(location != null && location.length == 2){
                    mSaveCodeTextxyLocation[0] = Integer.parseInt(location[0]);
                    mSaveCodeTextxyLocation[1] = Integer.parseInt(location[1]);
                }
            }
            //背景
            final String mBgUrl = ""+mDatas.getOutPicUrl();
            final String mBgWH = ""+mDatas.getPicSize();
            final int[] mBgWHi =new int[2];
            if(mBgWH.contains(",")){
                String[] location = mBgWH.split(",");
                if(location != null && location.length == 2){
                    mBgWHi[0] = Integer.parseInt(location[0]);
                    mBgWHi[1] = Integer.parseInt(location[1]);
                }
            }
            //二维码参数
            final String mQrcodeWH = mDatas.getQrcodeSize();
            int[] mQrcodeWHi =new int[2];
            if(mQrcodeWH.contains(",")){
                String[] location = mQrcodeWH.split(",");
                if(location != null && location.length == 2){
                    mQrcodeWHi[0] = Integer.parseInt(location[0]);
                    mQrcodeWHi[1] = Integer.parseInt(location[1]);
                }
            }
            final String mQrcodeLocation = mDatas.getQrcodePosition();
            final int[] mQrcodeLocationi =new int[2];
            if(mQrcodeLocation.contains(",")){
                String[] location = mQrcodeLocation.split(",");
                if(location != null && location.length == 2){
                    mQrcodeLocationi[0] = Integer.parseInt(location[0]);
                    mQrcodeLocationi[1] = Integer.parseInt(location[1]);
                }
            }

            // The request identifies the user by openid, with the fixed channel value
            // "weixintmline", and Gson serializes the wrapped request into the JSON string sent as
            // the parameter.
            MineSTRequest request = new MineSTRequest(CurrentUser.instance.getOpenid(), "weixintmline");
            BaseRequest<MineSTRequest> requestBaseRequest = new BaseRequest<>(request);
            String mParas = new Gson().toJson(requestBaseRequest);
            ApiHttpClient.getInstance().getApiService().getMineSTInfoData(AppConfig.api.mineShareType(), mParas)
                    .compose(NetworkScheduler.compose())
                    .subscribe(new ApiObserver<MineSTResponse>() {
                        @Override
                        public void onReqSuccess(MineSTResponse response) {
                            if (response != null) {
                                // Only an exact "ok" counts as success; any other value dismisses
                                // the progress dialog and shows a failure toast.
                                if (response.getRet().equals("ok")) {
                                    if (response.getDatas() != null) {
                                        // On this path the progress dialog stays up until
                                        // startShare's compose callback dismisses it.
                                        String mQrCodeUrl = "" + response.getDatas().getUrl();
                                        try {
                                            startShare( mBgUrl, mBgWHi, mQrCodeUrl,  mQrcodeLocationi, mQrcodeWHi,  mSaveCodeText,mSaveCodeTextSize,mSaveCodeTextColor,mSaveCodeTextxyLocation);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    progressDialog.dismiss();
                                    ToastUtils.show("\u83b7\u53d6\u6536\u5f92\u4e8c\u7ef4\u7801\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                }
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            progressDialog.dismiss();
                            ToastUtils.show("\u83b7\u53d6\u6536\u5f92\u4e8c\u7ef4\u7801\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5!"+"onReqFailed:" + errorMsg);
                        }

                        @Override
                        public void onReqComplete() {
                        }
                    });

        }
    }

    /**
     * Each int array holds {x, y} or {width, height}, as parsed in onShare.
     */
    final void startShare(String  mBgUrl, int[] mBgWHi, String  mQrCodeUrl, int[] mQrcodeLocationi, int[] mQrcodeWHi, String mSaveCodeText, int mSaveCodeTextSize, String mSaveCodeTextColor, int[] mSaveCodeTextxyLocation){
        /*1、合成图片，背景+二维码+邀请码*/
        MergeImageHelper  mMergeImage = MergeImageHelper.getInstance(getActivity());
        // The three setters configure the helper before compose runs, and the merged bitmap comes
        // back only through the callback.
        mMergeImage.setBackground(mBgUrl,mBgWHi[0],mBgWHi[1]);
        mMergeImage.setQrCode(mQrCodeUrl,mQrcodeLocationi[0],mQrcodeLocationi[1],mQrcodeWHi[0],mQrcodeWHi[1]);
        mMergeImage.setCodeText(mSaveCodeText,mSaveCodeTextSize,mSaveCodeTextColor,mSaveCodeTextxyLocation[0],mSaveCodeTextxyLocation[1]);
        mMergeImage.compose(new BitmapMergeCallback() {
            @Override
            public void callBack(boolean isSucc, final Bitmap bitmap,String errorMsg) {
                Log.i("\u54c8\u54c8","callBack = isSuccess = " +isSucc+",errorInfo = "+errorMsg);

                // The isShowing check lets the callback dismiss safely even if the user has
                // already cancelled the cancelable progress dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if(isSucc){
                    if(bitmap != null) {
                        ToastUtils.show("\u6b63\u5728\u62c9\u8d77\u5fae\u4fe1...\u7a0d\u7b49");
                        //分享图片
                        if (ImageUrlUtils.shouldUseDirectShare()) {
                            SocialShareHelper.instance.saveAndShareToMoments(bitmap);
                        }else{
                            // A fixed file name means each share overwrites the previous image.
                            final File file = new File(StoragePaths.fileDir + "ShareImage/abcd.jpg");
                            // Creates the ShareImage folder on first use; the result is ignored
                            // because an existing folder is fine.
                            file.getParentFile().mkdirs();
                            // The file write and chooser launch run later on the main thread,
                            // possibly after the event post and dismissal below, which is why
                            // getActivity is checked again before starting the chooser.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    try {
                                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                                        // Quality 100 is the highest JPEG quality setting.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                        bos.flush();
                                        bos.close();

                                        Uri contentUri = null;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            contentUri = ZXSXFileProvider.getUriForFile(mContext,
                                                    "com.wx.suixiang.zxsx_file_provider", file);
                                        } else {
                                            contentUri = Uri.fromFile(file);
                                        }

                                        //通过系统分享选择器分享图片
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setType("image/*");
                                        // The stream extra carries the image URI to the app the
                                        // user picks.
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                                        if (null != getActivity()) {
                                            getActivity().startActivity(Intent.createChooser(shareIntent, "\u5206\u4eab"));
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        //bus
                        EventBus.getDefault().post(new UserSignSucEntity("suc"));
                        // The state-loss variant avoids IllegalStateException if the callback
                        // arrives after the host has saved its state.
                        dismissAllowingStateLoss();
                    }
                }else{
                    /*提示生成图片失败*/
                    ToastUtils.show("\u751f\u6210\u56fe\u7247\u5931\u8d25:"+errorMsg);
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    private void initData() {
        if(mDatas != null){
           //设置背景
            String mSignShareBgUrl =""+mDatas.getInPicUrl();
            // Uses the application context, so the load is not tied to this fragment's lifecycle.
            Glide.with(MyApplication.Companion.getMappContext()).asBitmap().load(mSignShareBgUrl).into(mSignShareBgImage);
            //设置按钮文本
            mSignShareBtnText.setText(""+mDatas.getShareContent());
            //设置提示文本
            List<String> mDataList =  mDatas.getTipContent();
            if(mDataList != null&&mDataList.size()>0){
                StringBuffer buffer = new StringBuffer();
                // Joins the tips with newlines and no trailing one, so ["A", "B"] becomes "A\nB".
                for(int i=0;i<mDataList.size();i++){
                    if(i == mDataList.size()-1){
                        buffer.append(mDataList.get(i));
                    }else{
                        buffer.append(mDataList.get(i));
                        buffer.append("\n");
                    }
                }
                String tipText = buffer.toString();
                // True only when the text has at least two slashes; the part between the first and
                // last slash is highlighted.
                if(tipText.indexOf("/") != tipText.lastIndexOf("/")){
                    //第一个“/”的位置
                    int firstSlash = tipText.indexOf("/");
                    //最后一个"/"的位置
                    int lastSlash = tipText.lastIndexOf("/");
                    //去除所有的"/"
                    String strippedText = tipText.replace("/", "");
                    SpannableString spannableString = new SpannableString(strippedText);
                    //给去除斜杠后的字符串，设置变色、变大；就ok了。
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));  //设置第一段字体颜色
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
                    // Example "a/bc/d": firstSlash is 1 and lastSlash is 4, and the stripped text
                    // is "abcd". Removing the first slash shifts the later index by one, so the
                    // span [1, 3) covers "bc" in red at 1.5 times the size.
                    spannableString.setSpan(colorSpan, firstSlash, lastSlash-1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(relativeSizeSpan, firstSlash, lastSlash-1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    mSignShareContentText.setText(spannableString);
                }else{
                    mSignShareContentText.setText(tipText);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null){
            Window window = dialog.getWindow();
            if (window !=null){
                WindowManager.LayoutParams windowParams = window.getAttributes();
                // Centers the window at content width and removes the default window background,
                // so only the layout's own drawing shows.
                windowParams.gravity = Gravity.CENTER;
                windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(windowParams);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放Activity引用
        if(mActivity != null){
            // Drops the activity reference so the fragment no longer holds MainActivity after it
            // is destroyed.
            mActivity = null;
        }
    }
}
