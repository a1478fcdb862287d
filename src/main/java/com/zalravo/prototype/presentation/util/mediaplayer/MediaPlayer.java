package com.zalravo.prototype.presentation.util.mediaplayer;

import android.media.AudioAttributes;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import media.holder.MediaPlayerCommand;
import media.holder.PositionCommand;
import media.holder.ProgressCommand;
import media.holder.SourceCommand;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The app's one audio player (voice messages and call records in lists): plays one audio at a time from its
 * address and tells, through observeCommands, its progress each second, the position after a seek, the end of
 * playback, and a source it could not play.
 */
public class MediaPlayer {

    private final PublishSubject<HolderMediaPlayerModel> commands = PublishSubject.create();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private android.media.MediaPlayer player;
    private HolderMediaPlayerModel current;
    private boolean prepared;
    private boolean paused;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                send(new ProgressCommand(player.getCurrentPosition() / 1000, player.getDuration() / 1000));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public Observable<HolderMediaPlayerModel> observeCommands() {
        return commands;
    }

    /**
     * Starts the model's audio once it is prepared, in place of whatever played before.
     */
    public void play(HolderMediaPlayerModel model) {
        stop();
        current = model;
        paused = false;
        prepared = false;
        player = new android.media.MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (!paused) {
                mp.start();
                handler.post(progressTick);
            }
        });
        player.setOnSeekCompleteListener(mp -> send(new PositionCommand(mp.getCurrentPosition() / 1000)));
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTick);
            send(new MediaPlayerCommand(MediaPlayerCommand.COMPLETED));
        });
        player.setOnErrorListener((mp, what, extra) -> {
            send(new SourceCommand(model.getUrl()));
            return true;
        });
        try {
            player.setDataSource(model.getUrl());
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            send(new SourceCommand(model.getUrl()));
        }
    }

    /**
     * The next audio, after the caller stopped the one before.
     */
    public void playNext(HolderMediaPlayerModel model) {
        play(model);
    }

    /**
     * Pauses what plays or resumes what is paused; true when it plays afterwards.
     */
    public boolean togglePlayback() {
        if (isPlaying()) {
            pause();
            return false;
        }
        resume();
        return true;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(progressTick);
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        paused = false;
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            handler.post(progressTick);
        }
    }

    /**
     * To the given second of the current audio.
     */
    public void seekTo(int position) {
        if (player != null && prepared) {
            player.seekTo(position * 1000);
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            if (prepared && player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        prepared = false;
    }

    /**
     * Stops and forgets the current audio.
     */
    public void release() {
        stop();
        current = null;
        paused = false;
    }

    /**
     * The address of the audio being played or paused; null when there is none.
     */
    public String getCurrentId() {
        return current == null ? null : current.getUrl();
    }

    public boolean isPaused() {
        return player != null && paused;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    private void send(MediaPlayerCommand command) {
        if (current != null) {
            commands.onNext(current.withCommand(command));
        }
    }
}
