/*
 * Keeps the display's scaled density in static fields and multiplies sizes by it; initialize2 must
 * be called first, or every conversion throws IllegalStateException.
 */
package app.display;

import android.content.Context;

public class DensityScale {

    public static boolean initialized;
    public static float scaledDensity = 3;

    public static void initialize2(Context context) {
        initialized = true;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float toScaledPixels(float sizeValue) {
        checkInitialized();

        // With a scaled density of 2.0, an input of 14 becomes 28.
        return sizeValue * scaledDensity;
    }

    public static void checkInitialized() throws IllegalStateException {
        if (!initialized) {
            throw new IllegalStateException("Missing call to GenericFunctions::initialize()");
        }
    }

}
