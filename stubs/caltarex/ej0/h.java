// Minified name of RxJava 1 rx.functions.Func4, as the app calls it; is an rx.functions.Func4.
package caltarex.ej0;

public interface h<T1,T2,T3,T4,R> extends rx.functions.Func4<T1,T2,T3,T4,R> {
}
