/*
 * Static entry points for AudioSink position advance, player id assignment and routing to an
 * android AudioDeviceInfo. Each takes the sink first and has an empty body, so it has no effect.
 */
package caltarex.audioevents;

import android.media.AudioDeviceInfo;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkEventCalls {
    public static void onAudioSinkPositionAdvancing(AudioSink audioSink, long positionUs) {}
  
    public static void onAudioSinkPlayerIdSet(
          AudioSink audioSink,
          PlayerId playerId) {}

    public static void onAudioSinkRoutingChanged(
          AudioSink audioSink,
          AudioDeviceInfo routedDevice) {}
}
