/*
 * Builds a VideoFragmentContent whose arguments Bundle holds the type id and name under "typeId"
 * and "typeName".
 */
package com.wx.suixiang.activity.fragment.content;

import android.os.Bundle;

public final class VideoFragmentFactory {

	public final VideoFragmentContent createInstance(String typeId, String typeName) {
		VideoFragmentContent fragment = new VideoFragmentContent();
		Bundle args = new Bundle();
		args.putString("typeId", typeId);
		args.putString("typeName", typeName);
		fragment.setArguments(args);
		return fragment;
	}
}
