package app.multiedit

/**
 * An action a multi-edit sheet offers for the selected items: a button that runs its action when
 * tapped.
 */
sealed class MultiEditAction {

    class Button(val onClick: () -> Unit) : MultiEditAction()
}
