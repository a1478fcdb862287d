package com.zalravo.prototype.presentation.view.customviews.searchview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import rx.functions.Func0;

/**
 * Slides a list screen's main container (the search bar above its list) up as the list scrolls
 * down and back as it scrolls up, by at most the container's top padding, while the scroll
 * condition holds.
 */
public class SearchScrollBehavior extends CoordinatorLayout.Behavior<View> {

    private final View container;
    private Func0<Boolean> scrollCondition = () -> Boolean.TRUE;

    public SearchScrollBehavior(View container) {
        this.container = container;
    }

    public void setScrollCondition(Func0<Boolean> scrollCondition) {
        this.scrollCondition = scrollCondition;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && scrollCondition.call();
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed, int type) {
        float translation = Math.max(-container.getPaddingTop(), Math.min(0, container.getTranslationY() - dy));
        container.setTranslationY(translation);
    }
}
