/*
 * Shows a centered, full-width popup holding one image loaded from the "picUrl" argument. Tapping
 * the image opens the "linkUrl" argument through Navigator when it is non-empty, then closes the
 * popup; tapping the background or the close button only closes it. Arguments are read in
 * onCreate, clicks are wired in onViewCreated, and the window size and transparent background are
 * applied in onStart.
 */
package com.wx.suixiang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.wx.suixiang.R;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.utils.Navigator;

public class UserTaskDialog extends DialogFragment {
    private Dialog dialog;
    private Context mContext;
    View viewRoot;
    /**
     * These defaults hold only when there are no arguments; getString returns null for a missing
     * key, which the TextUtils.isEmpty check below also handles.
     */
    String linkUrl = "";
    String picUrl = "";
    MainActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires a MainActivity host; mActivity is later passed to Navigator when a
        // link is opened.
        mActivity = ((MainActivity)context);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // 没有对话框或宿主Activity时不以对话框形式显示
        if (getDialog() == null || getActivity() == null)
        {
            // This must happen before super, so the superclass does not attach the view to a
            // missing dialog.
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            linkUrl = argumentsBundle.getString("linkUrl");
            picUrl = argumentsBundle.getString("picUrl");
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
            // The title feature must be requested before the superclass sets the dialog's content
            // in onActivityCreated.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        viewRoot = inflater.inflate(R.layout.dialog_usertask, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout mBg = view.findViewById(R.id.mBg);
        ImageView mImage = view.findViewById(R.id.mImage);
        ImageView mClose = view.findViewById(R.id.mClose);

        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(picUrl).into(mImage);//加载

        mBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens only when it is non-empty, but the dialog closes in both cases.
                if(!TextUtils.isEmpty(linkUrl)){
                    Navigator.instance.openUrl(mActivity,linkUrl);
                }
                dismissAllowingStateLoss();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null){
            Window window = dialog.getWindow();
            if (window !=null){
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.gravity = Gravity.CENTER;
                // Unlike the sign share dialog, the width here is MATCH_PARENT, so mBg can span
                // the screen and catch taps around the image.
                windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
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
            // Drops the activity reference once the fragment is destroyed.
            mActivity = null;
        }
    }
}
