// Stand-in for NewbieGuide's Controller (com.app.hubert.guide, not served): adds a full-screen
// overlay over the activity's content for each guide page in turn (background colour, each
// highlight's relative guide layout placed beside the highlighted view, a click area over the
// highlight), calls onShowed; remove() takes it away and calls onRemoved.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.List;

public class Controller {
    private final Activity activity;
    private final List<GuidePage> guidePages;
    private final Builder builder;
    private FrameLayout overlay;
    private int current;

    public Controller(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        this.guidePages = builder.guidePages;
    }

    void show() {
        if (guidePages.isEmpty() || overlay != null) {
            return;
        }
        showPage(0);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    public void remove() {
        if (overlay == null) {
            return;
        }
        dismissPage();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = guidePages.get(index);
        FrameLayout content = activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(activity);
        // The background colour covers the whole overlay, highlighted views included, whereas
        // NewbieGuide itself leaves the highlighted areas clear.
        overlay.setBackgroundColor(page.getBackgroundColor());
        overlay.setClickable(true);
        if (page.isEverywhereCancelable()) {
            overlay.setOnClickListener(v -> next());
        }
        List<View> views = page.getHighlightViews();
        List<HighlightOptions> options = page.getHighlightOptions();
        for (int i = 0; i < views.size(); i++) {
            Rect rect = boundsIn(content, views.get(i));
            HighlightOptions option = options.get(i);
            if (option == null) {
                continue;
            }
            RelativeGuide relativeGuide = option.getRelativeGuide();
            if (relativeGuide != null) {
                View guide = LayoutInflater.from(activity).inflate(relativeGuide.getLayout(), overlay, false);
                overlay.addView(guide, place(relativeGuide, rect, content, guide.getLayoutParams()));
            }
            if (option.getOnClickListener() != null) {
                View hit = new View(activity);
                hit.setOnClickListener(option.getOnClickListener());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rect.width(), rect.height());
                lp.leftMargin = rect.left;
                lp.topMargin = rect.top;
                overlay.addView(hit, lp);
            }
        }
        content.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.getEnterAnimation() != null) {
            overlay.startAnimation(page.getEnterAnimation());
        }
    }

    private void next() {
        if (current + 1 < guidePages.size()) {
            dismissPage();
            showPage(current + 1);
        } else {
            remove();
        }
    }

    /** Takes the overlay out at once; an exit animation still plays on the departing view. */
    private void dismissPage() {
        final FrameLayout view = overlay;
        overlay = null;
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return;
        }
        Animation exit = guidePages.get(current).getExitAnimation();
        if (exit != null) {
            parent.startViewTransition(view);
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.endViewTransition(view);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(exit);
        }
        parent.removeView(view);
    }

    private static Rect boundsIn(View parent, View view) {
        int[] p = new int[2];
        int[] v = new int[2];
        parent.getLocationInWindow(p);
        view.getLocationInWindow(v);
        int left = v[0] - p[0];
        int top = v[1] - p[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** Puts the guide layout on the given side of the highlighted rect, padding away from it. */
    private static FrameLayout.LayoutParams place(RelativeGuide guide, Rect rect, View parent,
                                                  ViewGroup.LayoutParams source) {
        FrameLayout.LayoutParams lp = source instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) source
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (guide.getGravity()) {
            case Gravity.TOP:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.leftMargin = rect.left;
                lp.bottomMargin = parent.getHeight() - rect.top + guide.getPadding();
                break;
            case Gravity.BOTTOM:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.leftMargin = rect.left;
                lp.topMargin = rect.bottom + guide.getPadding();
                break;
            case Gravity.LEFT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.rightMargin = parent.getWidth() - rect.left + guide.getPadding();
                lp.topMargin = rect.top;
                break;
            case Gravity.RIGHT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.leftMargin = rect.right + guide.getPadding();
                lp.topMargin = rect.top;
                break;
        }
        return lp;
    }
}
