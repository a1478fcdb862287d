// Minified name of RxJava 1 rx.functions.Func2, as the app calls it (a = call); is an rx.functions.Func2.
package caltarex.ej0;

public interface f<T1,T2,R> extends rx.functions.Func2<T1,T2,R> {
    R a(T1 t1, T2 t2);

    @Override
    default R call(T1 t1, T2 t2) {
        return a(t1, t2);
    }
}
