/*
 * Plain Dialog that shows the done and predict values of an ExitDialogResponse.DatasBean, each
 * with an optional highlighted range, plus two buttons whose clicks the caller supplies. The
 * constructor inflates and fills the layout at once, so the bean must be ready when the dialog is
 * built; a null bean leaves both text views as the layout defines them.
 */
package com.wx.suixiang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.net.response.ExitDialogResponse;

public class ExitDialog extends Dialog {

    private TextView mOkBtn, mNoBtn;

    private ExitDialogResponse.DatasBean mBeans = null;

    public ExitDialog(Context context, ExitDialogResponse.DatasBean beans) {
        super(context, R.style.exit_dialog);

        mBeans = beans;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_has_many_article_stat_exit_app, null);
        TextView doneTv = view.findViewById(R.id.tv_exit_app_done_num);
        TextView predictTv = view.findViewById(R.id.tv_exit_app_predict_num);
        mNoBtn = view.findViewById(R.id.tv_exit_app_no);
        mOkBtn = view.findViewById(R.id.tv_exit_app_ok);

        if (mBeans != null) {
            SpannableString doneText = new SpannableString(mBeans.getDone() + "");
            SpannableString predictText = new SpannableString(mBeans.getPredict() + "");

            // Each index pair is a character range in the string form of done or predict, with the
            // end exclusive.
            int doneStartIndex = beans.getDoneNumStIdx();
            int doneEndIndex = beans.getDoneNumEndIdx();
            int predictStartIndex = beans.getPredictNumStIdx();
            int predictEndIndex = beans.getPredictNumEndIdx();

            // One color span and one 1.3x size span are applied to whichever ranges are given.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FE6F61"));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

            // Both indexes at 0 means no highlight, and the plain text is shown; otherwise, for
            // example, done "12 articles" with range 0 to 2 shows "12" colored and enlarged.
            if (doneStartIndex == 0 && doneEndIndex == 0) {
                doneTv.setText(mBeans.getDone() + "");
            } else {

                doneText.setSpan(colorSpan, doneStartIndex, doneEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                doneText.setSpan(sizeSpan, doneStartIndex, doneEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                doneTv.setText(doneText);
            }

            if (predictStartIndex == 0 && predictEndIndex == 0) {
                predictTv.setText(mBeans.getPredict() + "");
            } else {
                predictText.setSpan(colorSpan, predictStartIndex, predictEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                predictText.setSpan(sizeSpan, predictStartIndex, predictEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                predictTv.setText(predictText);
            }
        }
        setContentView(view);


    }

    /**
     * Sets the click on the ok view.
     */
    public void setOnOkListener(View.OnClickListener listener) {
        mOkBtn.setOnClickListener(listener);
    }

    /**
     * Sets the click on the no view; neither view dismisses the dialog by itself, so the listener
     * must do that if it is wanted.
     */
    public void setOnExitListener(View.OnClickListener listener) {
        mNoBtn.setOnClickListener(listener);
    }
}
