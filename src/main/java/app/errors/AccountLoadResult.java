package app.errors;

/**
 * Handed to PresenterLifecycle's onSuccess and onAccountLoaded; nothing reads any member of it, so
 * it has none.
 */
public class AccountLoadResult {
}
