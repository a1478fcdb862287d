package app.shortcut;

/**
 * A shortcut entry, named by the class it opens.
 */
public class Shortcut {

    private String className;

    public String getClassName() {
        return className;
    }
}
