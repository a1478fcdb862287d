// Minified name of an RxJava 2 single operator (io.reactivex.internal.operators.single), imported by the
// app but never called; it has no members.
package caltarex.dh0;

public final class e {

    private e() {
    }
}
