package app.interactor

import app.card.CardEntity

/**
 * Loads an entity's card: every card it loads is handed on, and a load error goes to the handler
 * instead of ending the stream.
 *
 * @param I the entity's id, T its type, C the card
 */
interface CardInteractor<I, T, C : CardEntity> {

    /** The card of the entity with the id; refresh asks the server again. */
    fun getCard(id: I, type: T, refresh: Boolean): caltarex.zi0.e<C>

    fun subscribeWithErrorHandler(onError: (Throwable) -> Unit): caltarex.zi0.e<C>
}
