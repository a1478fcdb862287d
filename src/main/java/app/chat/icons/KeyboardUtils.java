/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager. Most of them post
 * the call to a view's message queue after a delay in milliseconds. The Activity-based hide looks
 * for a window token on the focused view, falling back to the content root. The named shortcuts
 * fix the delay at 0 or 10 ms.
 */
package app.chat.icons;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalravo.prototype.presentation.di.ZalravoApp;

public class KeyboardUtils {

    public static void hideKeyboardAfter(Activity activity, int ms) {
        if (activity != null) {
            View view;
            // With no focused view, the content root still supplies a window token, so the
            // keyboard can be hidden anyway.
            if (activity.getCurrentFocus()==null)
                view=activity.findViewById(android.R.id.content);
            else
            	view = activity.getCurrentFocus();
            if (view != null) {
                final View _view = view;
                view.postDelayed(() -> {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(_view.getWindowToken(), 0);
                }, ms);
            }
        }
    }
    /**
     * Shows the keyboard at once for the focused view; with no focused view nothing happens.
     */
    public static void showKeyboardNow(Activity activity) {
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                final InputMethodManager inputMethodManager=(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view,0);
            }
        }
    }
    public static void showKeyboardAfter(View view, int ms) {
        if (view != null) {
            final Context context = view.getContext();
            // The show call is posted only when the view actually takes focus, because
            // showSoftInput acts on the focused view.
            if (view.requestFocus()) {
                view.postDelayed(() -> ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view,InputMethodManager.SHOW_IMPLICIT), ms);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboardAfter(activity, 0);
    }

    // Closes the keyboard at once, e.g. when a list starts to scroll.
    public static void closeKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideKeyboardSoon(Activity activity) {
        hideKeyboardAfter(activity, 10);
    }
    /**
     * Takes the InputMethodManager from the application context, so it works from a bare view
     * without an Activity.
     */
    public static void hideKeyboardFromView(View view, int ms) {
        if (view != null) {
                view.postDelayed(() -> ((InputMethodManager) ZalravoApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0), ms);
            }
    }
    public static void showKeyboardSoon(View view) {
        showKeyboardAfter(view, 10);
    }
}
