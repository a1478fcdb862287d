package app.digest;

/**
 * Handed out by AppComponent.digestStore(); nothing calls any member of it, so it has none.
 */
public class DigestStore {
}
