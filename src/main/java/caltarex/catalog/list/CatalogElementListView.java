/*
 * Lists the actions the catalog element list screen can ask of its presenter, on top of a
 * BaseContract typed with the catalog router and view.
 */
package caltarex.catalog.list;

import app.catalogrouter.CatalogElementsRouter;
import app.catalogview.CatalogElementsView;
import app.mvp.BaseContract;

import com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel.CatalogElementModel;

public interface CatalogElementListView extends BaseContract<CatalogElementsRouter, CatalogElementsView> {

    void openCatalog();

    void saveElement(CatalogElementModel element);

    void getData();

    void reloadElements();

    void loadElements();
}
