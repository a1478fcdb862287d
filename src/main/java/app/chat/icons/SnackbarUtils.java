/*
 * Shows a Snackbar with a white background and an action button in the accent colour; a null
 * anchor view shows nothing.
 */
package app.chat.icons;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.obviren.mobile.R;

public class SnackbarUtils {
    public static void showSnackbar(View v, String text, String actionButton, int duration, View.OnClickListener clickListener) {
        if(v == null) {
            return;
        }

        // duration goes straight to Snackbar.make, so it takes the Snackbar LENGTH constants or a
        // time in milliseconds.
        Snackbar
                .make(v, text, duration)
                .setActionTextColor(ColorResolver.getColor( R.color.colorAccent ))
                .setAction(actionButton, clickListener)
                .setBackgroundTint(Color.WHITE)
                .show();
    }
}
