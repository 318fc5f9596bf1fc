package com.wx.suixiang.activity.fragment.content;

import android.os.Bundle;

/**
 * Builds VideoFragmentContent instances with their type passed as fragment arguments.
 */
public final class VideoFragmentFactory {

	public final VideoFragmentContent createInstance(String typeId, String typeName) {
		VideoFragmentContent ins = new VideoFragmentContent();
		// Arguments go in a Bundle so the system restores them when it recreates the fragment.
		Bundle b = new Bundle();
		b.putString("typeId", typeId);
		b.putString("typeName", typeName);
		ins.setArguments(b);
		return ins;
	}
}
