package app.card.presenter

import javax.inject.Inject

/**
 * Stands between the user's actions on a card (back, more, status change) and their running: an
 * action runs only while the card lets actions through. The more button reports its click first,
 * so the card can hold its actions while the more drawer is being opened.
 */
open class UserActionInterceptor @Inject constructor() {

    /**
     * Whether the card's actions run; a card that holds its actions sets it to false.
     */
    var actionsEnabled: Boolean = true

    /**
     * Runs the action when the card lets actions through, else drops it.
     */
    open fun intercept(action: () -> Unit) {
        if (actionsEnabled) action()
    }

    /**
     * The more button was clicked; the drawer opening goes through intercept afterwards.
     */
    open fun onMoreClicked() {
    }
}
