/*
 * When load-more fires and no request is running, moves its VideoFragmentContent one page forward
 * and requests that page without refresh.
 */
package com.wx.suixiang.activity.fragment.content;

import com.wx.suixiang.listener.LoadMoreListener;

public final class VideoLoadMoreListener implements LoadMoreListener {

	final VideoFragmentContent content;

	@Override
	public void onLoadMore() {
		if (!VideoFragmentContent.isLoading(content)) {

			VideoFragmentContent.setPage(content, VideoFragmentContent.getPage(content) + 1);
			VideoFragmentContent.requestVideoList(content, false);
		}
	}

	VideoLoadMoreListener(VideoFragmentContent content) {
		this.content = content;
	}
}
