// Minified name of kotlin.Unit, as the app calls it (p.a = Unit.INSTANCE); kotlin.Unit is final, so
// this is its one-value stand-in.
package caltarex.yf0;

public final class p {
    public static final p a = new p();

    private p() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
