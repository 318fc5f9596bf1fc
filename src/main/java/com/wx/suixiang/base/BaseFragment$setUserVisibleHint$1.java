package com.wx.suixiang.base;

/**
 * Task posted by setUserVisibleHint. It holds the fragment until it runs.
 */
final class BaseFragment$setUserVisibleHint$1 implements Runnable {
   @Override
   public final void run() {
      this.fragment.onLazyLoadData();
   }

   BaseFragment$setUserVisibleHint$1(BaseFragment fragment) {
      this.fragment = fragment;
   }

   final BaseFragment fragment;
}
