/*
 * Loads the tasks linked to the card's entity and shows them as due rows behind a leading add row.
 * attachView subscribes to two streams. The card data stream fills the model's entity id, type and
 * name and then loads. List updates reload only when a NoteModel arrives whose element id matches
 * the model's id. loadTasks does nothing until both a view and an id are present. Every
 * subscription lives in one CompositeSubscription, which detachView clears as it drops the view.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section;

import app.cardlist.ListItemsUpdateInteractor;
import app.due.TaskCreator;
import app.exceptions.NoContentException;
import app.network.rx.RxTransformers;
import app.presenter.BasePresenter2;
import app.view.BaseView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.zalravo.prototype.data.repository.tasks.TasksRepository;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueAddFlexibleItem;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The card's due section: once the card's data comes, the open tasks put on its entity are loaded,
 * after the row that adds one; a task saved on the entity (ListItemsUpdateInteractor) loads them
 * again.
 */
public class CardDuePresenter implements BasePresenter2<BaseView<DueViewModel>> {
    /**
     * Passed as the count to getEntityTasks; no later page is requested in this class.
     */
    private static final int PAGE_SIZE = 50;

    private final caltarex.zi0.e<?> cardData;
    private final TasksRepository tasksRepository;
    private final ListItemsUpdateInteractor listItemsUpdateInteractor;
    private final TaskCreator taskCreator = new TaskCreator();
    private final DueViewModel model = new DueViewModel();
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private BaseView<DueViewModel> view;

    public CardDuePresenter(caltarex.zi0.e<?> cardData, TasksRepository tasksRepository, ListItemsUpdateInteractor listItemsUpdateInteractor) {
        this.cardData = cardData;
        this.tasksRepository = tasksRepository;
        this.listItemsUpdateInteractor = listItemsUpdateInteractor;
    }

    @Override
    public void attachView(BaseView<DueViewModel> view) {
        this.view = view;
        // Card events are handled on the main thread, because onCardLoaded ends in view calls; the
        // cast takes each emitted item to be a CardModel.
        subscriptions.add(cardData.e0(rx.android.schedulers.AndroidSchedulers.mainThread()).z0(card -> onCardLoaded((CardModel<?>) card), this::onError));
        // Before the card has come, the model's id is null and every update is skipped.
        subscriptions.add(listItemsUpdateInteractor.observeUpdates()
                .H(item -> item instanceof NoteModel && model.getId() != null && model.getId().equals(((NoteModel) item).getElementId()))
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(item -> loadTasks(), this::onError));
    }

    private void onCardLoaded(CardModel<?> card) {
        model.setId(card.getId());
        model.setElementType(card.getEntityType());
        model.setElementName(card.getBaseModel().getName());
        loadTasks();
    }

    public void loadTasks() {
        // Reached from the card stream, from updates and from the view's loadData. Before attach,
        // or before the card arrives, it returns, and the card's arrival loads later.
        if (view == null || model.getId() == null) {
            return;
        }
        view.showLoading();
        subscriptions.add(tasksRepository.getEntityTasks(PAGE_SIZE, model.getId(), model.getElementType())
                .m0(throwable -> {
                    // An entity with no tasks comes back as NoContentException and is shown as an
                    // empty list, which leaves just the add row. Other errors are wrapped and go
                    // to onError.
                    if (throwable instanceof NoContentException) {
                        return new ArrayList<>();
                    }
                    throw new RuntimeException(throwable);
                })
                .i(RxTransformers.applySchedulers())
                .z0(this::onTasksLoaded, this::onError));
    }

    private void onTasksLoaded(List<DueFlexibleItemViewModel> rows) {
        ArrayList<AbstractFlexibleItem<?>> items = new ArrayList<>();
        // The add row is always first, so with three tasks the view gets four items.
        items.add(new DueAddFlexibleItem());
        for (DueFlexibleItemViewModel row : rows) {
            items.add(taskCreator.toDueViewModel(row.getNoteModel(), false));
        }
        model.setDueItems(items);
        model.setPrepared(true);
        if (view != null) {
            view.setData(model);
            view.hideLoading();
            view.showContent();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (view != null) {
            view.showError(BaseView.ErrorType.GENERAL);
        }
    }

    @Override
    public void detachView() {
        // clear, not unsubscribe, so the same CompositeSubscription can take new subscriptions on
        // the next attachView.
        subscriptions.clear();
        view = null;
    }

    @Override
    public void onDestroy() {
    }
}
