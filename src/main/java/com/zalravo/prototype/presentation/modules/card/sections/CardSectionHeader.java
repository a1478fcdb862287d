package com.zalravo.prototype.presentation.modules.card.sections;

import com.zalravo.prototype.presentation.core.view.view_model.HeaderSection;
import com.zalravo.prototype.presentation.core.view.view_model.MarkImpl;

import java.io.Serializable;

/**
 * A section button of the card header: its title, the navigation id that keys it in the header
 * model's sections map, the button background, and its position among the buttons (the header
 * shows them sorted by position).
 */
public class CardSectionHeader implements HeaderSection, Serializable {
    private final String name;
    private final int navigationId;
    private final int backgroundRes;
    private final int position;
    private MarkImpl mark;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean selected;

    public CardSectionHeader(String name, int navigationId, int backgroundRes, int position) {
        this.name = name;
        this.navigationId = navigationId;
        this.backgroundRes = backgroundRes;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getNavigationId() {
        return navigationId;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public MarkImpl getMark() {
        return mark;
    }

    @Override
    public void setMark(MarkImpl mark) {
        this.mark = mark;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void select(boolean selected) {
        this.selected = selected;
    }
}
