package caltarex.routing

import app.navigation.Router

/**
 * Navigation out of the tasks-by-day screen.
 */
interface TasksDayRouter : Router {
    /**
     * Leaves the screen.
     */
    fun goBack()
}
