package app.data;

/**
 * Handed out by AppComponent2.getHttpClient(); nothing calls any member of it, so it has none.
 */
public class HttpClient {
}
