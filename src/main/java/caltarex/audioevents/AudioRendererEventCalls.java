/*
 * Gives static entry points named after ExoPlayer audio renderer events, such as decoder setup,
 * enable and disable, format changes, underruns and errors. Each takes an
 * AudioRendererEventListener first, then the values of one event. Every method body is empty, so a
 * call never reaches the listener and keeps no state, and the methods can be called in any order.
 */
package caltarex.audioevents;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public final class AudioRendererEventCalls {
    public static void onAudioCodecError(AudioRendererEventListener listener, Exception e) {}
  
    public static void onAudioDecoderInitialized(
            AudioRendererEventListener listener,
            String decoderName,
            long initializedTimestampMs,
            long initializationDurationMs) {}

    public static void onAudioDecoderInitializing(
          AudioRendererEventListener listener,
          String decoderName) {}

    public static void onAudioEnabled(
          AudioRendererEventListener listener,
          DecoderCounters counters) {}

    public static void onAudioDisabled(
          AudioRendererEventListener listener,
          DecoderCounters counters) {}

    /**
     * Deprecated form of the format-change entry point. It lacks the DecoderReuseEvaluation
     * argument that onAudioInputFormatChangedWithReuse also takes.
     */
    @Deprecated
    public static void onAudioInputFormatChanged(
          AudioRendererEventListener listener,
          Format format) {}

    public static void onAudioInputFormatChangedWithReuse(
          AudioRendererEventListener listener,
          Format format,
          DecoderReuseEvaluation evaluation) {}

    public static void onAudioPositionAdvancing(
          AudioRendererEventListener listener,
          long playoutStartSystemTimeMs) {}

    public static void onAudioSinkError(AudioRendererEventListener listener, Exception e) {}

    /**
     * Takes the buffer size both as an int and as a long, plus the time since the last feed. All
     * three are ignored, like every argument in this class.
     */
    public static void onAudioUnderrun(
          AudioRendererEventListener listener,
          int bufferSize,
          long bufferSizeMs,
          long elapsedSinceLastFeedMs) {}

    public static void onAudioSkipSilenceEnabledChanged(
          AudioRendererEventListener listener,
          boolean skipSilenceEnabled) {}
}
