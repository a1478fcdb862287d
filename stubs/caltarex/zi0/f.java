// Minified name of RxJava 1 rx.Observer, as the app calls it; is an rx.Observer.
package caltarex.zi0;

public interface f<T> extends rx.Observer<T> {
}
