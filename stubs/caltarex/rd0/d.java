// Stands for java-diff-utils com.github.difflib.patch.AbstractDelta (minified: b = getSource, c = getTarget,
// d = getType; a = DeltaType).
package caltarex.rd0;

import com.github.difflib.patch.AbstractDelta;

public class d<T> {
    public enum a {
        CHANGE,
        DELETE,
        INSERT,
        EQUAL
    }

    private final AbstractDelta<T> delta;

    public d(AbstractDelta<T> delta) {
        this.delta = delta;
    }

    public b<T> b() {
        return new b<>(delta.getSource());
    }

    public b<T> c() {
        return new b<>(delta.getTarget());
    }

    public a d() {
        return a.valueOf(delta.getType().name());
    }
}
