/*
 * Receives the reply to a collection-list request made through ApiObserver and applies it to the
 * CollectActivity it was built with. onReqSuccess casts the result to ArtVideoListResponse and
 * hands it to onCollectListLoaded. On ret "ok", that method raises the activity's page by one,
 * appends the items to its list and refreshes the adapter. A failed request or a reply that is not
 * "ok" shows a toast, and every path except onReqComplete ends the spring view's refresh and load
 * state.
 */
package com.wx.suixiang.activity.collect;

import com.liaoinstan.springview.widget.SpringView;
import com.wx.suixiang.R;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.ArtVideoListResponse;
import com.wx.suixiang.utils.ToastUtils;

public final class CollectListCallback extends ApiObserver {
    final CollectActivity activity;

    CollectListCallback(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqComplete() {

    }

    @Override
    public void onReqFailed(String errMsg) {
        CollectActivity.printFrom(activity, activity, CollectActivity.getTAG(activity), "onRequestCollectList::onReqFailed::errMsg = [" + errMsg + "]");
        ToastUtils.show("获取收藏列表失败::msg:" + errMsg);
        SpringView springView = activity.findViewById(R.id.collect_spring_view);
        // findViewById returns null when no view with this id is in the activity's layout, so the
        // call is skipped then.
        if (springView != null) {
            springView.onFinishFreshAndLoad();
        }
    }

    @Override
    public void onReqSuccess(Object result) {
        // A result of any other type than ArtVideoListResponse throws ClassCastException here.
        onCollectListLoaded((ArtVideoListResponse) result);
    }

    /**
     * @param result 解析完数据
     */
    public void onCollectListLoaded(ArtVideoListResponse result) {
        if ("ok".equals(result.getRet())) {
            // Page advances only on an "ok" reply, for example from 1 to 2 after the first batch
            // arrives, so a failed or rejected request leaves it unchanged.
            CollectActivity.setPage(activity, CollectActivity.getPage(activity) + 1);
            CollectActivity.getArtListData(activity).addAll(result.getDatas());
            CollectActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            ToastUtils.show(String.valueOf(result.getReturn_msg()));
        }

        // This runs after both the ok and the error branch, so the spring view gets onFinishFreshAndLoad either way.
        SpringView springView = activity.findViewById(R.id.collect_spring_view);
        if (springView != null) {
            springView.onFinishFreshAndLoad();
        }
    }
}
