package app.bottomsheet

/**
 * The actions of a multi-select panel, in the order they are shown.
 */
class ActionList : ArrayList<ActionItem>()
