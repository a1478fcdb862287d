// Stand-in for the TalksLastMessageRealmProxyInterface that Realm's annotation processor generates (Realm is not served here):
// the realmGet$/realmSet$ accessors of each field of app.talks.model.TalksLastMessage, which the model itself implements.
package io.realm;

public interface TalksLastMessageRealmProxyInterface {

    String realmGet$author();

    String realmGet$id();

    String realmGet$lastMessageAt();

    String realmGet$profileAvatar();

    String realmGet$text();

    void realmSet$author(String value);

    void realmSet$id(String value);

    void realmSet$lastMessageAt(String value);

    void realmSet$profileAvatar(String value);

    void realmSet$text(String value);
}
