package app.chat.icons;

import androidx.core.content.ContextCompat;

import com.zalravo.prototype.presentation.di.ZalravoApp;

/**
 * Colours read from resources through the app context.
 */
public class ColorUtils {

    /**
     * The colour value of a colour resource.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ZalravoApp.getAppContext(), colorRes);
    }
}
