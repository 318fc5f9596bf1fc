/*
 * Cancel click of the native dialog shown for a page's confirm(): after closing the dialog it
 * settles the WebView's JsResult with a negative answer.
 */
package com.wx.suixiang.base;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancel button of the confirm dialog. It dismisses the dialog first, then answers the page.
 */
class JsConfirmCancelListener implements DialogInterface.OnClickListener {

      JsConfirmCancelListener( BaseWebChromeClient client,  JsResult result) {
         this.client = client;
         this.result = result;
      }

      @Override
      public void onClick(  DialogInterface dialog, int which) {
         dialog.dismiss();

         // Makes the page's confirm() return false.
         result.cancel();
      }

      final BaseWebChromeClient client ;

      /**
       * Settled once per dialog; the page's script waits until then.
       */
      final JsResult        result;
}
