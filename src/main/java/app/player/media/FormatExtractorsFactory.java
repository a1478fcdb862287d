/*
 * Extractor factory bound to one Format: the no-argument createExtractors passes that format to
 * DefaultMediaSourceFactory.a, and the Uri/map overload hands this factory to
 * ExtractorsFactoryCompat.
 */
package app.player.media;

import android.net.Uri;

import app.extractor.ExtractorsFactoryCompat;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import java.util.Map;

public final class FormatExtractorsFactory implements ExtractorsFactory {
    /**
     * Set once in the constructor and read on each no-argument createExtractors call.
     */
    public final Format format;

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryCompat.createExtractors(this, uri, map);
    }

    public FormatExtractorsFactory(Format format) {
        this.format = format;
    }

    @Override
    public final Extractor[] createExtractors() {
        return DefaultMediaSourceFactory.a(this.format);
    }
}
