/*
 * Bottom-anchored exit prompt that loads a title block and a list of articles from the server and
 * lets the user leave, stay or open an item. onCreateView strips the dialog title and inflates the
 * layout, onViewCreated wires the list, the buttons and the first request, and onStart sizes the
 * window. requestData posts the user id as JSON; on an "ok" reply setTopInfo rebuilds the
 * description lines and setDataInfo refills mLists, which the adapter shares. Opening an item or
 * link, or pressing close or yes, dismisses the dialog; the no button dismisses and then ends the
 * process. Each dismissal posts an ExitAppDismissEvent.
 */
package com.wx.suixiang.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

import com.google.gson.Gson;
import com.wx.suixiang.R;
import com.wx.suixiang.adapter.ArticleListAdapter;
import com.wx.suixiang.bean.ExitAppDismissEvent;
import com.wx.suixiang.base.BaseRequest;
import com.wx.suixiang.listener.ItemClickListener;
import com.wx.suixiang.net.client.ApiHttpClient;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.client.NetworkScheduler;
import com.wx.suixiang.net.request.MineInfoRequest;
import com.wx.suixiang.net.response.ExitAppResponse;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.Navigator;
import com.wx.suixiang.utils.ToastUtils;
import com.wx.suixiang.utils.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExitAppDialog extends DialogFragment {

    private TextView mTitleView, mNoBtn, mYesBtn, mHypBtn;
    private ImageView mCloseBtn;
    private RecyclerView mListView;
    private LinearLayout mTitleDescLayout;

    private ArticleListAdapter mAdapter = null;
    /**
     * The same list object the adapter was given, so setDataInfo changes it in place and notifies
     * the adapter rather than passing a new list.
     */
    List<ExitAppResponse.DatasBean> mLists;


    public ExitAppDialog() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Dialog mode is switched off before super when no dialog or activity exists, so the base
        // class does not set the content view into a missing dialog.
        if (getDialog() == null || getActivity() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // dialog is captured in onCreateView, which runs before onStart.
        if (dialog != null) {
            // Fallback height in pixels, used when getScreenSize does not return exactly two
            // values.
            int displayHeight = 1000;
            int[] screenParams = ToastUtils.getScreenSize(this.getActivity());
            if (screenParams.length == 2) {
                int screenH = screenParams[1];
                // Three quarters of the second value from getScreenSize; multiplying before
                // dividing keeps the integer result close, e.g. 1920 * 3 / 4 = 1440.
                displayHeight = screenH * 3 / 4;
                Log.i("ExitAppDialog", "onStart: screenH = " + displayHeight);
            }

            //获取对话框所在的窗体
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.gravity = Gravity.BOTTOM;
                //设置窗体宽度为充满全屏
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = displayHeight;
                dialogWindow.setAttributes(params);
                // Replaces the window background with a transparent one, so only the inflated
                // layout draws.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        if (dialog != null) {
            // requestWindowFeature has to run before the dialog gets its content, which the base
            // class sets later from the view returned here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_exit_app, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleView = view.findViewById(R.id.tv_exit_app_title);
        mCloseBtn = view.findViewById(R.id.iv_exit_app_close);
        mTitleDescLayout = view.findViewById(R.id.title_desc_layout);
        mHypBtn = view.findViewById(R.id.tv_exit_app_hyp);
        mListView = view.findViewById(R.id.lv_exit_app_list);
        mNoBtn = view.findViewById(R.id.btn_exit_app_no);
        mYesBtn = view.findViewById(R.id.btn_exit_app_yes);


        mLists = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        mListView.setLayoutManager(manager);
        mListView.addItemDecoration(new MyDividerItemDecoration(this.getContext(), LinearLayoutManager.VERTICAL));
        mAdapter = new ArticleListAdapter(this.getContext(), mLists);
        mAdapter.setListener(new ItemClickListener() {
            @Override
            public void onRecyclerViewClick(View itemView, int position) {
                // The bound check ignores clicks on positions past the current list size.
                if (position < mLists.size()) {
                    // A null url becomes "", so it counts as a deleted article like an empty one.
                    String url = Objects.toString(mLists.get(position).getArt_url(), "");
                    if ("".equals(url)) {
                        ToastUtils.showToast("文章已经被删除");
                        dismissAllowingStateLoss();
                        return;
                    }
                    // Classify "2" opens the url as a web page; any other value, including null,
                    // opens it as an article.
                    String artType = mLists.get(position).getArt_classify();
                    if ("2".equals(artType)) {
                        Navigator.INSTANCE.openWebPage(getActivity(), "" + url);
                    } else {
                        Navigator.INSTANCE.openArticle(getActivity(), "" + url);
                    }
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onRecyclerViewLongClick(View itemView, int position) {

            }
        });
        mListView.setAdapter(mAdapter);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mHypBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a fresh batch; a successful reply replaces both the title block and the
                // list.
                requestData();
            }
        });
        mNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // The dialog is dismissed first, and 100 ms later System.exit(0) ends the whole
                // process.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 100);

            }
        });
        mYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // The first load starts as soon as the views exist; until a reply arrives the list is
        // empty and the title shows the layout's own text.
        requestData();

    }

    final void requestData() {
        // The user id and the fixed platform string "android" are wrapped in BaseRequest and
        // serialized by Gson into params; AppConfig's exit-app type is sent as the other argument.
        MineInfoRequest mineInfoRequest = new MineInfoRequest(UserInfoManager.INSTANCE.getUserId(), "android");

        BaseRequest<MineInfoRequest> request = new BaseRequest<>(mineInfoRequest);

        String params = new Gson().toJson(request);

        ApiHttpClient.getInstance().getApiService().getExitAppInfoData(
                AppConfig.INSTANCE.getExitAppType(),
                params)
                .compose(NetworkScheduler.compose())
                .subscribe(new ApiObserver<ExitAppResponse>() {
                    @Override
                    public void onReqSuccess(ExitAppResponse result) {
                        // A null result, a ret other than "ok", and failures all leave the current
                        // content unchanged, since onReqFailed and onReqComplete do nothing.
                        if (result == null) {

                            return;
                        }
                        if ("ok".equals(result.getRet())) {
                            // Top and datas are applied independently, so a reply with only one of
                            // them updates only that part.
                            if (result.getTop() != null) {
                                setTopInfo(result.getTop());
                            }
                            if (result.getDatas() != null) {
                                Log.i("ExitAppDialog", "okokok-->onReqSuccess: " + result.getDatas().size());
                                setDataInfo(result.getDatas());
                            }

                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                    }

                    @Override
                    public void onReqComplete() {

                    }
                });
    }

    final void setDataInfo(List<ExitAppResponse.DatasBean> data) {
        try {
            // Clearing before adding makes the list equal to data rather than growing across
            // refreshes; any exception is printed and swallowed.
            if (mLists != null) {
                mLists.clear();
                mLists.addAll(data);
                mAdapter.notifyDataSetChanged();
                // Scrolls back to the first item after each refresh.
                mListView.smoothScrollToPosition(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void setTopInfo(ExitAppResponse.TopBean data) {

        Context context = getContext();
        // A null context means the fragment is detached, so nothing is built.
        if (context == null) {
            return;
        }

        // Old lines are removed so that a refresh replaces the block instead of appending to it.
        if (mTitleDescLayout.getChildCount() > 0) {
            mTitleDescLayout.removeAllViews();
        }


        // Prefixing with "" makes a null title show as "null".
        String title = "" + data.getTitle();
        mTitleView.setText(title);

        List<ExitAppResponse.TopBean.ContentBean> contentLines = data.getContent();

        if (contentLines != null && contentLines.size() > 0) {
            for (int i = 0; i < contentLines.size(); i++) {
                // Text and type are prefixed with "", so a null one becomes the string "null". A
                // missing color or link becomes "" and counts as absent.
                String color = Objects.toString(contentLines.get(i).getColor(), "");
                String text = "" + contentLines.get(i).getText();
                String link = Objects.toString(contentLines.get(i).getLink(), "");
                String type = "" + contentLines.get(i).getType();

                // One TextView per content line, centered horizontally, with 10 dp side margins
                // and 5 dp vertical margins; its id and tag are its index.
                TextView descTv = new TextView(getContext());
                descTv.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.setMargins(
                        ToastUtils.dip2px(10),
                        ToastUtils.dip2px(5),
                        ToastUtils.dip2px(10),
                        ToastUtils.dip2px(5)
                );
                descTv.setLayoutParams(layoutParams);

                // Without a color the text is shown as is, any "/" included.
                if ("".equals(color)) {
                    descTv.setTag(i + "");
                    descTv.setId(i);
                    descTv.setText(text);
                } else {
                    descTv.setTag(i + "");
                    descTv.setId(i);
                    if (text.contains("/")) {
                        // "/" 之后的文字使用指定颜色
                        int start = text.indexOf("/");
                        // start is the position of the first "/", taken before every "/" is
                        // removed, so the span starts where the text after it now begins; e.g.
                        // "Get/5 coins" gives start 3 and "Get5 coins", coloured from "5" to the
                        // end.
                        text = text.replace("/", "");
                        if (start < text.length()) {
                            SpannableString spanString = new SpannableString(text);
                            // A malformed color leaves the text uncolored.
                            try {
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
                                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end take the
                                // color, but not text inserted at the start.
                                spanString.setSpan(colorSpan, start, text.length(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            descTv.setText(spanString);
                        }
                    }
                }
                // Only lines with a non-empty link get a click listener.
                if (!"".equals(link)) {
                    descTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type "h5" opens a web page, "fltask" opens a task, and any other
                            // value, including "null", goes to openUrl; the dialog then closes.
                            switch (type) {
                                case "h5":

                                    Navigator.INSTANCE.openWebPage(getActivity(), link);
                                    break;
                                case "fltask":

                                    Navigator.INSTANCE.openTask(getActivity(), link);
                                    break;
                                default:

                                    Navigator.INSTANCE.openUrl(getActivity(), link);
                                    break;
                            }
                            dismissAllowingStateLoss();
                        }
                    });

                }
                mTitleDescLayout.addView(descTv);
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
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Log.i("ExitAppDialog", "dismiss===>");

        // Posted on every dismissal, whichever button or path closed the dialog.
        EventBus.getDefault().post(new ExitAppDismissEvent());

    }
}
