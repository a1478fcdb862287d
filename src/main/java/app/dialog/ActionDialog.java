package app.dialog;

/**
 * The dialog of a card's actions; the card presenter keeps none (its actionDialog is always null),
 * so it has no members.
 */
public class ActionDialog {
}
