package caltarex.contact.card

import app.mvp.PresenterView

/**
 * The component of the contact card's sections: their presenter.
 */
interface ContactCardComponent : PresenterView<ContactCardPresenterContract> {
    fun inject(fragment: ContactCardFragment)
}
