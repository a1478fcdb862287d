// Stand-in for Realm's io.realm.internal.RealmObjectProxy (Realm is not served here): the interface of Realm-managed proxies; no plain model object implements it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
