// Stand-in for the crash reporting SDK's settings (an outside service): whether crash reporting is on,
// which it is unless turned off.
package app.sdk;

public final class SdkSettings {
    private static boolean crashReportingEnabled = true;

    private SdkSettings() {
    }

    public static boolean isCrashReportingEnabled() {
        return crashReportingEnabled;
    }

    public static void setCrashReportingEnabled(boolean enabled) {
        crashReportingEnabled = enabled;
    }
}
