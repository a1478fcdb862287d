package caltarex.contact.card

import app.sections.SectionsView
import app.view.BaseCardView
import caltarex.view.LoadingView
import com.zalravo.prototype.presentation.modules.contact.card.header.ContactCardHeaderModel

/**
 * The contact's or company's card as its sections show it: the header model with the sections'
 * buttons and the section open below them.
 */
interface ContactCardView : LoadingView<ContactCardHeaderModel>, BaseCardView<ContactCardHeaderModel>, SectionsView
