package com.zalravo.prototype.data.repository.account;

import caltarex.zi0.e;
import rx.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells the screens that the current account changed (a switch to another account, or the same
 * account reloaded with new settings), so that they reload what they show.
 */
@Singleton
public class AccountChangedHandler {

    private final PublishSubject<Boolean> changes = PublishSubject.create();

    @Inject
    public AccountChangedHandler() {
    }

    // true for each change after subscribing.
    public e<Boolean> observe() {
        return e.wrap(changes.asObservable());
    }

    public void onAccountChanged() {
        changes.onNext(true);
    }
}
