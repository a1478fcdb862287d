// Minified name of kotlin.jvm.functions.Function1, as the app calls it (with caltarex.yf0.p for kotlin.Unit); is a Function1.
package app.functions;

import kotlin.jvm.functions.Function1;

public interface l<P1, R> extends Function1<P1, R> {
}
