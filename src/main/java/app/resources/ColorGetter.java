package app.resources;

/**
 * Resolves a colour resource to its colour value.
 */
public interface ColorGetter {
    int getColor(int colorRes);
}
