package app.listeners;

/**
 * Given to the tab bar's action dialog (CustomizedDialog) by a screen with a keyboard open; while
 * one is given, a tap beside the dialog goes to the dialog's own click listener. Nothing calls any
 * member of it, so it has none.
 */
public interface KeyboardListener {
}
