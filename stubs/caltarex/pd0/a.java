// Minified name of dagger.Lazy, as the app calls it; is a dagger.Lazy.
package caltarex.pd0;

public interface a<T> extends dagger.Lazy<T> {
}
