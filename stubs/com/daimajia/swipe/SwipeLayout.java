/*
 * Small working replacement for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout is not served
 * here): a FrameLayout whose last child is the surface and whose other children are the views
 * under it, right-aligned in the layout; opening slides the surface left by the widest of them.
 * Only the members the app calls: open, close, toggle, isOpen and setSwipeEnabled.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private boolean open;
    private boolean swipeEnabled = true;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        int distance = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            distance = Math.max(distance, getChildAt(i).getWidth());
        }
        return distance;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        moveSurface(-getDragDistance(), smooth);
        open = true;
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        moveSurface(0, smooth);
        open = false;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean smooth) {
        if (open) {
            close(smooth);
        } else {
            open(smooth);
        }
    }

    private void moveSurface(float translationX, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        surface.animate().cancel();
        if (smooth) {
            surface.animate().translationX(translationX).start();
        } else {
            surface.setTranslationX(translationX);
        }
    }
}
