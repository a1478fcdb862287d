/*
 * Holds Metadata.Entry conversion helpers whose bodies do no work: toBytes and toFormat return
 * null, and populateMetadata leaves the builder unchanged.
 */
package app.media.metadata;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public final class ExoMetadataUtils {
    public static byte[] toBytes(Metadata.Entry entry) {
        return null;
    }

    public static Format toFormat(Metadata.Entry entry) {
        return null;
    }

    public static void populateMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
    }
}
