package com.zalravo.prototype.data.mappers.integrations

import javax.inject.Inject

/**
 * Maps the items that stand for an integration into their models; the list is handed on as it is.
 */
class IntegrationsMapper @Inject constructor() {

    fun <T> mapIntegrationToModel(items: List<T>): List<T> = items
}
