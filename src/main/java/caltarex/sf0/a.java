/*
 * Wraps a downstream observer so that its callbacks never run at the same time. The caller that
 * sets the emitting flag d delivers directly. Concurrent callers store their notification in the
 * queue e, and the emitter delivers it from a() after its own onNext returns. The flag f_3 records
 * a terminal event, after which further items are dropped and errors go to RxJavaPlugins. Disposal
 * is forwarded to the upstream disposable saved in onSubscribe.
 */
package caltarex.sf0;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;

/**
 * Observer that serializes the calls to the wrapped observer: events arriving while
 * another one is being emitted are queued and delivered afterwards.
 */
public final class a<T> implements Observer<T>, Disposable {

    final Observer<? super T> a_4;

    /**
     * When true, an error queues behind pending items. When false, it replaces the queue's first
     * slot, so draining delivers it ahead of them and stops.
     */
    final boolean b;

    /**
     * This is set in onSubscribe, so dispose and isDisposed must not be called before that.
     */
    Disposable c_4;

    /**
     * True while one caller is delivering to the downstream observer. It is read and written only
     * under the monitor.
     */
    boolean d;
    /**
     * Holds pending notifications and is null when none are waiting. It is created on demand with
     * an initial capacity of 4.
     */
    AppendOnlyLinkedArrayList<Object> e;

    /**
     * Volatile so that callers can return early without the lock. Every path checks it again
     * inside the lock.
     */
    volatile boolean f_3;

    public a(Observer<? super T> downstream) {
        this(downstream, false);
    }

    public a(Observer<? super T> downstream, boolean delayError) {
        this.a_4 = downstream;
        this.b = delayError;
    }

    /**
     * Delivers queued events until the queue is empty or a terminal event has been emitted.
     */
    public void a() {

        // Each pass takes the whole queue under the lock and leaves null behind, so new arrivals
        // start a fresh list. Delivery happens outside the lock. If accept reports a terminal
        // notification, d stays true and nothing more is emitted.
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = e;
                if (q == null) {
                    d = false;
                    return;
                }
                e = null;
            }

            if (q.accept(a_4)) {
                return;
            }
        }
    }


    @Override
    public void onSubscribe(Disposable disposable) {
        // Only the first disposable is accepted. This wrapper, not the upstream disposable, is
        // passed downstream, so dispose calls go through it.
        if (DisposableHelper.validate(this.c_4, disposable)) {
            this.c_4 = disposable;
            a_4.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (f_3) {
            return;
        }
        // A null item disposes the upstream and is converted into a NullPointerException error.
        if (t == null) {
            c_4.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (f_3) {
                return;
            }
            // Example: while thread A delivers item 1, thread B's item 2 lands in e, and A
            // delivers it in a() once item 1 returns.
            if (d) {
                AppendOnlyLinkedArrayList<Object> q = e;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    e = q;
                }
                q.add(NotificationLite.next(t));
                return;
            } else {
                d = true;
            }
        }

        a_4.onNext(t);
        a();
    }

    @Override
    public void onError(Throwable t) {
        // After a terminal event, errors are still reported through RxJavaPlugins rather than
        // silently lost.
        if (f_3) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean report;
        synchronized (this) {
            if (f_3) {
                report = true;
            } else {

                report = false;

                // While another caller is emitting, the error is only queued. Setting f_3 already
                // blocks later items.
                if (d) {
                    f_3 = true;
                    AppendOnlyLinkedArrayList<Object> q = e;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        e = q;
                    }
                    Object err = NotificationLite.error(t);
                    if (b) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }

                    return;
                }

                // Setting d as well makes any concurrent caller queue or drop its event instead of
                // delivering alongside the error.
                f_3 = true;
                d = true;
            }
        }

        if (report) {
            RxJavaPlugins.onError(t);
            return;
        }

        a_4.onError(t);
    }

    @Override
    public void onComplete() {
        if (f_3) {
            return;
        }
        synchronized (this) {
            if (f_3) {
                return;
            }
            // A completion that arrives during emission is queued. The drain delivers it after the
            // items ahead of it.
            if (d) {
                AppendOnlyLinkedArrayList<Object> q = e;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    e = q;
                }
                q.add(NotificationLite.complete());
                return;
            }

            f_3 = true;
            d = true;
        }

        a_4.onComplete();
    }

    @Override
    public boolean isDisposed() {
        return this.c_4.isDisposed();
    }

    @Override
    public void dispose() {
        this.c_4.dispose();
    }
}
