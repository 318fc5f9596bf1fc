/*
 * Applies the result of one video-list request to the VideoFragmentContent that made it, using
 * that fragment's static accessors. With ret "ok" it caches the last request's filter id and time
 * for the fragment's type, hands the data to showList, stores the tip and posts a VideoShowTipTask
 * half a second later. Any other ret, or a failed request, steps the page back. Every handler
 * clears the loading flag.
 */
package com.wx.suixiang.activity.fragment.content;

import android.os.Handler;

import com.liaoinstan.springview.widget.SpringView;
import com.wx.suixiang.R;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.ArtVideoListResponse;
import com.wx.suixiang.utils.ToastUtils;


/**
 * Handles the video list response for one VideoFragmentContent. isRefresh is passed through to
 * showList unchanged.
 */
public final class VideoListCallback extends ApiObserver {

	final VideoFragmentContent content;

	final boolean isRefresh;

	@Override
	public void onReqSuccess(Object response) {
		this.handleSuccess((ArtVideoListResponse) response);
	}

	public void handleSuccess(ArtVideoListResponse result) {
		// Cleared first so that VideoLoadMoreListener can start the next request.
		VideoFragmentContent.setLoading(content, false);
		if ("ok".equals(result.getRet())) {
			// Remember the filter id and request time of the last request for this type
			if (result.getLast_req() != null) {
				// Only the first last_req entry is cached.
				if (result.getLast_req().size() > 0) {
					MyApplication.Companion.updateCacheArtTypeById(VideoFragmentContent.getTypeId(content),
							String.valueOf(result.getLast_req().get(0).getFilter_id()),
							String.valueOf(result.getLast_req().get(0).getReq_time()));
				}
			}

			if (result.getDatas() != null) {
				VideoFragmentContent.showList(content, isRefresh, result);
			}

			// A missing tip is stored as "", which shows nothing.
			VideoFragmentContent.setTip(content, result.getTip() == null ? "" : result.getTip());
			(new Handler()).postDelayed(new VideoShowTipTask(this), 500L);
		} else {
			// The page was advanced before the request, so it is stepped back and clamped at 1: 2
			// becomes 1, and 1 becomes 0, which is reset to 1.
			VideoFragmentContent.setPage(content, VideoFragmentContent.getPage(content) - 1);
			if (VideoFragmentContent.getPage(content) <= 1) {
				VideoFragmentContent.setPage(content, 1);
			}

			ToastUtils.showToast(String.valueOf(result.getReturn_msg()));
		}

		// getView() is null once the fragment's view is gone, so the lookup is skipped.
		SpringView view = content.getView() == null ? null : content.getView().findViewById(R.id.video_content_spring_view);
		if (view != null) {
			view.onFinishFreshAndLoad();
		}

	}

	@Override
	public void onReqFailed(String errMsg) {
		VideoFragmentContent.setLoading(content, false);
		VideoFragmentContent.setPage(content, VideoFragmentContent.getPage(content) - 1);
		if (VideoFragmentContent.getPage(content) <= 1) {
			VideoFragmentContent.setPage(content, 1);
		}

		SpringView view = content.getView() == null ? null : content.getView().findViewById(R.id.video_content_spring_view);
		if (view != null) {
			view.onFinishFreshAndLoad();
		}

		VideoFragmentContent.log(content, this.content, VideoFragmentContent.getTag(content),
				"onRequestVideoListData::onReqFailed::[errMsg = " + errMsg + "]");
		ToastUtils.showToast("获取视频列表失败::[errMsg = " + errMsg + "]");
	}

	@Override
	public void onReqComplete() {
		VideoFragmentContent.setLoading(content, false);
		// The SpringView is finished here as well as in the success and failure handlers.
		SpringView view = content.getView() == null ? null : content.getView().findViewById(R.id.video_content_spring_view);
		if (view != null) {
			view.onFinishFreshAndLoad();
		}

	}

	VideoListCallback(VideoFragmentContent content, boolean isRefresh) {

		super();
		this.content = content;
		this.isRefresh = isRefresh;
	}
}
