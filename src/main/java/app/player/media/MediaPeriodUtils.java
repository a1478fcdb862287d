/*
 * Ignores both arguments and returns the shared immutable empty list, so callers cannot add to the
 * result.
 */
package app.player.media;

import com.google.android.exoplayer2.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public final class MediaPeriodUtils {
    public static List getEmptyMediaPeriodList(MediaPeriod mediaPeriod, List list) {
        return Collections.emptyList();
    }
}
