package com.zalravo.prototype.presentation.modules.media;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.obviren.mobile.R;

/**
 * A story opened from the feed: the extra "type" says what it shows. A "video" story plays the address in
 * "video_url" as VideoActivity does; the image container above the player is for the stories that are not
 * videos and stays hidden for a video.
 */
public class StoriesActivity extends VideoActivity {

    @BindView(R.id.fragment_container)
    public ViewGroup imageContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = "video".equals(getIntent().getStringExtra("type"));
        imageContainer.setVisibility(video ? View.GONE : View.VISIBLE);
        videoPlayer.setVisibility(video ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stories;
    }
}
