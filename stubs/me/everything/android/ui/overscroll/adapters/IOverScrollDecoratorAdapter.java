// Replacement for overscroll-decor's me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter
// (me.everything:overscroll-decor-android is not served here): tells the over-scroll decorator whether its
// view is at either end.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;

public interface IOverScrollDecoratorAdapter {
    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
