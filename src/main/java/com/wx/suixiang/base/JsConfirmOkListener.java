/*
 * Positive half of the confirm dialog, paired with JsConfirmCancelListener: whichever button is
 * clicked settles the shared JsResult that the page's confirm() call waits on.
 */
package com.wx.suixiang.base;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * OK button of the confirm dialog. It dismisses the dialog and answers the page.
 */
class JsConfirmOkListener implements DialogInterface.OnClickListener {

   JsConfirmOkListener( BaseWebChromeClient client,  JsResult result) {
      this.client = client;
      this.result = result;
   }

   @Override
   public void onClick(  DialogInterface dialog, int which) {
      dialog.dismiss();

      // Makes the page's confirm() return true.
      result.confirm();
   }

   final BaseWebChromeClient client ;

   final JsResult        result;
}
