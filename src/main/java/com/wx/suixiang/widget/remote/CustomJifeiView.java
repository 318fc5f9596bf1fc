/*
 * One Runnable, tick, drives the timer on the Handler of the thread that built the view. Each run
 * adds a second and redraws the ring, then either reposts itself for one second later or, at the
 * total, clears jfIng and reports completion. The start, pause, resume and stop methods only add
 * or remove that Runnable and adjust the counters. onDraw turns elapsedSeconds / totalSeconds into
 * the sweep of the arc. jfFinishFlag and searchPage are flags kept for callers; the timer itself
 * only resets jfFinishFlag in startTimer.
 */
package com.wx.suixiang.widget.remote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Billing ("计费") overlay of the task pages: a ring showing how far the billing timer has run and
 * a line of text under it.
 * startTimer(seconds) runs the timer; every second the over-listener gets onTimerOver(elapsed,
 * false), after the last second onTimerOver(seconds, true). While the timer runs isJfIng() is
 * true. pauseTimer() holds it, resumeTimer() goes on from there, stopTimer() drops it.
 */
public class CustomJifeiView extends FrameLayout {

    public interface IOnTimerOverListener {
        void onTimerOver(int time, boolean isFinish);
    }

    private final TextView textView;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private final Handler handler = new Handler();
    private IOnTimerOverListener timerOverListener;
    /**
     * Length of the current run in seconds. It is 0 until startTimer runs, and onDraw draws no
     * ring while it is 0.
     */
    private int totalSeconds;
    /**
     * Seconds counted so far. startTimer and stopTimer reset it, and pauseTimer keeps it so
     * resumeTimer can carry on from there.
     */
    private int elapsedSeconds;
    private boolean jfIng;
    private boolean jfFinishFlag;
    private boolean searchPage;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            invalidate();
            // Example with startTimer(3): the ticks at 1 s and 2 s report (1, false) and (2,
            // false) and repost. The tick at 3 s reports (3, true) and stops reposting.
            if (elapsedSeconds >= totalSeconds) {
                jfIng = false;
                if (timerOverListener != null) {
                    timerOverListener.onTimerOver(totalSeconds, true);
                }
            } else {
                if (timerOverListener != null) {
                    timerOverListener.onTimerOver(elapsedSeconds, false);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CustomJifeiView(Context context) {
        this(context, null);
    }

    public CustomJifeiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6f);
        ringPaint.setColor(Color.parseColor("#EC472D"));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnTimerOverListener(IOnTimerOverListener listener) {
        this.timerOverListener = listener;
    }

    public void startTimer(int seconds) {
        // Removing any pending tick first keeps a restart from running two ticks at once, which
        // would count two seconds per second.
        handler.removeCallbacks(tick);
        totalSeconds = seconds;
        elapsedSeconds = 0;
        jfFinishFlag = false;
        jfIng = true;
        invalidate();
        // The first tick comes one second after the start, so the listener never hears elapsed 0.
        handler.postDelayed(tick, 1000);
    }

    public void pauseTimer() {
        handler.removeCallbacks(tick);
        jfIng = false;
    }

    public void resumeTimer() {
        // Keeps resume from posting a second tick while the timer is running, and from restarting
        // a run that has already reached its total.
        if (!jfIng && elapsedSeconds < totalSeconds) {
            jfIng = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
        jfIng = false;
        elapsedSeconds = 0;
        // totalSeconds is kept, so the ring is redrawn with a zero sweep rather than hidden.
        invalidate();
    }

    public boolean isJfIng() {
        return jfIng;
    }

    public void setFinishJfStatus(boolean finish) {
        this.jfFinishFlag = finish;
    }

    public boolean getJfFinishFlag() {
        return jfFinishFlag;
    }

    public boolean isSearchPage() {
        return searchPage;
    }

    public void setSearchPage(boolean searchPage) {
        this.searchPage = searchPage;
    }

    public void setShowToastText(String text) {
        textView.setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalSeconds > 0) {
            float inset = ringPaint.getStrokeWidth();
            // The ring fits the square above the text. Example: a 200×260 view with 60 px of text
            // gives size = min(200, 200) − 12 = 188, so bounds run from (6, 6) to (194, 194).
            float size = Math.min(getWidth(), getHeight() - textView.getHeight()) - 2 * inset;
            ringBounds.set((getWidth() - size) / 2f, inset, (getWidth() + size) / 2f, inset + size);
            // The arc starts at the top (−90°) and sweeps clockwise in proportion to elapsed time:
            // 15 of 60 seconds gives 90°.
            canvas.drawArc(ringBounds, -90f, 360f * elapsedSeconds / totalSeconds, false, ringPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending tick when the view leaves its window stops further listener
        // callbacks from this view.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
