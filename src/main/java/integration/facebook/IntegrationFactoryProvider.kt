/*
 * Holds an integration type and, through the injectable createFactory method, combines it with the
 * supplied services to produce an IntegrationViewModelFactory for that type.
 */
package integration.facebook

import app.analytics.AmplitudeAnalytic
import app.chat.icons.AccountCurrentHelper
import caltarex.integration.IntegrationInteractor
import javax.inject.Inject

class IntegrationFactoryProvider constructor(val integrationKey: IntegrationType) {

    @Inject
    fun createFactory(
        integrationService: IntegrationInteractor,
        accountCurrentHelper: AccountCurrentHelper,
        amplitudeAnalytic: AmplitudeAnalytic
    ) = IntegrationViewModelFactory(integrationService, accountCurrentHelper, integrationKey, amplitudeAnalytic)
}
