package app.render

import caltarex.providers.CardEvent

/**
 * The card events its sections' view draws, in the order they are dispatched: the back key while
 * one section is open full screen becomes the way back to the list of sections; every other event
 * is drawn as it is.
 */
class RenderStore {

    private val states = caltarex.rj0.b.i1<CardEvent>()

    fun dispatch(event: CardEvent) {
        states.onNext(if (event === CardEvent.BackPressed) CardEvent.ScrollToSection() else event)
    }

    fun observe(): caltarex.zi0.e<CardEvent> = states
}
