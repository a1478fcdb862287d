// Stands for androidx.core.util.Pair (minified fields: a = first, b = second).
package caltarex.u0;

import androidx.core.util.Pair;

public class d<F, S> extends Pair<F, S> {
    public final F a;
    public final S b;

    public d(F first, S second) {
        super(first, second);
        this.a = first;
        this.b = second;
    }
}
