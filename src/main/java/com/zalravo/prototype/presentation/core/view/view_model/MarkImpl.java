package com.zalravo.prototype.presentation.core.view.view_model;

import java.io.Serializable;

/**
 * The badge on a header section: its text and colours, and for the tasks section the time of the
 * closest task (0 when there is none).
 */
public class MarkImpl implements Serializable {
    private final String text;
    private final int textColor;
    private final int backgroundColor;
    private long closestTask;

    /**
     * A badge of one colour: the text has that colour and there is no background.
     */
    public MarkImpl(String text, int color) {
        this(text, color, 0);
    }

    public MarkImpl(String text, int textColor, int backgroundColor) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public long getClosestTask() {
        return closestTask;
    }

    public void setClosestTask(long closestTask) {
        this.closestTask = closestTask;
    }
}
