package app.lifecycle

import androidx.lifecycle.LifecycleObserver
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Observer of the application's lifecycle, held by the main screen.
 */
@Singleton
class AppLifecycleObserver @Inject constructor() : LifecycleObserver
