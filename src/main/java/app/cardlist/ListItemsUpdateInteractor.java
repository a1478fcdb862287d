package app.cardlist;

import com.zalravo.prototype.presentation.models.BaseModel;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells the open lists that one of their items changed: a card or editor calls update with the
 * saved model, and each list observing the updates refreshes the matching row.
 */
@Singleton
public class ListItemsUpdateInteractor {

    private final caltarex.rj0.b<BaseModel> updates = caltarex.rj0.b.i1();

    @Inject
    public ListItemsUpdateInteractor() {
    }

    public void update(BaseModel model) {
        if (model != null) {
            updates.onNext(model);
        }
    }

    /**
     * The models updated from now on.
     */
    public caltarex.zi0.e<BaseModel> observeUpdates() {
        return updates;
    }
}
