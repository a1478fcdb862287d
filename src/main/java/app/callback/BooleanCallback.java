package app.callback;

/**
 * Hands one result back to whoever asked for it: a picked position, entered text, loaded values
 * (null when loading failed).
 */
public interface BooleanCallback<T> {
    void onResult(T result);
}
