package shared.messenger;

/**
 * An entity placed in time by its date in milliseconds.
 */
public interface MessengerEntity {
    long getLongDate();
}
