package app.duedata

import app.navigation.Router

/**
 * The router of the due-note screen (the contract's first type); it navigates only through the
 * activity it is attached to.
 */
interface DueNoteData : Router
