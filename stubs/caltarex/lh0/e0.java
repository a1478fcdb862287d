// Stands for OkHttp's okhttp3.ResponseBody (minified name): carries the body it stands for; no
// minified members are called.
package caltarex.lh0;

import okhttp3.ResponseBody;

public final class e0 {
    private final ResponseBody body;

    public e0(ResponseBody body) {
        this.body = body;
    }

    public ResponseBody body() {
        return body;
    }
}
