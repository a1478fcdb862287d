package app.chat.icons;

/**
 * Text pieces for texts built outside the views: the mark of a cut text and string resources.
 */
public class TextHelper {

    /** Appended to a text that was cut short. */
    public static final String TRUNCATION_MARK = "\u2026";

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }
}
