/*
 * Abstract navigable view that is also its own lead-activity contract, forwarding back navigation
 * to the navigation resolver and actions to the presenter.
 */
package app.presentation.base2;

import app.viewstate.Reloadable;
import app.viewstate.BaseViewState;
import app.lead.LeadActivityContract;
import app.mvp.LeadActivityPresenter;
import app.presentation.base.NavigableView;
import app.mvp.BackNavigableView;

import com.zalravo.prototype.presentation.core.view.view_model.HeaderViewModel;
import com.zalravo.prototype.presentation.models.BaseModel;

public abstract class BaseNavigationView<D extends HeaderViewModel<T>, V extends BackNavigableView<D>, P extends LeadActivityContract<V>, VS extends BaseViewState<D, V> & Reloadable, T extends BaseModel> extends NavigableView<D, V, P, VS> implements BackNavigableView<D>, LeadActivityContract<V> {

    public BaseNavigationView(P p, VS vs) {
        super(p, vs);
    }

    @Override
    public void navigateBack() {
        // Passes a method reference instead of calling navigateBack directly, so the resolver
        // supplies the BackNavigableView the call runs on and this method does not recurse into
        // itself.
        getNavigationResolver().navigate(BackNavigableView::navigateBack);
    }

    @Override
    public void dispatchAction(LeadActivityPresenter action) {
        presenter.dispatchAction(action);
    }
}
