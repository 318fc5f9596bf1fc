/*
 * Walks through its tasks with one field, index, shared by the three click handlers. onCreate
 * reads the lists from the arguments, and onViewCreated loads the first picture with Glide and
 * wires the clicks. showNext() advances index and either loads the next picture into the same
 * ImageView or dismisses. openTask() hands the chosen tab or link to Navigator with the host
 * Activity. onCreateView drops the dialog title, and onStart makes the window full width, centred
 * and transparent.
 */
package com.wx.suixiang.widget;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.wx.suixiang.R;
import com.wx.suixiang.utils.Navigator;

import java.util.ArrayList;

/**
 * New-user task popup. The arguments "picList", "linkList" and "optList" are parallel lists, one
 * entry per task; the tasks are shown one after another, each as its picture. Tapping the picture
 * opens the task: opttype st/task/home/me/video switches to that main tab, any other opens its
 * link. Every tap, on picture, background or close, moves on to the next task or closes the popup.
 */
public class NewUserTaskDialog extends DialogFragment {
    /**
     * Taken from getDialog() in onCreateView so onStart can style its window. It stays null when
     * the fragment is not shown as a dialog.
     */
    private Dialog dialog;
    private ArrayList<String> picList = new ArrayList<>();
    private ArrayList<String> linkList = new ArrayList<>();
    private ArrayList<String> optList = new ArrayList<>();
    /**
     * Position in all three lists. The handlers read every list at this index, so each list needs
     * at least index + 1 entries while a task is showing.
     */
    private int index = 0;
    private ImageView mImage;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // 没有对话框或宿主Activity时不以对话框形式显示
        if (getDialog() == null || getActivity() == null) {
            // Set before calling super, because DialogFragment.onActivityCreated attaches the view
            // to the dialog only while showsDialog is true.
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            // Each list replaces the empty default with whatever the arguments hold under its key;
            // a missing key gives null.
            picList = argumentsBundle.getStringArrayList("picList");
            linkList = argumentsBundle.getStringArrayList("linkList");
            optList = argumentsBundle.getStringArrayList("optList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is non-null here only when the fragment is shown as a dialog. The title
        // feature must be removed before content is added to the window.
        dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_usertask, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout mBg = view.findViewById(R.id.mBg);
        mImage = view.findViewById(R.id.mImage);
        ImageView mClose = view.findViewById(R.id.mClose);

        // At least one picture is required, since the first task is read at index 0.
        Glide.with(this).load(picList.get(index)).into(mImage);

        // Tapping outside the picture skips the current task without opening it.
        mBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task opens before showNext() moves index, so it uses this task's type and
                // link.
                openTask(optList.get(index), linkList.get(index));
                showNext();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
    }

    /**
     * Example with three tasks: taps at index 0 and 1 load pictures 1 and 2. The tap at index 2
     * makes index 3, which equals the size, so the popup dismisses.
     */
    private void showNext() {
        index++;
        if (index < picList.size()) {
            Glide.with(this).load(picList.get(index)).into(mImage);
        } else {
            // dismissAllowingStateLoss lets the popup close even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    private void openTask(String opttype, String link) {
        // The five known types map to tab ids that are passed as strings to Navigator.openMainTab
        // together with true. Navigator decides what each id means.
        switch (opttype) {
            case "st":
                Navigator.instance.openMainTab(getActivity(), "4", true);
                break;
            case "task":
                Navigator.instance.openMainTab(getActivity(), "2", true);
                break;
            case "home":
                Navigator.instance.openMainTab(getActivity(), "0", true);
                break;
            case "me":
                Navigator.instance.openMainTab(getActivity(), "3", true);
                break;
            case "video":
                Navigator.instance.openMainTab(getActivity(), "1", true);
                break;
            default:
                // An unknown type with an empty link opens nothing, so the tap only moves to the
                // next task.
                if (!"".equals(link)) {
                    Navigator.instance.openUrl(getActivity(), link);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart() the dialog is showing, so the attributes set here apply to its
        // live window.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.gravity = Gravity.CENTER;
                windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(windowParams);
                // A transparent background removes the default dialog frame, so only the inflated
                // layout shows around the picture.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
