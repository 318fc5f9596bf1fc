// Stand-in for SpringView's DefaultFooter (com.liaoinstan.springview, not served): the pull-up
// footer handed to SpringView.setFooter; the stand-in SpringView draws no footer.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter {
    public DefaultFooter(Context context) {
    }
}
