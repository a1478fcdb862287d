// Minified name of RxJava 1 rx.functions.Func2, as the app calls it; is an rx.functions.Func2.
package caltarex.ej0;

public interface f<T1,T2,R> extends rx.functions.Func2<T1,T2,R> {
}
