/*
 * Base activity that builds its own dependency component, sends the user to re-authentication when
 * resumed without a login, and lets registered handlers take back presses before the default
 * behaviour runs. The component comes from newComponentBuilder through buildComponent, and
 * injectDependencies then fills dataStore and reAuthNavigator, which onResume reads. Back presses
 * go through onBackPressedListeners, with the most recently added handler asked first.
 */
package app.ui.base

import androidx.appcompat.app.AppCompatDelegate
import app.activity.ActivityContext
import caltarex.di.AppComponent
import app.handler.AuthErrorHandler
import app.activity.ActivityModule
import app.auth.ReAuthNavigator
import app.chat.icons.Logger
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.view.activity.LoginActivity
import javax.inject.Inject

abstract class BaseActivity2 : ActivityContext<AppComponent>() {

    companion object {
        /**
         * Runs once, when the class is first loaded, so vector drawables from resources are
         * enabled before any subclass inflates its views.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    @Inject lateinit var dataStore: SharedPreferencesHelper
    @Inject lateinit var reAuthNavigator: ReAuthNavigator

    /**
     * A LinkedHashSet keeps insertion order and ignores duplicates, so adding a handler a second
     * time does not move it.
     */
    val onBackPressedListeners = LinkedHashSet<AuthErrorHandler>()

    override fun onBackPressed() {
        // Reversed so the newest handler is asked first. With A added, then B, B is asked first,
        // and A is asked only if B returns false.
        val listeners =
            onBackPressedListeners.reversed()
        for (handler in listeners) {
            if (handler.consumeBackPress()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        ZalravoApp.onAppPaused()
    }

    override fun onResume() {
        super.onResume()
        Logger.log("ACTIVITY", javaClass.simpleName)
        ZalravoApp.onAppResumed()
        // LoginActivity is excluded so the login screen does not redirect away from itself while
        // the user is signed out.
        if (!dataStore.isAuth && this !is LoginActivity) {
            val session = ZalravoApp.getAuthSession()
            reAuthNavigator.navigate(session)
            ZalravoApp.sessionExpired = true
        }
    }

    override fun onSwipeBack(x: Float, y: Float): Boolean {
        // Always reports the swipe-back gesture as handled.
        return true
    }

    /**
     * Open so subclasses can supply a different builder. buildComponent builds whatever this
     * returns.
     */
    open fun newComponentBuilder(): AppComponent.Builder {
        return ZalravoApp.appComponent.getSessionStorage().activityModule(ActivityModule())
    }

    override fun onSetupViews() {

    }

    override fun buildComponent(): AppComponent {
        return newComponentBuilder().build()
    }

    override fun injectDependencies(component: AppComponent) {
        component.injectBaseActivity(this)
    }

    fun addOnBackPressedListener(listener: AuthErrorHandler?) {
        // A null listener is silently ignored.
        if (listener != null) {
            onBackPressedListeners.add(listener)
        }
    }

    fun removeOnBackPressedListener(listener: AuthErrorHandler) {
        onBackPressedListeners.remove(listener)
    }

    fun clearOnBackPressedListeners() {
        onBackPressedListeners.clear()
    }

}
