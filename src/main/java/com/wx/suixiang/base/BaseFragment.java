/*
 * Gives fragments lazy loading for ViewPager pages, plus helpers that size a status-bar spacer
 * view. When setUserVisibleHint reports the page as visible and isFirstLoadData is still false,
 * the fragment posts a LazyLoadRunnable holding itself to run 50 ms later. Subclasses record that
 * loading happened through setFirstLoadData and may override onLazyLoadData.
 */
package com.wx.suixiang.base;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.wx.suixiang.utils.ToastUtils;

/**
 *       基础Fragment
 */

public abstract class BaseFragment   extends Fragment {

    /**
     * Mirrors the last visibility hint. It is true only while the page is visible and its first
     * load has not been marked done.
     */
    private boolean isFragmentVisUser ;
    /**
     * Starts false, and only setFirstLoadData changes it. Until a subclass sets it, every visible
     * hint schedules another lazy load.
     */
    private boolean isFirstLoadData ;

    protected final boolean isFirstLoadData() {
        return this.isFirstLoadData;
    }

    protected final void setFirstLoadData(boolean isFirstLoadData) {
        this.isFirstLoadData = isFirstLoadData;
    }


    /**
     * 只有使用ViewPager情况下,当前界面可见时,
     * 才会调用这个方法，所以可以在这里做懒加载
     * */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A Handler created with no arguments posts to the calling thread's Looper, so the
        // runnable fires 50 ms later on that same thread.
        if (isVisibleToUser && !isFirstLoadData) {
            isFragmentVisUser = true;
            //不用手动初始化。在延时回调内部初始化
            Log.i("BaseFragment","可以懒加载");
            (new Handler()).postDelayed(new LazyLoadRunnable(this), 50L);
        } else {
            isFragmentVisUser = false;
            Log.i("BaseFragment","不可以懒加载");
        }
    }

     /**
     * 懒加载回调，子类按需重写
     * */
     public void onLazyLoadData(){

     }


    //设置状态栏高度
    protected final void setStatusBar(View view) {
        // A null view leaves everything unchanged. Otherwise the width is forced to fill the
        // parent and the height becomes the status-bar height that ToastUtils reports for this
        // fragment's context.
        ViewGroup.LayoutParams layoutParams =null;
        if(view !=null){
            layoutParams=   view.getLayoutParams();
        }
        if(layoutParams !=null){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT ;
        }
        if(layoutParams !=null){
            layoutParams.height =  ToastUtils.getStatusBarHeight(getContext()) ;
        }
        if(view !=null){
            view.setLayoutParams(layoutParams);
        }

    }

    protected final void setStatusBarHide(View view) {
        ViewGroup.LayoutParams layoutParams =null;
        if(view !=null){
            layoutParams=   view.getLayoutParams();
        }
        if(layoutParams !=null){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT ;
        }

        if(layoutParams !=null){
            // A height of zero collapses the spacer while it keeps its full width.
            layoutParams.height = 0 ;
        }
        if(view !=null){
            view.setLayoutParams(layoutParams);
        }

    }
    protected final void mPrint(Fragment fragment, String tag, String msg) {

    }

    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }




}
