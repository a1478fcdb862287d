/*
 * Adapts android.widget.OverScroller to the ScrollerBase methods, using one scroller per instance
 * created from the given context. Each method forwards to it unchanged, with getCurrentX and
 * getCurrentY mapped to getCurrX and getCurrY.
 */
package app.scroll2;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class ScrollerApi9 extends ScrollerBase {

    /**
     * Public and final, so ScrollerApi14 shares this same instance.
     */
    public final OverScroller scroller;

    public boolean isStarted = false;

    public ScrollerApi9(Context context) {
        super();
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                      int maxY, int overX, int overY) {
        // overX and overY are the distances OverScroller may fling past the min and max bounds
        // before springing back.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrentX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrentY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

}
