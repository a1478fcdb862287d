package app.chat.icons;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTime;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class DimensionUtils {

    /** Whole pixels for dp, rounded to the nearest pixel (negative values too). */
    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(px(context, dp));
    }

    /** Pixels for dp, not rounded. */
    public static float px(Context context, float dp) {
        return dp * getDisplayMetrics(context).density;
    }

    /** A dimension resource in pixels, not rounded. */
    public static float getDimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    public static int color(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static ScreenSize getScreenSize(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (size) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return ScreenSize.SMALL;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return ScreenSize.LARGE;
            default:
                return ScreenSize.MEDIUM;
        }
    }

    /**
     * Draws the part of the view inside area (view coordinates) into a bitmap of the area's size.
     * An empty area gives a 1x1 bitmap.
     */
    public static Bitmap captureView(View view, Rect area) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, area.width()), Math.max(1, area.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-area.left, -area.top);
        view.draw(canvas);
        return bitmap;
    }

    /** A name as one display line: null reads as "", line breaks become spaces. */
    public static CharSequence toDisplayText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
    }

    /** Midnight at the start of the day (today for null), in the date's own zone. */
    public static DateTime getStartOfDay(DateTime date) {
        return (date != null ? date : DateTime.now()).withTimeAtStartOfDay();
    }

    /** The last millisecond of the day (today for null). */
    public static DateTime getEndOfDay(DateTime date) {
        return getStartOfDay(date).plusDays(1).minusMillis(1);
    }

    /**
     * The server's own words for a failed request: "detail", else "message", of the JSON error
     * body of the HTTP error in the throwable's cause chain. Null when there is none.
     */
    public static String extractMessage(Throwable throwable) {
        String detail = errorBodyField(throwable, "detail");
        return detail != null ? detail : errorBodyField(throwable, "message");
    }

    /**
     * A non-blank string field of the JSON error body of the first HTTP error in the cause chain,
     * or null. The body is peeked, not consumed, so later readers still get it.
     */
    static String errorBodyField(Throwable throwable, String field) {
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (!(t instanceof HttpException)) {
                continue;
            }
            Response<?> response = ((HttpException) t).response();
            ResponseBody body = response != null ? response.errorBody() : null;
            if (body == null) {
                return null;
            }
            try {
                JsonElement json = JsonParser.parseString(body.source().peek().readUtf8());
                if (!json.isJsonObject()) {
                    return null;
                }
                JsonObject object = json.getAsJsonObject();
                JsonElement value = object.get(field);
                if (value == null || !value.isJsonPrimitive()) {
                    return null;
                }
                String text = value.getAsString();
                return text.trim().isEmpty() ? null : text;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
