package app.model;

/**
 * The task status label of a card or list row: its text, colour and whether it is shown.
 */
public class TaskStatusModel {
    private String text;
    private int color;
    private boolean visible;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
