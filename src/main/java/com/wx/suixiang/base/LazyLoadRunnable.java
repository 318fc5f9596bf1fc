/*
 * When run, it calls back the fragment's onLazyLoadData, so loading happens after
 * setUserVisibleHint returns rather than inside it.
 */
package com.wx.suixiang.base;

/**
 * Task posted by setUserVisibleHint. It holds the fragment until it runs.
 */
final class LazyLoadRunnable implements Runnable {
   @Override
   public final void run() {
      this.fragment.onLazyLoadData();
   }

   LazyLoadRunnable(BaseFragment fragment) {
      this.fragment = fragment;
   }

   final BaseFragment fragment;
}
