// Minified name of RxJava 1 rx.functions.Func1, as the app calls it; is an rx.functions.Func1.
package caltarex.ej0;

public interface e<T,R> extends rx.functions.Func1<T,R> {
}
