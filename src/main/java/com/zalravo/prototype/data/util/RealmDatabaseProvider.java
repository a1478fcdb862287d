package com.zalravo.prototype.data.util;

import app.chat.icons.Logger;

import caltarex.zi0.e;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import rx.Observable;
import rx.functions.Func1;

/**
 * Runs one piece of database work in a transaction of the configured Realm, when subscribed: the
 * work's result is emitted; a failure cancels the transaction, is logged under the caller's tag
 * and emitted as the error.
 */
public final class RealmDatabaseProvider {

    private RealmDatabaseProvider() {
    }

    public static <T> e<T> getInstance(RealmConfiguration configuration, Func1<Realm, T> work, String tag) {
        return e.q(() -> {
            final Realm realm = Realm.getInstance(configuration);
            try {
                realm.beginTransaction();
                final T result = work.call(realm);
                realm.commitTransaction();
                return Observable.just(result);
            } catch (Throwable throwable) {
                realm.cancelTransaction();
                Logger.log(tag, throwable.getMessage());
                return Observable.error(throwable);
            } finally {
                realm.close();
            }
        });
    }
}
