// Stands for ButterKnife's butterknife.internal.DebouncingOnClickListener (minified: b = doClick).
package caltarex.z2;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

public abstract class b extends DebouncingOnClickListener {
    public abstract void b(View view);

    @Override
    public void doClick(View view) {
        b(view);
    }
}
