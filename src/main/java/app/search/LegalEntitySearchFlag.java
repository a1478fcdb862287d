package app.search;

import app.legalentity.LegalEntitySuggestion;
import app.legalentity.NetworkRequest;

import caltarex.zi0.i;

import java.util.List;

/**
 * What a screen with legal entity fields searches legal entities with, for the text typed in one
 * of the inputs of the requisites fields of the custom-field adapters it feeds.
 */
public interface LegalEntitySearchFlag {

    i<List<LegalEntitySuggestion>> searchLegalEntities(NetworkRequest request);
}
