package app.errors;

/**
 * The server refused the request, as when the user has no rights to what was asked.
 */
public class ServerException extends RuntimeException {
}
