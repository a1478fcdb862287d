// Replacement for material-dialogs 0.9.x com.afollestad.materialdialogs.GravityEnum (the served 0.9.6.0
// needs the old Android support libraries, which are not served).
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum GravityEnum {
    START,
    CENTER,
    END;

    public int getGravityInt() {
        switch (this) {
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }
}
