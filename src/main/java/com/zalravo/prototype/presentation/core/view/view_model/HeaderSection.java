package com.zalravo.prototype.presentation.core.view.view_model;

/**
 * One section button of a card header. navigationId is the key of the section in the header
 * model's sections map; a section may carry a mark (a counter or a date badge).
 */
public interface HeaderSection {

    int getNavigationId();

    MarkImpl getMark();

    /**
     * A null mark removes the badge.
     */
    void setMark(MarkImpl mark);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    /**
     * A hidden section has no button in the header.
     */
    boolean isVisible();

    void setVisible(boolean visible);

    boolean isSelected();

    void select(boolean selected);
}
