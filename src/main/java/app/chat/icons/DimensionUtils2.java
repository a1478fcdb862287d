package app.chat.icons;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.obviren.mobile.R;

public class DimensionUtils2 {

    /** The share of the root view's height the keyboard must cover to count as open. */
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    public static int dpToPx(Context context, int dp) {
        return DimensionUtils.dpToPx(context, dp);
    }

    public static float floatDpToPx(Context context, float dp) {
        return DimensionUtils.px(context, dp);
    }

    /** A dimension resource in whole pixels. */
    public static int dimenToPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** A dimension resource in pixels, not rounded (for sizes such as text sizes). */
    public static float resolveDimension(Context context, int dimenRes) {
        return DimensionUtils.getDimension(context, dimenRes);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static ScreenSize getScreenSize(Context context) {
        return DimensionUtils.getScreenSize(context);
    }

    /** A debug line tagged with the caller's class name. */
    public static void log(Object caller, String message) {
        String tag = caller == null ? "DimensionUtils2" : caller.getClass().getSimpleName();
        Log.d(tag.isEmpty() ? caller.getClass().getName() : tag, String.valueOf(message));
    }

    /** Puts the text on the clipboard and says so in a toast. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The challenge of a login that needs a second factor: the "challenge" field of the error body. */
    public static String extractChallenge(Throwable throwable) {
        return DimensionUtils.errorBodyField(throwable, "challenge");
    }

    /** The mark put before a quoted chat message of the given media type; null for plain text. */
    public static String getPrefix(String type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case "picture":
                return "\uD83D\uDCF7";
            case "video":
            case "facebook":
                return "\uD83C\uDFA5";
            case "voice":
                return "\uD83C\uDFA4";
            case "audio":
                return "\uD83C\uDFB5";
            case "file":
                return "\uD83D\uDCCE";
            case "location":
                return "\uD83D\uDCCD";
            default:
                return null;
        }
    }

    /** HTML as spans, as a SpannableString so its spans can be read back. */
    public static Spanned fromHtml(String html) {
        return new SpannableString(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    }

    public static View getRootView(Activity activity) {
        Window window = activity.getWindow();
        return window == null ? null : window.getDecorView().getRootView();
    }

    /** True when the visible part of the window leaves out more than 15% of the root view. */
    public static boolean isKeyboardOpen(Activity activity) {
        View root = getRootView(activity);
        if (root == null || root.getHeight() == 0) {
            return false;
        }
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int hidden = root.getHeight() - visible.bottom;
        return hidden > root.getHeight() * KEYBOARD_MIN_SHARE;
    }

    /** Sets or clears window flags, e.g. FLAG_TRANSLUCENT_STATUS. */
    public static void setWindowFlag(Activity activity, int flags, boolean on) {
        Window window = activity.getWindow();
        if (on) {
            window.addFlags(flags);
        } else {
            window.clearFlags(flags);
        }
    }
}
