package app.suggestion;

/**
 * A legal-entity search as the requisites fields ask for it. The classes that fill it in are not
 * in the build yet, so it has no members.
 */
public class NetworkRequest {
}
