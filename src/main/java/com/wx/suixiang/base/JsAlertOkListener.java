/*
 * OK click of the native alert dialog: it closes the dialog, then settles the WebView's JsResult
 * so the script waiting on alert() runs on.
 */
package com.wx.suixiang.base;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * alert 提示框
 */
class JsAlertOkListener implements DialogInterface.OnClickListener {

   /**
    * OK button of the alert dialog. It dismisses the dialog and releases the page's waiting
    * alert() call.
    */
   JsAlertOkListener( BaseWebChromeClient client,  JsResult result) {
      this.client = client;
      this.result = result;
   }

   @Override
   public void onClick( DialogInterface dialog, int which) {
      dialog.dismiss();

      // alert() returns no value, so cancel here only resumes the script, the same as confirm
      // would.
      result.cancel();
   }

    final BaseWebChromeClient client ;

   /**
    * Must be settled exactly once; the page's script stays blocked until it is.
    */
   final JsResult        result;
}
