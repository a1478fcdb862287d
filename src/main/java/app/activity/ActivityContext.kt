package app.activity

import android.os.Bundle
import app.host.HostActivity

/**
 * Base of the activities that get their dependencies from a component of type [C]: the component
 * is built and the activity injected before the platform's onCreate, and the views are set up
 * right after it.
 */
abstract class ActivityContext<C : Any> : HostActivity() {

    lateinit var component: C

    abstract fun buildComponent(): C

    abstract fun injectDependencies(component: C)

    open fun onSetupViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        component = buildComponent()
        injectDependencies(component)
        super.onCreate(savedInstanceState)
        onSetupViews()
    }
}
