/*
 * Contract for opening a NavigationTarget from an activity with context params, handling action
 * results, and accepting a fragment router.
 */
package partner.links

import app.params.ContextParams
import app.navigation.FragmentRouter
import app.result.ActionResult
import app.ui.base.BaseActivity2

interface ScreenNavigator {
    fun navigate(target: NavigationTarget, activity: BaseActivity2, params: ContextParams)
    fun handleResult(result: ActionResult)
    fun setRouter(router: FragmentRouter)
}
