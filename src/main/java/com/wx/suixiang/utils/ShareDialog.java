/*
 * showDialog() builds the sheet on demand. It wraps an IconGridAdapter over the caller's list in a
 * RecyclerView, puts that into a Dialog styled bottom_dialog, and pins the window to the bottom
 * edge at full width. The adapter reports taps back through onItemTap, which reads the tag of the
 * tapped cell. showDialog() must run before any tap, since it creates the dialog that onItemTap
 * passes on and dismisses.
 */
package com.wx.suixiang.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.wx.suixiang.R;
import com.wx.suixiang.adapter.IconGridAdapter;
import com.wx.suixiang.bean.IconGridItem;
import com.wx.suixiang.listener.DialogItemClickListener;
import com.wx.suixiang.listener.OnItemTapListener;

import java.util.ArrayList;

/**
 * Bottom share sheet: the items in a grid of four columns. A tap hands the item's tag to the
 * listener and closes the sheet.
 */
public final class ShareDialog implements OnItemTapListener {
    private final Activity activity;
    private final ArrayList<IconGridItem> items;
    private final DialogItemClickListener listener;
    /**
     * Set only by showDialog(); each call builds a new Dialog and replaces this reference.
     */
    private Dialog dialog;

    public ShareDialog(Activity activity, ArrayList<IconGridItem> items, DialogItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public void showDialog() {
        IconGridAdapter adapter = new IconGridAdapter(activity, items);
        adapter.setListener(this);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        grid.setAdapter(adapter);
        grid.setBackgroundColor(Color.WHITE);

        dialog = new Dialog(activity, R.style.bottom_dialog);
        dialog.setContentView(grid);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // When no window is returned, gravity and width are skipped, and the sheet shows with its
        // style's defaults.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * The position is ignored; String.valueOf turns a missing tag into the text "null" rather than
     * throwing. The listener runs before dismiss(), so it still receives the dialog while it is
     * showing.
     */
    @Override
    public void onItemTap(View view, int position) {
        // IconGridAdapter keeps the item's tag on the tapped cell.
        listener.onItemClick(dialog, String.valueOf(view.getTag()));
        dialog.dismiss();
    }
}
