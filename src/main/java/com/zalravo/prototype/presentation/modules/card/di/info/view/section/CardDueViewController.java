/*
 * Shows the card's due section. It builds its CardDuePresenter from the hosting activity's
 * component and card data stream, lists the presenter's rows in a FlexibleAdapter, and turns taps
 * into navigation. The base class calls createComponent, setupViews and loadData when the section
 * is first attached to a window. showContent then copies the model's due items into the adapter. A
 * task row opens that task through ActivityNavigator, and the add row starts TaskActivity with the
 * entity's id, type and name as extras.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.PresenterView;
import app.navigation.ActivityNavigator;
import app.persistence.HasActivityPresenter;
import app.ui.base.BaseActivity2;
import app.view.BaseView;

import caltarex.di.AppComponent;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueAddFlexibleItem;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueViewModel;
import com.zalravo.prototype.presentation.view.activity.TaskActivity;

import java.util.ArrayList;

/**
 * The card's section with the entity's due items: a tap on a task opens it in the task editor, the
 * add row opens the editor for a new task on the entity.
 */
public class CardDueViewController extends CardSectionBaseViewController<PresenterView<CardDuePresenter>, DueViewModel, BaseView<DueViewModel>> {
    public RecyclerView dueRecyclerView;
    public ImageView dataImage;
    private FlexibleAdapter<AbstractFlexibleItem<?>> adapter;

    public CardDueViewController(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context, fragmentId, arguments, savedState);
    }

    @Override
    public PresenterView<CardDuePresenter> createComponent() {
        // The context must be a BaseActivity2 that is also a HasActivityPresenter. That activity
        // presenter's data stream becomes the card data the due presenter waits on.
        AppComponent component = ((BaseActivity2) getContext()).getComponent();
        CardDuePresenter presenter = new CardDuePresenter(((HasActivityPresenter<?>) getContext()).getPresenter().getDataObservable(),
                component.tasksRepository(), component.listItemsUpdateInteractor());
        // The same presenter comes back on every getPresenter call, and the base class caches the
        // component, so the section keeps one presenter.
        return () -> presenter;
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        adapter = new FlexibleAdapter<>(new ArrayList<>());
        adapter.addListener((FlexibleAdapter.OnItemClickListener) (v, position) -> onItemClick(position));
        dueRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dueRecyclerView.setAdapter(adapter);
    }

    private boolean onItemClick(int position) {
        Object item = adapter.getItem(position);
        Activity activity = (Activity) getContext();
        // The row's type decides the action: a task row opens that task by its id, and the add row
        // opens the editor for a new task.
        if (item instanceof DueFlexibleItemViewModel) {
            AppComponent component = ((BaseActivity2) activity).getComponent();
            new ActivityNavigator(component.modelTransferRepository(), component.sharedPreferencesHelper())
                    .openTask(activity, ((DueFlexibleItemViewModel) item).getNoteModel().getId());
        } else if (item instanceof DueAddFlexibleItem) {
            // The adapter is filled only in showContent, which the presenter calls after setData,
            // so the model here already holds the card entity's id, type and name.
            DueViewModel model = getDataModel();
            activity.startActivity(new Intent(activity, TaskActivity.class)
                    .putExtra("element_id", model.getId())
                    .putExtra("element_type", model.getElementType())
                    .putExtra("element_name", model.getElementName()));
        }
        return false;
    }

    @Override
    public void loadData() {
        // Also the retry target of the base class's no-connection button; loadTasks does nothing
        // until the card's data has given the model an id.
        getComponent().getPresenter().loadTasks();
    }

    @Override
    public void showContent() {
        super.showContent();
        // The adapter gets its own copy of the model's items rather than the model's list.
        adapter.updateDataSet(new ArrayList<>(getDataModel().getDueItems()));
    }
}
