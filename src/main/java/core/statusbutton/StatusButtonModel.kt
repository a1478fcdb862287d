package core.statusbutton

/**
 * What a card's status button shows: the status name, a second line (e.g. the next purchase date),
 * an icon (-1 for none) and the status colour.
 */
class StatusButtonModel(val title: String?, val subtitle: String?, val iconRes: Int, val color: Int)
