package app.ui.base

import android.app.Activity
import app.activity.ActivityContext
import caltarex.di.AppComponent

/**
 * Hands views the component of the activity they sit in, so they can be injected from it.
 */
object ComponentProvider {

    /**
     * The activity must be an ActivityContext built on AppComponent (any BaseActivity2), or this
     * throws ClassCastException.
     */
    @JvmStatic
    fun from(activity: Activity): AppComponent {
        return (activity as ActivityContext<*>).component as AppComponent
    }
}
