// Stands for overscroll-decor IOverScrollDecoratorAdapter (minified: a = isInAbsoluteEnd, b = isInAbsoluteStart).
package caltarex.z20;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

public interface b extends IOverScrollDecoratorAdapter {
    boolean a();

    boolean b();

    @Override
    default boolean isInAbsoluteEnd() {
        return a();
    }

    @Override
    default boolean isInAbsoluteStart() {
        return b();
    }
}
