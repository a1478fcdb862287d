/*
 * Creates IntegrationViewModel instances with the injected services and the integration type, so a
 * ViewModelProvider can build a view model that needs constructor arguments.
 */
package integration.facebook

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.AmplitudeAnalytic
import app.chat.icons.AccountCurrentHelper
import caltarex.integration.IntegrationInteractor
import javax.inject.Inject

class IntegrationViewModelFactory @Inject constructor(
    private val integrationService: IntegrationInteractor,
    private val accountCurrentHelper: AccountCurrentHelper,
    private val integrationKey: IntegrationType,
    private val amplitudeAnalytic: AmplitudeAnalytic
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check also passes when a supertype such as ViewModel itself is requested; any
        // unrelated class reaches the IllegalArgumentException below.
        if (modelClass.isAssignableFrom(IntegrationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return IntegrationViewModel(
                integrationService,
                accountCurrentHelper,
                integrationKey,
                amplitudeAnalytic
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
