package com.zalravo.prototype.data.repository.catalogs;

import java.util.List;

import app.catalog.entity.CatalogEntity;
import app.catalogs.CatalogsInteractor;
import caltarex.zi0.e;

/**
 * The account's catalogs, as the user form lists them for the catalog rights.
 */
public class CatalogRepository {
    private final CatalogsInteractor catalogsInteractor;

    public CatalogRepository(CatalogsInteractor catalogsInteractor) {
        this.catalogsInteractor = catalogsInteractor;
    }

    public e<List<CatalogEntity>> getAllCatalogs() {
        return catalogsInteractor.loadCatalogs();
    }
}
