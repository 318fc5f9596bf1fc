// Stand-in for SpringView (com.liaoinstan.springview, not served): a FrameLayout around one
// scrolling child. A vertical drag past the touch slop at the top of the child asks onRefresh, at
// its bottom onLoadmore, as Give and the footer switch allow; callFresh() asks onRefresh directly.
// Header and footer are kept but not drawn.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends FrameLayout {

    public enum Give { BOTH, TOP, BOTTOM, NONE }

    public enum Type { OVERLAP, FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private DefaultHeader header;
    private DefaultFooter footer;
    /**
     * The type is stored but has no effect here, whereas in SpringView it decides whether the
     * header overlaps or follows the content.
     */
    private Type type = Type.OVERLAP;
    private Give give = Give.BOTH;
    private OnFreshListener listener;
    private boolean enableFooter = true;

    private final int touchSlop;
    private float downY;
    // 1 = pulling down (refresh), -1 = pulling up (load more), 0 = no pull
    private int pull;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(DefaultHeader header) {
        this.header = header;
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = footer;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    /** Ends a refresh or load; nothing is drawn, so there is nothing to move back. */
    public void onFinishFreshAndLoad() {
    }

    public void callFresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    float dy = event.getY() - downY;
                    // Any drag past the touch slop counts as a pull in this stub, whereas
                    // SpringView asks for a refresh only after the header has been pulled far
                    // enough.
                    if (dy > touchSlop && canPull(-1)) {
                        pull = 1;
                    } else if (dy < -touchSlop && canPull(1)) {
                        pull = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int done = pull;
                pull = 0;
                if (listener != null) {
                    if (done > 0) {
                        listener.onRefresh();
                    } else if (done < 0) {
                        listener.onLoadmore();
                    }
                }
                return done != 0;
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                break;
        }
        return pull != 0;
    }

    /** direction -1: the child is at its top and may pull down; 1: at its bottom and may pull up. */
    private boolean canPull(int direction) {
        if (direction < 0 ? (give != Give.BOTH && give != Give.TOP)
                : (give != Give.BOTH && give != Give.BOTTOM) || !enableFooter) {
            return false;
        }
        View child = getChildAt(0);
        return child == null || !child.canScrollVertically(direction);
    }
}
