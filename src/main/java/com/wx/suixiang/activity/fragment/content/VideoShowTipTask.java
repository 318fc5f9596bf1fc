/*
 * When run, reads the tip and the adapter through the fragment's static accessors and passes the
 * tip's text to the adapter's showTip.
 */
package com.wx.suixiang.activity.fragment.content;

/**
 * Shows the stored tip through the adapter.
 */
final class VideoShowTipTask implements Runnable {
	/**
	 * The tip and adapter are reached through callback.content at run time, not copied when the
	 * task is built.
	 */
	final VideoListCallback callback;

	@Override
	public final void run() {
		// String.valueOf keeps a null tip from throwing here.
		VideoFragmentContent.getAdapter(this.callback.content)
				.showTip(String.valueOf(VideoFragmentContent.getTip(this.callback.content)));
	}

	VideoShowTipTask(VideoListCallback callback) {
		this.callback = callback;
	}
}
