/*
 * Forwards a tap on an icon grid cell to the adapter's OnItemTapListener, fetched through
 * IconGridAdapter.getListener when the tap happens, with the tapped view and the position captured
 * at bind time; with no listener set, nothing is called.
 */
package com.wx.suixiang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.wx.suixiang.listener.OnItemTapListener;

import kotlin.jvm.internal.Intrinsics;

final class IconGridClickListener implements OnClickListener {
    final IconGridAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        OnItemTapListener listener = IconGridAdapter.getListener(this.adapter);
        if (listener != null) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            listener.onItemTap(it, this.position);
        }
    }

    IconGridClickListener(IconGridAdapter iconGridAdapter, int position) {
        this.adapter = iconGridAdapter;
        this.position = position;
    }
}
