// Stand-in for a minified library interface: caltarex.z20.b is overscroll-decor's
// IOverScrollDecoratorAdapter (a() = isInAbsoluteEnd, b() = isInAbsoluteStart); extends the real one.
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
