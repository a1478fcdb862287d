/*
 * Read-only contract for items exposing an id, name, color string and integer type.
 */
package caltarex.fieldmodel;

public interface NamedColorItem {
    String getId();
    String getName();
    String getColor();
    int getIntType();
}
