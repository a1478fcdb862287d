package caltarex.contact.card

import app.card.presenter2.CardSectionView
import caltarex.providers.CardEvent

/**
 * The presenter of the contact card's sections, which also takes the card's events (the back key
 * while a section is open full screen).
 */
interface ContactCardPresenterContract : CardSectionView<ContactCardView> {
    fun executeAction(cardEvent: CardEvent?)
}
