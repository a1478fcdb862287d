/*
 * Declares an injection component for the Facebook connection screens. A builder takes an
 * IntegrationFactoryProvider module, and the built component injects the connection fragment and
 * the page-list dialog.
 */
package integration.facebook

import com.zalravo.prototype.presentation.modules.integrations.connection.facebook.FacebookConnectionFragment
import com.zalravo.prototype.presentation.modules.integrations.connection.facebook.FacebookListPagesDialog

interface FacebookComponent {

    interface Builder {
        fun setModule(module: IntegrationFactoryProvider): Builder
        fun build(): FacebookComponent
    }

    fun injectConnectionFragment(fragment: FacebookConnectionFragment)
    fun injectListPagesDialog(dialog: FacebookListPagesDialog)
}
