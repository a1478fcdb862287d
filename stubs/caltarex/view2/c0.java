// Stand-in for a minified library class: caltarex.view2.c0 is androidx.core.view.ViewCompat; each member hands on to it.
package caltarex.view2;

import androidx.core.view.ViewCompat;

public final class c0 {

    // generateViewId
    public static int l() {
        return ViewCompat.generateViewId();
    }
}
