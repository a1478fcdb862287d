// Stand-in for Huawei AppGallery Connect's com.huawei.agconnect.config.AGConnectServicesConfig, under the name the
// app uses (HMS is not served here): the app's agconnect-services values by path ("client/app_id"); this build
// carries no such file, so every value is null.
package app.hms;

import android.content.Context;

public class AppConfig {
    private AppConfig() {
    }

    public static AppConfig getInstance(Context context) {
        return new AppConfig();
    }

    public String getString(String path) {
        return null;
    }
}
