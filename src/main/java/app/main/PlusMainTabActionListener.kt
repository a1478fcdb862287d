package app.main

import javax.inject.Inject
import javax.inject.Singleton

/**
 * What the main screen's plus action asks the section shown to do (pick a file to upload).
 */
@Singleton
class PlusMainTabActionListener @Inject constructor() {

    private val actions: caltarex.rj0.b<Action> = caltarex.rj0.b.i1()

    fun observeActions(): caltarex.zi0.e<Action> = actions

    sealed class Action {
        object PickFile : Action()
    }
}
