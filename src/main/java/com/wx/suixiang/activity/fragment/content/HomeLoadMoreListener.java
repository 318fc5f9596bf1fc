/*
 * When load-more fires and no request is running, moves its HomeFragmentContent to the next page
 * and requests it without refresh; the callback undoes the step on failure.
 */
package com.wx.suixiang.activity.fragment.content;

import com.wx.suixiang.listener.LoadMoreListener;

public final class HomeLoadMoreListener implements LoadMoreListener {

	final HomeFragmentContent content;

	@Override
	public void onLoadMore() {

		HomeFragmentContent.log(content, this.content, HomeFragmentContent.getTag(content), "自动加载啊");
		if (!HomeFragmentContent.isLoading(content)) {

			HomeFragmentContent.setPage(content, HomeFragmentContent.getPage(content) + 1);
			HomeFragmentContent.requestArtList(content, false);
		}
	}

	HomeLoadMoreListener(HomeFragmentContent content) {
		this.content = content;
	}
}
