/*
 * Extends SlidingPaneLayout with one flag that blocks opening. onDetailShown sets the flag and
 * onListShown clears it. While it is set, openPane and both touch handlers return false without
 * calling the superclass, so neither a call nor a swipe moves the pane.
 */
package pl.renlenia.launcher.widget;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Holds the search panel beside the content. While a detail shows, the panel neither opens nor
 * follows a swipe.
 */
public class SlidingPanel extends SlidingPaneLayout {

    /**
     * Starts false, so the pane behaves normally until a detail is shown.
     */
    private boolean detailShown;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDetailShown() {
        detailShown = true;
    }

    public void onListShown() {
        detailShown = false;
    }

    @Override
    public boolean openPane() {
        return !detailShown && super.openPane();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !detailShown && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !detailShown && super.onTouchEvent(ev);
    }
}
