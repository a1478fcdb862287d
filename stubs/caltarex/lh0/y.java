// Stands for OkHttp's okhttp3.MultipartBody (minified name; c = MultipartBody.Part). Both are final, so y.c
// carries the Part it stands for; no minified members are called.
package caltarex.lh0;

import okhttp3.MultipartBody;

public final class y {
    private y() {
    }

    public static final class c {
        private final MultipartBody.Part part;

        public c(MultipartBody.Part part) {
            this.part = part;
        }

        public MultipartBody.Part part() {
            return part;
        }
    }
}
