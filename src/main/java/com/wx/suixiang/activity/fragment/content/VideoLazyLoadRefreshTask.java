/*
 * Asks the video content list's SpringView (id video_content_spring_view) to start a refresh
 * through callFresh, using the fragment given at construction so the view is whatever that
 * fragment holds at run time.
 */
package com.wx.suixiang.activity.fragment.content;

import com.liaoinstan.springview.widget.SpringView;
import com.wx.suixiang.R;

/**
 * Runnable meant to be posted. It acts on the fragment's view as it is when it runs.
 */
final class VideoLazyLoadRefreshTask implements Runnable {
	/**
	 * Strong reference, so the fragment stays reachable for as long as this task is referenced.
	 */
	final VideoFragmentContent content;

	@Override
	public final void run() {
		// The view is looked up when the task runs, not when it is posted.
		SpringView view = content.getView() == null ? null : content.getView().findViewById(R.id.video_content_spring_view);
		// When the view is gone or the id is not in it, nothing is called.
		if (view != null) {
			view.callFresh();
		}

	}

	VideoLazyLoadRefreshTask(VideoFragmentContent content) {
		this.content = content;
	}
}
