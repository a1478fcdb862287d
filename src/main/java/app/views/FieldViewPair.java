package app.views;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one field row: the value view, its caption and the error line under it (a row may
 * have no error line, then getError returns null).
 */
public interface FieldViewPair<V extends View, C extends View> {
    V getValue();

    C getCaption();

    TextView getError();
}
