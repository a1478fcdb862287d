// Stands for androidx.viewbinding.ViewBindings (minified: a = findChildViewById).
package caltarex.s2;

import android.view.View;
import androidx.viewbinding.ViewBindings;

public final class b {
    private b() {
    }

    public static <T extends View> T a(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
