// Replacement for material-dialogs 0.9.x com.afollestad.materialdialogs.DialogAction (the served 0.9.6.0
// needs the old Android support libraries, which are not served): the three dialog buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
