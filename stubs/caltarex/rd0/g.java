// Stands for java-diff-utils com.github.difflib.DiffUtils (minified: a = diff).
package caltarex.rd0;

import com.github.difflib.DiffUtils;
import java.util.List;

public final class g {
    private g() {
    }

    public static <T> i<T> a(List<T> original, List<T> revised) {
        return new i<>(DiffUtils.diff(original, revised));
    }
}
