package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.instrument.CrashData;

import org.junit.Test;

/** The crash reporter records a caught crash and its sender only once it is enabled. */
public class CrashReporterTest {

    @Test
    public void aCrashIsRecordedWithItsSenderOnceEnabled() {
        Object before = new Object();
        CrashReporter.reportCrash(new IllegalStateException("before"), before);
        assertFalse(CrashReporter.isReported(before));
        int saved = CrashData.saved().size();

        CrashReporter.enable();
        Object sender = new Object();
        IllegalStateException crash = new IllegalStateException("caught");
        CrashReporter.reportCrash(crash, sender);

        assertTrue(CrashReporter.isReported(sender));
        assertEquals(saved + 1, CrashData.saved().size());
        assertEquals(crash, CrashData.saved().get(saved).getThrowable());
        assertEquals(CrashData.Type.CrashShield, CrashData.saved().get(saved).getType());
    }
}
