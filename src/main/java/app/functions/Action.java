package app.functions;

/**
 * An action with no argument and no result, run later (after a permission is granted or denied).
 */
public interface Action {

    void call();
}
