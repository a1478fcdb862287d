package app.chat.icons;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.zalravo.prototype.presentation.di.ZalravoApp;

public class ColorResolver {

    /** The colour resource's value through the app context. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ZalravoApp.getAppContext(), colorRes);
    }

    /** The colour resource as "#RRGGBB", or "#AARRGGBB" when it is not opaque. */
    public static String getColorHex(int colorRes) {
        int color = getColor(colorRes);
        if (Color.alpha(color) == 0xFF) {
            return String.format("#%06X", color & 0xFFFFFF);
        }
        return String.format("#%08X", color);
    }

    public static int parseColor(String color) {
        return Color.parseColor(toColorHex(color));
    }

    /**
     * A hex colour as the server sends it ("fc0", "#ffcc00", " FFCC00 ") in the form
     * Color.parseColor reads: '#' added, three-digit shorthand expanded. Null or blank gives null.
     */
    public static String toColorHex(String color) {
        if (color == null || color.trim().isEmpty()) {
            return null;
        }
        String hex = color.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if (hex.length() == 3 || hex.length() == 4) {
            StringBuilder expanded = new StringBuilder();
            for (char c : hex.toCharArray()) {
                expanded.append(c).append(c);
            }
            hex = expanded.toString();
        }
        return "#" + hex;
    }
}
