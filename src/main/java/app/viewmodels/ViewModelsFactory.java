/*
 * Creates the operation-day report and search view models for ViewModelProvider, and links them.
 * The factory remembers the last report it made, and each search view model it creates sends a
 * tapped entity to that report. A report has to be created through this factory before a search
 * can add anything.
 */
package app.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.operationday.OperationDayApi;
import app.operationday.OperationDayViewModel;
import app.restrictions.AccountRestrictions;
import app.search.SearchViewModel;
import caltarex.network.SearchRepository;
import caltarex.zi0.e;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

/**
 * Makes the operation-day screens' view models: the report's, and the search sheet's, whose
 * tapped entity goes into the report made last.
 */
public class ViewModelsFactory implements ViewModelProvider.Factory {

    private final RetrofitApiFactory apiFactory;
    private final SearchRepository searchRepository;
    private final AccountRestrictions restrictions;
    /**
     * Replaced on each report creation and read only when a search adds an item, so the item goes
     * to whichever report was made last.
     */
    private OperationDayViewModel operationDay;

    public ViewModelsFactory(RetrofitApiFactory apiFactory, SearchRepository searchRepository, AccountRestrictions restrictions) {
        this.apiFactory = apiFactory;
        this.searchRepository = searchRepository;
        this.restrictions = restrictions;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass == OperationDayViewModel.class) {
            operationDay = new OperationDayViewModel(apiFactory.build(OperationDayApi.class), restrictions);
            return (T) operationDay;
        }
        if (modelClass == SearchViewModel.class) {
            // When no report exists yet, the callback returns e.F() instead of failing.
            return (T) new SearchViewModel(searchRepository, (typeName, id) ->
                    operationDay != null ? operationDay.addItem(typeName, id) : e.F());
        }
        // Any other class is refused, with its name as the message.
        throw new IllegalArgumentException(modelClass.getName());
    }
}
