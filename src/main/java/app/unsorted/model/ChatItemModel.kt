package app.unsorted.model

import app.unsortedmodels.ItemModel

/**
 * The payload of an unsorted lead that came from a chat.
 */
class ChatItemModel : ItemModel()
