// Named copy of RxJava 2 io.reactivex.internal.util.AppendOnlyLinkedArrayList, as the app calls it; hands on to it.
package caltarex.rf0;

public class AppendOnlyLinkedArrayList<T> extends io.reactivex.internal.util.AppendOnlyLinkedArrayList<T> {

    public AppendOnlyLinkedArrayList(int capacity) {
        super(capacity);
    }

    public void b(T value) {
        add(value);
    }

    public void d(T value) {
        setFirst(value);
    }
}
