/*
 * Holds one user's typing indicator: user id, display name, typing flag and an optional UUID.
 * create makes id-based events that start typing with a random UUID. createLegacy makes events
 * with no id that are not typing. Equality normally compares user ids; hashCode uses only the user
 * id.
 */
package caltarex.typing;

import java.util.UUID;

public class TypingEvent {
    public String amoUserId;
    public String name;
    public boolean inTyping;

    public UUID id;
    public boolean useId;

    public TypingEvent(String amoUserId, String name, boolean inTyping, UUID id, boolean useId) {
        this.amoUserId = amoUserId;
        this.inTyping = inTyping;
        this.name = name;
        this.id = id;
        this.useId = useId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TypingEvent)) return false;

        TypingEvent that = (TypingEvent) o;

        // Only when both events use ids and their typing flags differ are they compared by UUID,
        // via its string form. For example, an event from create and a copy of it with typing set
        // to false are equal, while a fresh create for the same user is not. Matching flags fall
        // through to the user id comparison.
        if (that.isUseId() && this.isUseId() && (that.isInTyping() != this.isInTyping())) {
            return that.getId() != null && this.getId() != null && this.getId().toString().equals(that.getId().toString());
        }

        return this.getAmoUserId() != null
                ? this.getAmoUserId().equals(that.getAmoUserId())
                : that.getAmoUserId() == null;
    }

    public static TypingEvent createLegacy(String amoUserId, String name) {
        return new TypingEvent(amoUserId, name, false, null, false);
    }

    public static TypingEvent create(String amoUserId, String name) {
        return new TypingEvent(amoUserId, name, true, UUID.randomUUID(), true);
    }

    public String getAmoUserId() {
        return amoUserId;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isInTyping() {
        return inTyping;
    }

    public boolean isUseId() {
        return useId;
    }

    public void setInTyping(boolean inTyping) {
        this.inTyping = inTyping;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        return this.getAmoUserId() != null ? this.getAmoUserId().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TypingEvent{" +
                "amoJoUserId='" + amoUserId + '\'' +
                ", name='" + name + '\'' +
                ", inTyping=" + inTyping +
                ", id=" + id +
                ", useId=" + useId +
                '}';
    }
}
