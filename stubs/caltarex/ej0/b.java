// Minified name of RxJava 1 rx.functions.Action1, as the app calls it; is an rx.functions.Action1.
package caltarex.ej0;

public interface b<T> extends rx.functions.Action1<T> {
}
