// Stands for java-diff-utils com.github.difflib.patch.Chunk (minified: a = getLines, b = getPosition, d = size).
package caltarex.rd0;

import com.github.difflib.patch.Chunk;
import java.util.List;

public class b<T> {
    private final Chunk<T> chunk;

    public b(Chunk<T> chunk) {
        this.chunk = chunk;
    }

    public List<T> a() {
        return chunk.getLines();
    }

    public int b() {
        return chunk.getPosition();
    }

    public int d() {
        return chunk.size();
    }
}
