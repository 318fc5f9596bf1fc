// Stand-in for SpringView's DefaultHeader (com.liaoinstan.springview, not served): the pull-down
// header handed to SpringView.setHeader; the stand-in SpringView draws no header.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader {
    public DefaultHeader(Context context) {
    }
}
