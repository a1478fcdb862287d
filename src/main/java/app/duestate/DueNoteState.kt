package app.duestate

/**
 * The state a due-note item shows: the contract's view type and what ItemBindingView binds.
 */
interface DueNoteState
