package app.search;

import app.viewmodels.ViewModelsFactory;

import com.zalravo.prototype.presentation.modules.operationday.search.AddOperationDayInfoFragment;

/**
 * Built by AppComponent.searchComponent(SearchModule): injects the search sheet with the view
 * models' factory.
 */
public class SearchComponent {
    private final ViewModelsFactory viewModelsFactory;

    public SearchComponent(ViewModelsFactory viewModelsFactory) {
        this.viewModelsFactory = viewModelsFactory;
    }

    public void inject(AddOperationDayInfoFragment fragment) {
        fragment.viewModelsFactory = viewModelsFactory;
    }
}
