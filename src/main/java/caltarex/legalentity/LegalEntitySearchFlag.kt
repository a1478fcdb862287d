package caltarex.legalentity

import app.legalentity.LegalEntitySuggestion
import app.legalentity.NetworkRequest
import caltarex.zi0.i

/**
 * What a screen with legal entity fields searches legal entities with, for the text typed in one
 * of their inputs.
 */
fun interface LegalEntitySearchFlag {
    fun searchLegalEntities(request: NetworkRequest): i<List<LegalEntitySuggestion>>
}
