/*
 * Shows the elements of one catalog attached to a card entity and lets the user change and save
 * them. createViewModel takes the catalog and entity from the screen arguments and the transfer
 * repository, and onCreate hands the entity to the interactor. getData shows prefilled content and
 * starts a reload. Each loaded batch is sorted, mapped to element view models and cached by id,
 * then pushed to the view. Saving sends one mapped element back through the interactor.
 * openCatalog announces the catalog on the card event bus.
 */
package caltarex.catalog.list;

import android.os.Bundle;

import caltarex.zi0.Observable;
import caltarex.zi0.Subscription;

import app.cataloginteractor.CatalogElementsInteractor;
import app.catalogmapper.CatalogElementEntity;
import app.catalogmapper.CatalogElementsMapper;
import app.catalogrouter.CatalogElementsRouter;
import app.catalogview.CatalogElementsView;
import caltarex.providers.CardEvent;
import app.events.CardEventBus;
import app.mvp.BasePresenter;
import app.network.rx.RxTransformers;

import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.SerialUtils;
import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.card.model.CatalogModel;
import com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel.CatalogElementModel;
import com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel.CatalogElementViewModelFlexible;
import com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel.CatalogElementsViewModel;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class CatalogElementListPresenter
        extends BasePresenter<CatalogElementsRouter, CatalogElementsViewModel, CatalogElementsView>
        implements CatalogElementListView {
    private final ModelTransferRepository transferRepository;
    private final CatalogElementsMapper mapper;
    private final CatalogElementsInteractor interactor;
    private final CardEventBus eventBus;

    public CatalogElementListPresenter(CatalogElementsRouter router, CatalogElementsInteractor interactor,
                                       CatalogElementsMapper catalogElementsMapper, ModelTransferRepository transfer,
                                       CardEventBus eventBus) {
        super(router);
        this.interactor = interactor;
        this.mapper = catalogElementsMapper;
        this.transferRepository = transfer;
        this.eventBus = eventBus;
    }

    /**
     * Both transfer lookups use the same id. When no base model comes back, createBaseModel builds
     * one that carries only the id and type. A missing "type" key reads as 0 from Bundle.getInt,
     * which selects the ContactModel branch.
     */
    @Override
    public CatalogElementsViewModel createViewModel(Bundle arguments) {
        CatalogElementsViewModel result = new CatalogElementsViewModel();
        CatalogModel catalogModel = arguments.getParcelable("CATALOG_MODEL");
        String id = arguments.getString("id");
        int type = arguments.getInt("type");

        CardModel<?> cardModel = transferRepository.getCardModelAndRemove(id);
        BaseModel baseModel = transferRepository.getModelAndRemove(id);
        if (baseModel == null) {
            baseModel = createBaseModel(id, type);
        }

        result.setCatalogModel(catalogModel);
        result.setBaseModel(baseModel);
        // Replaces the catalog model set above with the card's entry under the same catalog id,
        // when a card model is still stored under this id.
        if (cardModel != null) {
            result.setCatalogModel((CatalogModel) cardModel.getStatisticModel().getCatalogMap().get(catalogModel.getId()));
        }

        return result;
    }

    @Override
    public boolean onSaveInstanceState(Bundle outState) {
        // The base model's id and entity type are written under "id" and "type", the same keys
        // createViewModel reads.
        outState.putString("id", viewModel.getBaseModel().getId());
        outState.putInt("type", viewModel.getBaseModel().getEntityType());
        return super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedState, Bundle arguments) {
        super.onCreate(savedState, arguments);
        // viewModel is read right after super.onCreate, so it must be set by then.
        interactor.setBaseModel(viewModel.getBaseModel());
        subscriptions.a(eventBus.observe().z0(event -> view.render(event), throwable -> {
            // errors of the event stream are ignored
        }));
    }

    @Override
    public void reloadElements() {
        // The callback given here empties both element collections and flags a first load, so the
        // freshly fetched list replaces what addCatalogElements had accumulated.
        String catalogId = viewModel.getCatalogModel().getId();
        Observable<List<CatalogElementEntity>> catalogElements = interactor.getElements(catalogId, viewModel)
                .B((value) -> {
                    viewModel.getCatalogElements().clear();
                    viewModel.getCachedElements().clear();
                    viewModel.setFirstLoad(true);
                });

        subscriptions.a(processGetDataObservable(catalogElements));
    }

    @Override
    public void loadElements() {
        // This path has no clearing step, so the next elements are appended to those already held
        // in the view model.
        Observable<List<CatalogElementEntity>> catalogElements = interactor.getNextElements(viewModel);
        subscriptions.a(processGetDataObservable(catalogElements));
    }

    private Subscription processGetDataObservable(Observable<List<CatalogElementEntity>> observable) {
        // Before mapping, each fetched list is sorted in place.
        return observable.X(e -> {
            // selected elements first, then by sort value in descending order
            Collections.sort(e, (a, b) ->
                    a.isSelected() != b.isSelected()
                            ? (a.isSelected() ? -1 : 1)
                            : (int) (b.getSortValue() - a.getSortValue()));
            return e;
        })
                .i(RxTransformers.prepareModel(viewModel))
                .i(RxTransformers.applySchedulers())
                .z0(
                        e -> {
                            // Elements are added to the view model before setData, so the view
                            // receives the updated lists.
                            addCatalogElements(e);
                            view.setData(viewModel);
                            view.showContent();
                            view.hideLoading();
                        },
                        e -> {
                            // Loading is hidden on failure as well, so the indicator does not stay
                            // on when handleError runs.
                            view.hideLoading();
                            handleError(e);
                        });
    }

    @Override
    public void saveElement(CatalogElementModel element) {
        // The single element is wrapped in a list because mapper.toEntities takes a list.
        List<CatalogElementModel> models = new ArrayList<>();
        models.add(element);
        subscriptions.a(interactor.saveElements(mapper.toEntities(models))
                .i(RxTransformers.applySchedulers())
                .i(RxTransformers.applyOpBeforeAndAfter(beforeAction, afterAction))
                .z0(v -> view.hideLoading(), this::handleError));
    }

    @Override
    public void getData() {
        // The view is first filled from the current view model and prefilled content, and only
        // then are elements fetched.
        view.showLoading();
        view.setData(viewModel);
        ((CatalogElementsView) view).showPrefilledContent(viewModel);
        reloadElements();
    }

    /**
     * Maps each entity to a model stamped with the current catalog's type. The copy returned by
     * SerialUtils.cloneObject is cached by id, while the list item wraps the model itself. Two
     * entities with the same id leave only the later one in the map but both in the list.
     */
    private void addCatalogElements(List<CatalogElementEntity> elements) {
        CatalogElementModel model;
        HashMap<String, CatalogElementModel> catalogElementModelHashMap = viewModel.getCachedElements();
        List<AbstractFlexibleItemViewModel> elementModels = viewModel.getCatalogElements();

        for (CatalogElementEntity catalogElement : elements) {
            model = mapper.toModel(catalogElement);
            model.setCatalogType(viewModel.getCatalogModel().getCatalogType());
            catalogElementModelHashMap.put(model.getId(), (CatalogElementModel) SerialUtils.cloneObject(model));
            elementModels.add(new CatalogElementViewModelFlexible(model, view.getOnFocusListener()));
        }
    }

    @Override
    public void openCatalog() {
        // Does nothing when the view, the view model or its catalog model is null.
        if (view != null && viewModel != null && viewModel.getCatalogModel() != null) {
            // The catalog id must be a decimal integer string: "42" becomes 42, and a non-numeric
            // id throws NumberFormatException.
            int parsedCatalogId = Integer.parseInt(viewModel.getCatalogModel().getId());
            eventBus.post(new CardEvent.CatalogOpenEvent(view.getMainView(), parsedCatalogId));
        }
    }

    @SuppressWarnings("WeakerAccess")
    public BaseModel createBaseModel(String id, int entityType) {
        BaseModel result;
        switch (entityType) {
            case 2:
                result = new BaseLeadModel();
                break;
            case 3:
                result = new CompanyModel();
                break;
            case 12:
                result = new CustomerFullModel();
                break;
            default:
                result = new ContactModel();
        }
        result.setId(id);
        return result;
    }
}
