package app.web;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intent that opens an address in the browser; an address without a scheme is taken
 * as http. The intent starts a new task, so any Context can start it.
 */
public class WebIntentBuilder {
    private final String url;

    public WebIntentBuilder(String url) {
        this.url = url;
    }

    public Intent build() {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + url);
        }
        return new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
