/*
 * Builds a HomeFragmentContent whose arguments Bundle holds the type id and name under "typeId"
 * and "typeName".
 */
package com.wx.suixiang.activity.fragment.content;

import android.os.Bundle;

public final class HomeFragmentFactory {

	public final HomeFragmentContent createInstance(String typeId, String typeName) {
		HomeFragmentContent fragment = new HomeFragmentContent();
		Bundle args = new Bundle();
		args.putString("typeId", typeId);
		args.putString("typeName", typeName);
		fragment.setArguments(args);
		return fragment;
	}
}
