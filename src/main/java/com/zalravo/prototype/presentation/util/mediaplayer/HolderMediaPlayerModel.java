package com.zalravo.prototype.presentation.util.mediaplayer;

import media.holder.MediaPlayerCommand;

/**
 * One audio the player plays (its address and title), and the latest command the player sends about it.
 */
public class HolderMediaPlayerModel {

    private final String url;
    private final String title;
    private MediaPlayerCommand holderMediaPlayerCommand;

    public HolderMediaPlayerModel(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public MediaPlayerCommand getHolderMediaPlayerCommand() {
        return holderMediaPlayerCommand;
    }

    public HolderMediaPlayerModel withCommand(MediaPlayerCommand command) {
        HolderMediaPlayerModel model = new HolderMediaPlayerModel(url, title);
        model.holderMediaPlayerCommand = command;
        return model;
    }
}
