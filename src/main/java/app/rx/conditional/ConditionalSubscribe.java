/*
 * Implements e.a so that the source is subscribed only while two Func0<Boolean> checks allow it.
 * The subscribe check is read once per call, and the completion check is read after every
 * completion of the source. Each subscription to the source uses a fresh l whose callbacks forward
 * to one shared ConditionalSubscriber. That subscriber passes values and errors straight
 * downstream and decides on each completion whether to start over. A single SerialSubscription,
 * added to the downstream subscriber, holds the current inner subscriber.
 */
package app.rx.conditional;

import rx.functions.Func0;
import caltarex.zi0.e;
import caltarex.zi0.f;
import caltarex.zi0.l;

/**
 * Subscribes to the source only if the first condition holds, and subscribes
 * again each time the source completes while the second condition holds.
 */
public final class ConditionalSubscribe<T> implements e.a<T> {
    public final Func0<Boolean> conditionOnCompleted;
    public final Func0<Boolean> conditionOnSubscribe;
    public final e<? extends T> source;

    public ConditionalSubscribe(e<? extends T> source, Func0<Boolean> conditionOnSubscribe, Func0<Boolean> conditionOnCompleted) {
        this.source = source;
        this.conditionOnSubscribe = conditionOnSubscribe;
        this.conditionOnCompleted = conditionOnCompleted;
    }

    @Override
    public void call(final l<? super T> subscriber) {
        boolean shouldSubscribe;
        // A throwing condition is reported downstream as an error, and the source is not
        // subscribed.
        try {
            shouldSubscribe = this.conditionOnSubscribe.call().booleanValue();
        } catch (Throwable error) {
            subscriber.onError(error);
            return;
        }
        if (shouldSubscribe) {
            // The SerialSubscription is added downstream before the source is subscribed.
            // Unsubscribing downstream therefore also unsubscribes whichever inner subscriber it
            // currently holds.
            final rx.subscriptions.SerialSubscription serialSubscription = new rx.subscriptions.SerialSubscription();
            subscriber.add(serialSubscription);
            final ConditionalSubscriber conditionalSubscriber = new ConditionalSubscriber(subscriber, serialSubscription);
            l<T> innerSubscriber = new l<T>() {
                @Override
                public void onCompleted() {
                    conditionalSubscriber.onCompleted();
                }

                @Override
                public void onError(Throwable error) {
                    conditionalSubscriber.onError(error);
                }

                @Override
                public void onNext(T value) {
                    conditionalSubscriber.onNext(value);
                }
            };
            serialSubscription.set(innerSubscriber);
            this.source.Y0(innerSubscriber);
        } else {
            // With the first condition false, the subscriber completes at once without any value.
            subscriber.onCompleted();
        }
    }

    public final class ConditionalSubscriber implements f<T> {
        public final l<? super T> subscriber;
        public final rx.subscriptions.SerialSubscription subscription;

        public ConditionalSubscriber(l<? super T> subscriber, rx.subscriptions.SerialSubscription subscription) {
            this.subscriber = subscriber;
            this.subscription = subscription;
        }

        @Override
        public void onCompleted() {
            boolean shouldResubscribe;
            try {
                // Example: if the completion check returns true, true, then false, the source runs
                // three times in a row, and downstream sees a single completion after the third
                // run.
                shouldResubscribe = ConditionalSubscribe.this.conditionOnCompleted.call().booleanValue();
            } catch (Throwable error) {
                this.subscriber.onError(error);
                return;
            }
            if (shouldResubscribe) {
                l<T> resubscriber = new l<T>() {
                    @Override
                    public void onCompleted() {
                        ConditionalSubscriber.this.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ConditionalSubscriber.this.onError(error);
                    }

                    @Override
                    public void onNext(T value) {
                        ConditionalSubscriber.this.onNext(value);
                    }
                };
                // SerialSubscription.set unsubscribes the previously held subscriber, so only the
                // newest run stays attached.
                this.subscription.set(resubscriber);
                ConditionalSubscribe.this.source.Y0(resubscriber);
            } else {
                this.subscriber.onCompleted();
            }
        }

        @Override
        public void onError(Throwable error) {
            // Errors bypass both conditions, so no resubscription follows an error.
            this.subscriber.onError(error);
        }

        @Override
        public void onNext(T value) {
            this.subscriber.onNext(value);
        }
    }
}
