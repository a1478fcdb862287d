/*
 * Keeps one transformer and hands each source together with it to source.i.
 */
package app.cache;

import caltarex.zi0.e;

public class TransformingSource<T> {
    public e.c<T, T> transformer;

    public TransformingSource(e.c transformer) {
        this.transformer = transformer;
    }

    public e<T> transform(e<T> source) {
        return source.i(transformer);
    }
}
