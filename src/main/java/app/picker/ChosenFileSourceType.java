package app.picker;

/**
 * Where a picked file is read from: through the content resolver (its resolver uri) or from a
 * path on the device (its original path).
 */
public enum ChosenFileSourceType {
    FROM_RESOLVER,
    FROM_PATH
}
