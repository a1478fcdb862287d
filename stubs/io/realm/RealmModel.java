// Stand-in for Realm's io.realm.RealmModel (Realm is not served here): the marker interface of a Realm model class; the models are plain objects here.
package io.realm;

public interface RealmModel {
}
