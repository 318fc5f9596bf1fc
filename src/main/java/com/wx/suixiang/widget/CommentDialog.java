/*
 * Bottom-sheet dialog for typing a comment and handing the trimmed text to a SendListener.
 * onCreateDialog builds the window and wires the edit box plus the cancel and send views to this
 * object, which acts as both TextWatcher and click listener. Each edit refreshes the character
 * counter and the send view's enabled state. Send goes through checkContent, which calls the
 * listener with commentType, toggles the keyboard and closes. On any dismissal the keyboard is
 * hidden a moment later through the host activity kept from onAttach.
 */
package com.wx.suixiang.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wx.suixiang.R;
import com.wx.suixiang.base.BaseActivity;

public class CommentDialog extends DialogFragment implements TextWatcher, View.OnClickListener {


    /**
     * context and activity hold the same host object, both set in onAttach; onCreateDialog and the
     * keyboard helpers read them.
     */
    private Context context;
    private EditText et_content;
    /**
     * Passed back unchanged as the first argument of sendComment; stays 1 when the no-arg
     * constructor is used.
     */
    private int commentType = 1;
    private String hintText;
    private TextView tv_count, tv_send, tv_cancel;
    private View contentView;
    private Dialog dialog;
    BaseActivity activity;

    public CommentDialog() {
    }

    /**
     * Arguments live only in fields, not in a Bundle. A copy recreated through the no-arg
     * constructor therefore has commentType 1, a null hint and a null sendListener, and closes
     * itself in onCreate.
     */
    @SuppressLint("ValidFragment")
    public CommentDialog(int commentType, String hintText, SendListener sendListener) {
        this.hintText = hintText;
        this.commentType = commentType;
        this.sendListener = sendListener;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other Activity makes this cast throw
        // ClassCastException.
        activity = (BaseActivity) context;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy recreated after a configuration change has nothing to send the text to.
        if (sendListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When onCreateDialog returned null there is no dialog, so dialog mode is switched off
        // before super runs and the base class does not try to put a view into a dialog that does
        // not exist.
        if (getDialog() == null || getActivity() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning null in the else branch leads to the path in onActivityCreated that turns
        // dialog mode off.
        if (activity != null) {
            dialog = new Dialog(activity, R.style.bottom_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            contentView = View.inflate(context, R.layout.bottom_comment, null);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);

            //获取对话框所在的窗体
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.alpha = 1f;
                //设置背景变暗的程度
                params.dimAmount = 0f;
                //设置窗体宽度为充满全屏
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
                // FLAG_DIM_BEHIND is set, but dimAmount was set to 0 above, so the content behind
                // is not darkened.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            et_content = contentView.findViewById(R.id.et_content);
            et_content.setHint(hintText);
            tv_count = contentView.findViewById(R.id.tv_count);
            tv_cancel = contentView.findViewById(R.id.tv_cancel);
            tv_send = contentView.findViewById(R.id.tv_send);
            et_content.addTextChangedListener(this);
            tv_cancel.setOnClickListener(this);
            tv_send.setOnClickListener(this);

            // Focus goes to the edit box at once, so typing lands there as soon as the dialog
            // opens.
            et_content.setFocusable(true);
            et_content.setFocusableInTouchMode(true);
            et_content.requestFocus();


            return dialog;
        } else {
            return null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After the base dismissal, a Handler on the calling thread runs hideSoftKeyboard 100 ms
        // later, against whatever view holds focus in the activity at that moment.
        super.onDismiss(dialog);
        Log.i("Test", "Override onDismiss ==> 1111111111");
        // 延迟收起软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftKeyboard(activity);
            }
        }, 100);
    }

    /**
     * 唤起、关闭软件盘
     */
    public void toggleInput(Context context) {
        // toggleSoftInput flips the keyboard: it hides it when shown and shows it when hidden, so
        // the result depends on its state at call time.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 输入框输入数据完毕后，收起键盘
     *
     * @param context 上下文
     * @param view    键盘上的view
     */
    public void hideInput(Context context, View view) {
        // Hides the keyboard attached to the given view's window; a null context or view throws
        // inside the try and is only printed.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭弹出的键盘
     *
     * @param activity Activity
     */
    final void hideSoftKeyboard(Activity activity) {
        try {
            // Only a focused view supplies a window token; with no focused view the keyboard is
            // left alone. Exceptions, such as from a null activity, are printed and swallowed.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void cleanText() {

        // Works only after onCreateDialog has built the views; before that et_content is null.
        et_content.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // The length here is untrimmed, so whitespace alone enables send; checkContent then
        // rejects it after trimming.
        if (editable.length() > 0) {
            tv_send.setEnabled(true);
            tv_send.setVisibility(View.VISIBLE);
        } else {
            tv_send.setEnabled(false);
            tv_send.setVisibility(View.VISIBLE);
        }
        // Shows the raw length over 250; for example, typing "hi" gives "2/250".
        tv_count.setText(editable.length() + "/250");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_send:
                checkContent();
                break;
        }
    }

    private void checkContent() {
        // Leading and trailing spaces are dropped, so "  ok " is sent as "ok", and text of only
        // spaces shows the toast instead.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener runs before the keyboard is toggled and the dialog is closed.
        sendListener.sendComment(commentType, content);
        toggleInput(getContext());
        dismissAllowingStateLoss();


    }

    /**
     * Set by the three-argument constructor, or directly since the field is public.
     */
    public SendListener sendListener;

    public interface SendListener {


        /**
         * type is the commentType given to the constructor; content is the trimmed, non-empty
         * text.
         */
        void sendComment(int type, String content);
    }
}
