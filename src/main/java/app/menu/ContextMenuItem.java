package app.menu;

import caltarex.action.ItemClickEvent;

import app.listeners.ClickListener;

/**
 * One line of a context menu: its title, text colour and what a tap on it does.
 */
public class ContextMenuItem {

    private final String title;
    /**
     * Null until set: the line then keeps its default text colour.
     */
    private Integer textColor;
    private ClickListener<ItemClickEvent> onClickListener;

    public ContextMenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public ClickListener<ItemClickEvent> getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(ClickListener<ItemClickEvent> onClickListener) {
        this.onClickListener = onClickListener;
    }
}
