/*
 * Applies the result of one article-list request to the HomeFragmentContent that made it, using
 * that fragment's static accessors. With ret "ok" it caches the last request's filter id and time
 * for the fragment's type, posts a NewUserTxEvent when tx is present, hands the data to showList,
 * stores the tip and posts a HomeShowTipTask half a second later. Any other ret, or a failed
 * request, steps the page back. Every path clears the loading flag.
 */
package com.wx.suixiang.activity.fragment.content;

import android.os.Handler;

import com.liaoinstan.springview.widget.SpringView;
import com.wx.suixiang.R;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.bean.NewUserTxEvent;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.ArtVideoListResponse;
import com.wx.suixiang.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;


/**
 * Handles the article list response for one HomeFragmentContent. isRefresh is passed through to
 * showList unchanged.
 */
public final class HomeArtListCallback extends ApiObserver {

	final HomeFragmentContent content;

	final boolean isRefresh;

	@Override
	public void onReqSuccess(Object response) {
		this.handleSuccess((ArtVideoListResponse) response);
	}

	public void handleSuccess(ArtVideoListResponse result) {
		// Cleared first so that HomeLoadMoreListener can start the next request.
		HomeFragmentContent.setLoading(this.content, false);
		if ("ok".equals(result.getRet())) {
			// Remember the filter id and request time of the last request for this type
			if (result.getLast_req() != null) {
				// Only the first last_req entry is cached.
				if (result.getLast_req().size() > 0) {
					MyApplication.Companion.updateCacheArtTypeById(HomeFragmentContent.getTypeId(content),
							String.valueOf(result.getLast_req().get(0).getFilter_id()),
							String.valueOf(result.getLast_req().get(0).getReq_time()));
				}
			}

			if (result.getTx() != null) {
				EventBus.getDefault().post(new NewUserTxEvent(result.getTx().getTipMsg(), result.getTx().getLinkUrl(), result.getTx().getTipBtn()));
			}

			if (result.getDatas() != null) {
				HomeFragmentContent.showList(content, isRefresh, result);
			}

			// A missing tip is stored as "", which shows nothing.
			HomeFragmentContent.setTip(content, result.getTip() == null ? "" : result.getTip());
			(new Handler()).postDelayed(new HomeShowTipTask(this), 500L);
		} else {
			// The page was advanced before the request, so it is stepped back and clamped at 1: 3
			// becomes 2, and 1 becomes 0, which is reset to 1.
			HomeFragmentContent.setPage(content, HomeFragmentContent.getPage(content) - 1);
			if (HomeFragmentContent.getPage(content) <= 1) {
				HomeFragmentContent.setPage(content, 1);
			}

			ToastUtils.showToast(String.valueOf(result.getReturn_msg()));
		}

		// getView() is null once the fragment's view is gone, so the SpringView lookup is skipped.
		SpringView view = content.getView() == null ? null : content.getView().findViewById(R.id.home_content_spring_view);
		if (view != null) {
			view.onFinishFreshAndLoad();
		}

	}

	@Override
	public void onReqFailed(String errMsg) {

		HomeFragmentContent.setLoading(content, false);
		HomeFragmentContent.setPage(content, HomeFragmentContent.getPage(content) - 1);
		if (HomeFragmentContent.getPage(content) <= 1) {
			HomeFragmentContent.setPage(content, 1);
		}

		HomeFragmentContent.log(content, this.content, HomeFragmentContent.getTag(content),
				"onRequestArtListData::onReqFailed::[errMsg = " + errMsg + "]");
		SpringView view = content.getView() == null ? null : content.getView().findViewById(R.id.home_content_spring_view);
		if (view != null) {
			view.onFinishFreshAndLoad();
		}

		ToastUtils.showToast("获取文章列表失败::[errMsg = " + errMsg + "]");
	}

	@Override
	public void onReqComplete() {
		// Only the loading flag is reset here; the success and failure handlers finish the
		// SpringView.
		HomeFragmentContent.setLoading(content, false);
	}

	HomeArtListCallback(HomeFragmentContent content, boolean isRefresh) {

		super();

		this.content = content;
		this.isRefresh = isRefresh;
	}
}
