/*
 * Builds a BaseWebChromeClient for a QuestFragment from the given context and activity, keeping
 * the fragment in a field.
 */
package com.wx.suixiang.activity.fragment;

import android.app.Activity;
import android.content.Context;

import com.wx.suixiang.base.BaseWebChromeClient;

public final class QuestWebChromeClient extends BaseWebChromeClient {
    final QuestFragment questFragment;

    QuestWebChromeClient(QuestFragment questFragment, Context context, Activity activity) {
        super(context, activity);
        this.questFragment = questFragment;
    }
}
