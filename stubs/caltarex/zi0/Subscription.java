// Second minified name of RxJava 1 rx.Subscription, as the app calls it; is an rx.Subscription.
package caltarex.zi0;

public interface Subscription extends rx.Subscription {
}
