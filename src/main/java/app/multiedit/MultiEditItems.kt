package app.multiedit

/**
 * The actions of a multi-edit panel, in the order they are shown.
 */
class MultiEditItems : ArrayList<MultiEditItem>()
