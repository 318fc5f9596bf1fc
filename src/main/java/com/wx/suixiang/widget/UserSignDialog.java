/*
 * Shows a sign-in calendar as a DialogFragment and fills seven day cells from a serializable list
 * passed under the "sign" argument. onCreate reads the list, and onCreateView inflates the layout
 * and caches the dialog. onViewCreated binds the cell views and then calls initData, and onStart
 * centers the window and sizes it to its content. The one-key button dismisses the dialog and
 * requests share data. A successful "ok" response is wrapped in SignShareEvent and posted on the
 * default EventBus for subscribers elsewhere to handle. The host must be MainActivity, since
 * onAttach casts it.
 */
package com.wx.suixiang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wx.suixiang.R;
import com.wx.suixiang.activity.main.MainActivity;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.bean.SignShareEvent;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.client.NetworkScheduler;
import com.wx.suixiang.net.request.MineInfoRequest;
import com.wx.suixiang.net.response.BottomMenuDataResponse;
import com.wx.suixiang.net.response.UserSignShareResponse;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.CurrentUser;
import com.wx.suixiang.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 用户签到弹窗提示 - 需要传参"sign",
 * 传递参数的类型List<>,需要实现序列化接口Serializable
 */
public class UserSignDialog extends DialogFragment {
    private final String TAG = "UserSignDialog";
    private Context mContext;
    /**
     * Set in onAttach and cleared in onDestroy.
     */
    private MainActivity mActivity;
    /**
     * Holds the inflated root that onCreateView returns.
     */
    View viewRoot;

    /**
     * Each numbered group of four views (background, reward amount, done mark, day label) forms
     * one calendar cell; initData maps groups 01 to 07 to list indices 0 to 6.
     */
    private ImageView mUserSignBg01;
    private TextView mUserSignRewardNum01;
    private ImageView mUserSignFinish01;
    private TextView mUserSignDay01;

    private ImageView mUserSignBg02;
    private TextView mUserSignRewardNum02;
    private ImageView mUserSignFinish02;
    private TextView mUserSignDay02;

    private ImageView mUserSignBg03;
    private TextView mUserSignRewardNum03;
    private ImageView mUserSignFinish03;
    private TextView mUserSignDay03;

    private ImageView mUserSignBg04;
    private TextView mUserSignRewardNum04;
    private ImageView mUserSignFinish04;
    private TextView mUserSignDay04;

    private ImageView mUserSignBg05;
    private TextView mUserSignRewardNum05;
    private ImageView mUserSignFinish05;
    private TextView mUserSignDay05;

    private ImageView mUserSignBg06;
    private TextView mUserSignRewardNum06;
    private ImageView mUserSignFinish06;
    private TextView mUserSignDay06;

    private ImageView mUserSignBg07;
    private TextView mUserSignRewardNum07;
    private ImageView mUserSignFinish07;
    private TextView mUserSignDay07;

    private ImageView mUserSignBg08;
    private TextView mUserSignRewardNum08;
    private ImageView mUserSignFinish08;
    private TextView mUserSignDay08;

    /**
     * Triggers oneKeySignDay, which signs in and fetches share data in one request.
     */
    private Button mUserSignOneKeyBtn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Casting to MainActivity means attaching this dialog to any other activity throws
        // ClassCastException.
        mActivity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Same guard as in other dialogs: without a dialog or activity, showsDialog is turned off
        // before super tries to set the content view.
        if (getDialog() == null || getActivity() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Unchecked cast from getSerializable. A missing key leaves mDatas null, which
            // initData treats as nothing to show, and the list elements must be Serializable to
            // travel in the Bundle.
            mDatas = (List<BottomMenuDataResponse.DatasBean.SignsBean>) bundle.getSerializable("sign");

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Cached in onCreateView so onStart can adjust the window; null when the fragment is not shown
     * as a dialog.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        if (dialog != null) {
            // Must run before the dialog receives its content view, which is why it comes ahead of
            // inflation here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        viewRoot = inflater.inflate(R.layout.dialog_sign, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every numbered ID must exist in dialog_sign, because initData calls setImageResource,
        // setVisibility and setText on these references without null checks.
        mUserSignBg01 = view.findViewById(R.id.user_sign_dialog_item_bg_01);
        mUserSignBg02 = view.findViewById(R.id.user_sign_dialog_item_bg_02);
        mUserSignBg03 = view.findViewById(R.id.user_sign_dialog_item_bg_03);
        mUserSignBg04 = view.findViewById(R.id.user_sign_dialog_item_bg_04);
        mUserSignBg05 = view.findViewById(R.id.user_sign_dialog_item_bg_05);
        mUserSignBg06 = view.findViewById(R.id.user_sign_dialog_item_bg_06);
        mUserSignBg07 = view.findViewById(R.id.user_sign_dialog_item_bg_07);
        mUserSignBg08 = view.findViewById(R.id.user_sign_dialog_item_bg_08);

        mUserSignRewardNum01 = view.findViewById(R.id.user_sign_dialog_item_num_01);
        mUserSignRewardNum02 = view.findViewById(R.id.user_sign_dialog_item_num_02);
        mUserSignRewardNum03 = view.findViewById(R.id.user_sign_dialog_item_num_03);
        mUserSignRewardNum04 = view.findViewById(R.id.user_sign_dialog_item_num_04);
        mUserSignRewardNum05 = view.findViewById(R.id.user_sign_dialog_item_num_05);
        mUserSignRewardNum06 = view.findViewById(R.id.user_sign_dialog_item_num_06);
        mUserSignRewardNum07 = view.findViewById(R.id.user_sign_dialog_item_num_07);
        mUserSignRewardNum08 = view.findViewById(R.id.user_sign_dialog_item_num_08);

        mUserSignFinish01 = view.findViewById(R.id.user_sign_dialog_item_ok_01);
        mUserSignFinish02 = view.findViewById(R.id.user_sign_dialog_item_ok_02);
        mUserSignFinish03 = view.findViewById(R.id.user_sign_dialog_item_ok_03);
        mUserSignFinish04 = view.findViewById(R.id.user_sign_dialog_item_ok_04);
        mUserSignFinish05 = view.findViewById(R.id.user_sign_dialog_item_ok_05);
        mUserSignFinish06 = view.findViewById(R.id.user_sign_dialog_item_ok_06);
        mUserSignFinish07 = view.findViewById(R.id.user_sign_dialog_item_ok_07);
        mUserSignFinish08 = view.findViewById(R.id.user_sign_dialog_item_ok_08);

        mUserSignDay01 = view.findViewById(R.id.user_sign_dialog_item_day_01);
        mUserSignDay02 = view.findViewById(R.id.user_sign_dialog_item_day_02);
        mUserSignDay03 = view.findViewById(R.id.user_sign_dialog_item_day_03);
        mUserSignDay04 = view.findViewById(R.id.user_sign_dialog_item_day_04);
        mUserSignDay05 = view.findViewById(R.id.user_sign_dialog_item_day_05);
        mUserSignDay06 = view.findViewById(R.id.user_sign_dialog_item_day_06);
        mUserSignDay07 = view.findViewById(R.id.user_sign_dialog_item_day_07);
        mUserSignDay08 = view.findViewById(R.id.user_sign_dialog_item_day_08);

        mUserSignOneKeyBtn = view.findViewById(R.id.user_sign_dialog_btn_one_key);

        // Any exception thrown while building or sending the request is caught and printed, so a
        // failing click does not reach the host's main thread as a crash.
        mUserSignOneKeyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    oneKeySignDay();//签到并通过eventBus发送分享数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs last, after every cell view has been looked up, because it writes into all of them.
        initData();
    }

    final void oneKeySignDay(){
        // The dialog closes before the request goes out. The callbacks below touch none of its
        // views; they only show toasts or post an event.
        dismissAllowingStateLoss();

        //请求后台数据
        MineInfoRequest request = new MineInfoRequest(CurrentUser.INSTANCE.getOpenid(), "android");
        BaseRequest<MineInfoRequest> baseRequest = new BaseRequest<>(request);
        String requestStr = new Gson().toJson(baseRequest);
        ApiHttpClient.getInstance().getApiService().userSignShareData(
                AppConfig.INSTANCE.getUserSignOptType(),
                requestStr
        )
                .compose(NetworkScheduler.compose())// 给请求添加 线程调度
                .subscribe(new ApiObserver<UserSignShareResponse>() {
                    @Override
                    public void onReqSuccess(UserSignShareResponse result) {
                        // Only a non-null result whose ret is "ok" and that has datas produces an
                        // event. An "ok" with null datas does nothing, while any other ret and a
                        // null result each get their own toast.
                        if (result != null) {
                            if (result.getRet().equals("ok")) {
                                if (result.getDatas() != null) {
                                    SignShareEvent event = new SignShareEvent(result.getDatas());

                                    // The event goes to whichever subscriber has registered for
                                    // SignShareEvent on the default bus; nothing in this class
                                    // receives it.
                                    EventBus.getDefault().post(event);

                                }
                            } else {
                                ToastUtils.show("获取分享数据失败fail");
                            }
                        } else {
                            ToastUtils.show("获取分享数据失败null");
                        }
                    }

                    // Failure and completion are left empty, so a network error shows nothing from
                    // this dialog.
                    @Override
                    public void onReqFailed(String errorMsg) {

                    }

                    @Override
                    public void onReqComplete() {

                    }
                });
    }
    /**
     * Filled in onCreate and read only by initData, which expects exactly seven entries, one per
     * cell, in day order.
     */
    private List<BottomMenuDataResponse.DatasBean.SignsBean> mDatas;
    //数据填充
    private void initData() {

        // Any list that is null or not exactly seven long leaves every cell at its layout
        // defaults. For example, a six-entry list fills no cells at all rather than six.
        if (mDatas == null) {
            return;
        } else if (mDatas.size() != 7) {
            return;
        }

        //item_1
        if (mDatas.get(0) != null && mDatas.get(0).getCheck() == 1) {
            //背景更换
            mUserSignBg01.setImageResource(R.mipmap.bg_dialog_user_sign_selector_item_01);
            //显示完成
            mUserSignFinish01.setVisibility(View.VISIBLE);
        } else {
            // The else branch also covers a null entry. Both branches set the background and the
            // done mark, so each cell ends in a definite state whatever the layout default was.
            mUserSignBg01.setImageResource(R.mipmap.bg_dialog_user_sign_item);
            mUserSignFinish01.setVisibility(View.GONE);
        }
        // The reward amount and the day number become text by concatenating an empty string. The
        // same pattern repeats for every cell.
        mUserSignRewardNum01.setText(mDatas.get(0).getGold()+"");
        mUserSignDay01.setText(mDatas.get(0).getDay()+"");

        //item_2
        if (mDatas.get(1) != null && mDatas.get(1).getCheck() == 1) {
            //背景更换
            mUserSignBg02.setImageResource(R.mipmap.bg_dialog_user_sign_selector_item_01);
            //显示完成
            mUserSignFinish02.setVisibility(View.VISIBLE);
        } else {
            mUserSignBg02.setImageResource(R.mipmap.bg_dialog_user_sign_item);
            //显示未完成
            mUserSignFinish02.setVisibility(View.GONE);
        }
        // Cell N always reads index N minus one, so cell 2 reads index 1.
        mUserSignRewardNum02.setText(mDatas.get(1).getGold()+"");
        mUserSignDay02.setText(mDatas.get(1).getDay()+"");

        //item_3
        if (mDatas.get(2) != null && mDatas.get(2).getCheck() == 1) {
            //背景更换
            mUserSignBg03.setImageResource(R.mipmap.bg_dialog_user_sign_selector_item_01);
            //显示完成
            mUserSignFinish03.setVisibility(View.VISIBLE);
        } else {
            mUserSignBg03.setImageResource(R.mipmap.bg_dialog_user_sign_item);
            mUserSignFinish03.setVisibility(View.GONE);
        }
        // Cell 3 reads index 2; a check value of 1 is the only value that marks a day as done.
        mUserSignRewardNum03.setText(mDatas.get(2).getGold()+"");
        mUserSignDay03.setText(mDatas.get(2).getDay()+"");

        //item_4
        if (mDatas.get(3) != null && mDatas.get(3).getCheck() == 1) {
            //背景更换
            mUserSignBg04.setImageResource(R.mipmap.bg_dialog_user_sign_selector_item_01);
            //显示完成
            mUserSignFinish04.setVisibility(View.VISIBLE);
        } else {
            mUserSignBg04.setImageResource(R.mipmap.bg_dialog_user_sign_item);
            mUserSignFinish04.setVisibility(View.GONE);
        }
        // Cell 4 reads index 3, the middle of the seven-day row.
        mUserSignRewardNum04.setText(mDatas.get(3).getGold()+"");
        mUserSignDay04.setText(mDatas.get(3).getDay()+"");

        //item_5
        if (mDatas.get(4) != null && mDatas.get(4).getCheck() == 1) {
            //背景更换
            mUserSignBg05.setImageResource(R.mipmap.bg_dialog_user_sign_selector_item_01);
            //显示完成
            mUserSignFinish05.setVisibility(View.VISIBLE);
        } else {
            mUserSignBg05.setImageResource(R.mipmap.bg_dialog_user_sign_item);
            mUserSignFinish05.setVisibility(View.GONE);
        }
        // Cell 5 reads index 4; its gold and day values are shown whether or not that day is
        // checked.
        mUserSignRewardNum05.setText(mDatas.get(4).getGold()+"");
        mUserSignDay05.setText(mDatas.get(4).getDay()+"");

        //item_6
        if (mDatas.get(5) != null && mDatas.get(5).getCheck() == 1) {
            //背景更换
            mUserSignBg06.setImageResource(R.mipmap.bg_dialog_user_sign_selector_item_01);
            //显示完成
            mUserSignFinish06.setVisibility(View.VISIBLE);
        } else {
            mUserSignBg06.setImageResource(R.mipmap.bg_dialog_user_sign_item);
            mUserSignFinish06.setVisibility(View.GONE);
        }
        // Cell 6 reads index 5.
        mUserSignRewardNum06.setText(mDatas.get(5).getGold()+"");
        mUserSignDay06.setText(mDatas.get(5).getDay()+"");

        //item_7
        if (mDatas.get(6) != null && mDatas.get(6).getCheck() == 1) {
            //背景更换
            mUserSignBg07.setImageResource(R.mipmap.bg_dialog_user_sign_selector_item_01);
            //显示完成
            mUserSignFinish07.setVisibility(View.VISIBLE);
        } else {
            mUserSignBg07.setImageResource(R.mipmap.bg_dialog_user_sign_item);
            mUserSignFinish07.setVisibility(View.GONE);
        }
        // Index 6 is the last one filled, which matches the size check of seven above.
        mUserSignRewardNum07.setText(mDatas.get(6).getGold()+"");
        mUserSignDay07.setText(mDatas.get(6).getDay()+"");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, once the dialog window exists and holds its
        // content. The window is centered, its width wraps the content, and its background is
        // transparent so the layout's own drawables frame the cells.
        if (dialog != null) {
            Window w = dialog.getWindow();
            if (w != null) {
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                w.setAttributes(lp);
                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        // Drops the MainActivity reference when the fragment is destroyed; only onAttach sets it
        // again.
        if (mActivity != null) {
            mActivity = null;
        }
    }
}
