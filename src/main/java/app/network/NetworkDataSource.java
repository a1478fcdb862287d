package app.network;

import app.legalentity.LegalEntitySuggestion;
import app.legalentity.NetworkRequest;
import app.network.api.LegalEntitiesApi;

import caltarex.zi0.i;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

import java.util.List;

/**
 * Searches legal entities for the text typed in a legal entity field's input.
 */
public class NetworkDataSource {

    private final LegalEntitiesApi api;

    public NetworkDataSource(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(LegalEntitiesApi.class);
    }

    /**
     * The entities matching the request's text in the request's input, in one answer.
     */
    public i<List<LegalEntitySuggestion>> load(NetworkRequest request) {
        return api.getSuggestions(request.getKey(), request.getQuery()).W0();
    }
}
