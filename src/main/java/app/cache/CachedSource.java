/*
 * Holds one value in a field and fetches it only when that field is null. Every read goes through
 * the transformer of TransformingSource. Subclasses supply fetch() and must call setCache with
 * what they load, or each read fetches again.
 */
package app.cache;

import caltarex.zi0.e;

@Deprecated
public abstract class CachedSource<T> extends TransformingSource<T> {
    public T cache;

    public CachedSource(e.c transformer) {
        super(transformer);
    }

    public e<T> reload() {
        setCache(null);
        return getCache();
    }

    public abstract e<T> fetch();

    // Emits the cached value, or fetches it when nothing is cached yet
    public e<T> getCache() {
        // The lambda ignores its argument and reads the field when it runs. A null result from
        // fetch counts as nothing cached.
        return transform(e.U(cache).F0(o -> {
            if (cache == null) {
                return fetch();
            } else {
                return e.U(cache);
            }
        }));
    }

    public void setCache(T cache) {
        this.cache = cache;
    }
}
