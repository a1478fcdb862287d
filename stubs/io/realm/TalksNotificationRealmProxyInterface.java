// Stand-in for the TalksNotificationRealmProxyInterface that Realm's annotation processor generates (Realm is not served here):
// the realmGet$/realmSet$ accessors of each field of app.talks.model.TalksNotification, which the model itself implements.
package io.realm;

/**
 * Twenty getter and setter pairs. Three of them carry other model types: TalksLastMessage as body,
 * NotificationEntity2 as entity and ReactionModel as lastReaction.
 */
public interface TalksNotificationRealmProxyInterface {

    String realmGet$accountId();

    app.talks.model.TalksLastMessage realmGet$body();

    String realmGet$chatId();

    String realmGet$chatSource();

    String realmGet$contactId();

    app.talks.model.NotificationEntity2 realmGet$entity();

    String realmGet$externalId();

    long realmGet$firstUnansweredMessageAt();

    String realmGet$id();

    boolean realmGet$isFake();

    boolean realmGet$isFavorite();

    boolean realmGet$isOnline();

    boolean realmGet$isReacted();

    boolean realmGet$isRead();

    app.inbox.presentation.ReactionModel realmGet$lastReaction();

    String realmGet$preview();

    int realmGet$socketType();

    String realmGet$sourceId();

    String realmGet$status();

    double realmGet$time();

    void realmSet$accountId(String value);

    void realmSet$body(app.talks.model.TalksLastMessage value);

    void realmSet$chatId(String value);

    void realmSet$chatSource(String value);

    void realmSet$contactId(String value);

    void realmSet$entity(app.talks.model.NotificationEntity2 value);

    void realmSet$externalId(String value);

    void realmSet$firstUnansweredMessageAt(long value);

    void realmSet$id(String value);

    void realmSet$isFake(boolean value);

    void realmSet$isFavorite(boolean value);

    void realmSet$isOnline(boolean value);

    void realmSet$isReacted(boolean value);

    void realmSet$isRead(boolean value);

    void realmSet$lastReaction(app.inbox.presentation.ReactionModel value);

    void realmSet$preview(String value);

    void realmSet$socketType(int value);

    void realmSet$sourceId(String value);

    void realmSet$status(String value);

    void realmSet$time(double value);
}
