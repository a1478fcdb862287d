package app.search;

import app.suggestion.LegalEntitySuggestion;
import app.suggestion.NetworkRequest;

import java.util.List;

/**
 * Marks a presenter that can search legal entities for the requisites fields of the custom-field
 * adapters it feeds: the legal entities found for one search.
 */
public interface LegalEntitySearchFlag {

    caltarex.zi0.i<List<LegalEntitySuggestion>> getUpdatesObservable(NetworkRequest request);
}
