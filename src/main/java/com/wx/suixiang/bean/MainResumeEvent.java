package com.wx.suixiang.bean;

/**
 * Posted by MainActivity each time it resumes.
 */
public class MainResumeEvent {
}
