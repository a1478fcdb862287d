/*
 * Helpers for MediaSource that give fixed answers or fill in a default argument.
 */
package app.player.media;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class MediaSourceUtils {
    public static Timeline getTimeline(MediaSource mediaSource) {
        // Null for every source, so callers must handle a missing timeline.
        return null;
    }

    public static boolean isSingleWindow(MediaSource mediaSource) {
        return true;
    }

    @Deprecated
    public static void prepareSource(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, TransferListener transferListener) {
        // Supplies PlayerId.UNSET as the player id for the three-argument prepareSource.
        mediaSource.prepareSource(mediaSourceCaller, transferListener, PlayerId.UNSET);
    }
}
