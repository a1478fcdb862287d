// Second minified name of dagger.internal.Factory, as the app calls it; is a dagger.internal.Factory.
package caltarex.qd0;

public interface Factory<T> extends dagger.internal.Factory<T> {
}
