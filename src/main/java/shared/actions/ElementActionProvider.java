package shared.actions;

import com.zalravo.prototype.presentation.modules.catalog.list.view.CatalogElementsListFragment;

/**
 * An adapter of catalog elements that hands its rows the listener told of each element change.
 */
public interface ElementActionProvider {

    CatalogElementsListFragment.ElementActionListener getElementActionListener();
}
