// Stands for material-dialogs com.afollestad.materialdialogs.DialogAction (minified name; the enum is final).
package caltarex.b3;

import com.afollestad.materialdialogs.DialogAction;

public enum b {
    POSITIVE,
    NEUTRAL,
    NEGATIVE;

    public DialogAction real() {
        return DialogAction.valueOf(name());
    }

    public static b of(DialogAction action) {
        return valueOf(action.name());
    }
}
