// Stand-in for the crash reporting SDK's crash analyzer (an outside service): it keeps the last
// crash it was given instead of analysing it for the SDK.
package app.instrument;

public final class CrashAnalyzer {
    private static Throwable lastAnalyzed;

    private CrashAnalyzer() {
    }

    public static void analyze(Throwable throwable) {
        lastAnalyzed = throwable;
    }

    public static Throwable lastAnalyzed() {
        return lastAnalyzed;
    }
}
