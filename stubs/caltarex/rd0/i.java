// Stands for java-diff-utils com.github.difflib.patch.Patch (minified: b = getDeltas).
package caltarex.rd0;

import com.github.difflib.patch.AbstractDelta;
import com.github.difflib.patch.Patch;
import java.util.ArrayList;
import java.util.List;

public class i<T> {
    private final Patch<T> patch;

    public i() {
        this(new Patch<>());
    }

    public i(Patch<T> patch) {
        this.patch = patch;
    }

    public List<d<T>> b() {
        List<d<T>> deltas = new ArrayList<>();
        for (AbstractDelta<T> delta : patch.getDeltas()) {
            deltas.add(new d<>(delta));
        }
        return deltas;
    }
}
