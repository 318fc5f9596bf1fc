package com.wx.suixiang.activity.fragment.content;

import android.os.Bundle;

/**
 * Builds HomeFragmentContent instances with their type passed as fragment arguments.
 */
public final class HomeFragmentFactory {

	public final HomeFragmentContent createInstance(String typeId, String typeName) {
		HomeFragmentContent ins = new HomeFragmentContent();
		// Arguments go in a Bundle so the system restores them when it recreates the fragment.
		Bundle b = new Bundle();
		b.putString("typeId", typeId);
		b.putString("typeName", typeName);
		ins.setArguments(b);
		return ins;
	}
}
