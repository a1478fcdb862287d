package app.api;

/**
 * The server's answer to an upload or a created task. Its callers only pass it on, so it has no
 * members yet.
 */
public class ApiResult {
}
