package app.unsorted.model

import app.unsortedmodels.ItemModel

/**
 * The payload of an unsorted lead that came from a call.
 */
class SipItemModel : ItemModel()
