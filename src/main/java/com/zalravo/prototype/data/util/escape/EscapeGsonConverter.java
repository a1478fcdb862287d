package com.zalravo.prototype.data.util.escape;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson the app writes its own files with (the dashboard's saved filters); HTML characters in
 * strings are escaped.
 */
public class EscapeGsonConverter {

    private final Gson gson = new GsonBuilder().create();

    public Gson getGson() {
        return gson;
    }
}
