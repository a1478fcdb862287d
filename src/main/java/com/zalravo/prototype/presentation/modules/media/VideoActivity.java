/*
 * A full-screen video activity built on ExoPlayer. onCreate inflates the layout that getLayoutId
 * names, binds the views, builds one player for the activity's life and starts the URL from the
 * intent, while a listener ties the progress container to buffering. The player is paused in
 * onStop and released, together with the bindings, in onDestroy.
 */
package com.zalravo.prototype.presentation.modules.media;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.icons.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.obviren.mobile.R;

/**
 * Plays one video, from the address in the extra "video_url", full screen with the player's controls; the progress
 * container shows while the video buffers. Named by AppComponent2 (injectVideoActivity), which gives it nothing yet.
 */
public class VideoActivity extends AppCompatActivity {

    public static final String EXTRA_VIDEO_URL = "video_url";

    @BindView(R.id.player)
    public PlayerView videoPlayer;

    @BindView(R.id.progressContainer)
    public View videoControls;

    public ExoPlayer player;
    public Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the bound views up in
        // the content view. A subclass layout, such as the one StoriesActivity uses, must
        // therefore also hold R.id.player and R.id.progressContainer.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        player = new ExoPlayer.Builder(this).build();
        videoPlayer.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Only STATE_BUFFERING shows the container; idle, ready and ended hide it.
                videoControls.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                videoControls.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.error_general_description, VideoActivity.this);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // Without the extra, nothing is loaded and the player stays idle.
        if (url != null) {
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
        unbinder.unbind();
    }
}
