/*
 * Wraps the catalog calls of CatalogsApi for the catalog screens. The constructor builds the API
 * once from the injected RetrofitApiFactory and keeps it in api, which every method uses. The read
 * methods unwrap the server's embedded lists and turn each CatalogElementEntity into a
 * CatalogListElementViewModel through toModel, while create and update hand their requests through
 * unchanged.
 */
package app.catalogs;

import app.catalog.entity.CatalogEntity;
import app.errors.EmptyResultException;
import app.request.CatalogElementRequest;
import caltarex.zi0.e;
import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel;
import java.util.ArrayList;
import java.util.List;
import app.result.StatusChangeResult;

import com.zalravo.prototype.data.util.RetrofitApiFactory;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementViewModel;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Loads, creates and updates the elements of a catalog on the server.
 */
@Singleton
public class CatalogsInteractor {

    private final CatalogsApi api;

    @Inject
    public CatalogsInteractor(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(CatalogsApi.class);
    }

    /**
     * The account's catalogs.
     */
    public e<List<CatalogEntity>> loadCatalogs() {
        // An answer without an embedded part gives an empty list instead of null, so callers can
        // iterate the result directly.
        return api.getCatalogs().X(answer -> answer.getEmbedded() != null ? answer.getEmbedded().catalogs : new ArrayList<>());
    }

    /**
     * The element as a list item; "with" names the extra data the server should include.
     */
    public Observable<CatalogListElementViewModel> loadElement(String catalogId, String id, String with) {
        // toModel already turns a null name into an empty string and null custom fields into an
        // empty map, so the view model gets neither null.
        return api.getElement(catalogId, id, with).map(entity -> new CatalogListElementViewModel(entity.toModel()));
    }

    public Observable<StatusChangeResult> create(String catalogId, CatalogElementRequest request) {
        return api.createElement(catalogId, request);
    }

    public Observable<StatusChangeResult> update(String catalogId, String id, CatalogElementRequest request) {
        return api.updateElement(catalogId, id, request);
    }

    /**
     * A page (from 1) of the catalog's elements matching the query, as list items; a page with none
     * gives EmptyResultException.
     */
    public e<List<AbstractFlexibleItemViewModel<?>>> getCatalogElements(String catalogId, int page, String query, CatalogEntity catalog) {
        return api.getElements(catalogId, page, query).X(answer -> {
            List<AbstractFlexibleItemViewModel<?>> items = new ArrayList<>();
            if (answer.getEmbedded() != null) {
                for (CatalogElementEntity entity : answer.getEmbedded().elements) {
                    CatalogListElementModel model = entity.toModel();
                    // The element entity carries no type, so each model takes it from the catalog
                    // passed in, not from catalogId; catalog is only read when the page has at
                    // least one element.
                    model.setType(catalog.getType());
                    items.add(new CatalogListElementViewModel(model));
                }
            }
            // A missing embedded part and an empty elements list both end here, so a page with,
            // say, 2 elements gives 2 items, but a page with 0 gives EmptyResultException instead
            // of an empty list.
            if (items.isEmpty()) {
                throw new EmptyResultException();
            }
            return items;
        });
    }
}
