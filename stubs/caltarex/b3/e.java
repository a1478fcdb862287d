// Stands for material-dialogs com.afollestad.materialdialogs.GravityEnum (minified name; the enum is final).
package caltarex.b3;

import com.afollestad.materialdialogs.GravityEnum;

public enum e {
    START,
    CENTER,
    END;

    public GravityEnum real() {
        return GravityEnum.valueOf(name());
    }
}
