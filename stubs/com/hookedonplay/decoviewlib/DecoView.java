// Stand-in for DecoView (com.hookedonplay:decoviewlib, an arc chart view; not served here): the view type the dashboard's
// leads source widget binds its chart to. The app calls none of its members, so it is a plain view.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DecoView extends View {

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
