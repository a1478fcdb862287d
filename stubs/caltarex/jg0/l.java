// Minified name of kotlin.jvm.functions.Function1, as the app calls it; is a Function1.
package caltarex.jg0;

public interface l<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
