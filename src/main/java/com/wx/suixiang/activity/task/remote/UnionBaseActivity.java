package com.wx.suixiang.activity.task.remote;

import com.wx.suixiang.base.BaseActivity;

public abstract class UnionBaseActivity extends BaseActivity {

}
