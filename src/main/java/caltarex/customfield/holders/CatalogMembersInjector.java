/*
 * Static setters that write a product repository, a catalog repository and a model-transfer
 * repository into the matching fields of a CatalogScreen. Each one only assigns, so the calls can
 * come in any order, and a repeated call replaces the earlier value.
 */
package caltarex.customfield.holders;

import caltarex.pd0.b;

import app.repositories.ProductRepository;

import com.zalravo.prototype.data.repository.catalogs.CatalogRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;

public final class CatalogMembersInjector implements b<CatalogScreen> {

    public static void injectProductRepository(CatalogScreen instance, ProductRepository productRepository) {
        instance.productRepository = productRepository;
    }

    public static void injectCatalogRepository(CatalogScreen instance, CatalogRepository catalogRepository) {
        instance.catalogRepository = catalogRepository;
    }

    public static void injectModelTransferRepository(CatalogScreen instance, ModelTransferRepository modelTransferRepository) {
        instance.modelTransferRepository = modelTransferRepository;
    }
}
