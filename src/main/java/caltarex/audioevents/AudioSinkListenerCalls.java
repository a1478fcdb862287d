/*
 * Static entry points for AudioSink.Listener errors, skipped silence, offload start and offload
 * position updates. Each takes the listener first, and the empty bodies never call it.
 */
package caltarex.audioevents;

import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkListenerCalls {
  public static void onAudioSinkListenerError(AudioSink.Listener listener, Exception e) {}

  public static void onAudioSinkSilenceSkipped(AudioSink.Listener listener) {}
  
  public static void onAudioSinkOffloadStarted(AudioSink.Listener listener) {}

  public static void onAudioSinkOffloadTimeUpdate(
          AudioSink.Listener listener,
          long positionUs) {}
}
