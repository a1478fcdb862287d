/*
 * Steps the inherited OverScroller directly in computeScrollOffset, for API level 14 and up.
 */
package app.scroll2;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class ScrollerApi14 extends ScrollerApi9 {

    public ScrollerApi14(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

}
