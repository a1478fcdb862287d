package com.zalravo.prototype.presentation.widgets.tabbar;

import android.view.View;

/**
 * One tab of a card's tab bar: its type, handed to the menu listener on a click, and whether it
 * is shown (a View visibility; INVISIBLE keeps its slot in the bar).
 */
public abstract class TabBarItem {
    private final String type;
    private int visibility = View.VISIBLE;

    public TabBarItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
