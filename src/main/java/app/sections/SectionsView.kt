package app.sections

import app.fragment.ReplyCallbacks
import caltarex.messenger.PositionListener

/**
 * A card's view that shows its sections: what the card's section presenter asks of it, and the
 * section it reaches (whose controller it then makes).
 */
interface SectionsView : ReplyCallbacks, PositionListener
