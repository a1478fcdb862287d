/*
 * Static entry points named after ExoPlayer video renderer events, such as dropped frames, the
 * first rendered frame, decoder setup, size changes and errors. Each takes a
 * VideoRendererEventListener first. All bodies are empty, so calls never reach the listener and
 * keep no state.
 */
package caltarex.videoevents;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

public final class VideoRendererEventCalls {
  public static void onVideoFramesDropped(
      VideoRendererEventListener listener,
      int droppedFrames,
      long elapsedMs) {}
  
  /**
   * output is typed Object, so any output value is accepted without a check.
   */
  public static void onVideoRenderedFirstFrame(
      VideoRendererEventListener listener,
      Object output,
      long renderTimeMs) {}

  public static void onVideoCodecError(VideoRendererEventListener listener, Exception e) {}
  
  public static void onVideoDecoderInitialized(
      VideoRendererEventListener listener,
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {}

  public static void onVideoDecoderInitializing(
      VideoRendererEventListener listener,
      String decoderName) {}

  public static void onVideoEnabled(
      VideoRendererEventListener listener,
      DecoderCounters counters) {}

  public static void onVideoDisabled(
      VideoRendererEventListener listener,
      DecoderCounters counters) {}

  /**
   * Receives the summed processing offset and the frame count as separate values, and nothing here
   * combines them.
   */
  public static void onVideoFrameProcessingOffset(
      VideoRendererEventListener listener,
      long totalProcessingOffsetUs,
      int frameCount) {}

  /**
   * Deprecated form that lacks the DecoderReuseEvaluation argument of
   * onVideoInputFormatChangedWithReuse.
   */
  @Deprecated
  public static void onVideoInputFormatChanged(
      VideoRendererEventListener listener,
      Format format) {}

  public static void onVideoInputFormatChangedWithReuse(
      VideoRendererEventListener listener,
      Format format,
      DecoderReuseEvaluation evaluation) {}

  public static void onVideoSizeChanged(
      VideoRendererEventListener listener,
      VideoSize videoSize) {}
}
