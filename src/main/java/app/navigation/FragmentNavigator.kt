/*
 * Injectable router whose behaviour is all inherited from BaseRouter; it adds nothing itself.
 */
package app.navigation

import javax.inject.Inject

class FragmentNavigator @Inject constructor() : BaseRouter()
