package app.errors;

/**
 * The account belongs to the first version of the service, which this app does not open.
 */
public class AccountVersionException extends RuntimeException {
}
