// Minified name of RxJava 1 rx.functions.Func0, as the app calls it; is an rx.functions.Func0.
package caltarex.ej0;

public interface d<R> extends rx.functions.Func0<R> {
}
