// Stand-in for the crash reporting SDK's crash report (an outside service): a crash of a type, which
// save() keeps in memory instead of writing it for the SDK to send.
package app.instrument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CrashData {
    private static final List<CrashData> SAVED = new ArrayList<>();

    private final Throwable throwable;
    private final Type type;

    private CrashData(Throwable throwable, Type type) {
        this.throwable = throwable;
        this.type = type;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Type getType() {
        return type;
    }

    public void save() {
        SAVED.add(this);
    }

    public static List<CrashData> saved() {
        return Collections.unmodifiableList(SAVED);
    }

    public enum Type {
        CrashShield
    }

    public static final class Builder {
        private Builder() {
        }

        public static CrashData build(Throwable throwable, Type type) {
            return new CrashData(throwable, type);
        }
    }
}
