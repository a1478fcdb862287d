/*
 * Builds the pipeline presenter from an AppComponent. One LeadsPipelineRepository is made over the
 * component's leads and account repositories, filter dashboard controller and preferences helper.
 * That repository goes both to the presenter and to the ChangeDialogViewModelBuilder, so the
 * change dialog and the board read one instance. The router wraps the component's lead-list
 * router, and the rest comes straight from the component.
 */
package app.di;

import caltarex.di.AppComponent;

import dialogs.change.ChangeDialogViewModelBuilder;
import leads.pipeline.interactor.LeadsPipelineRouter;
import leads.pipeline.presenter.LeadsPipelinePresenter;
import leads.pipeline.presenter.LeadsPipelinePresenter2;
import leads.pipeline.repository.LeadsPipelineRepository;
import search.external.SearchProvider;

/**
 * Makes the leads pipeline screen's presenter: its router, the board's data over the app's leads
 * and account, and the app's shared services.
 */
public class LeadsPipelineModule {

    public LeadsPipelinePresenter provideLeadsPipelinePresenter(AppComponent appComponent) {
        LeadsPipelineRepository repository = new LeadsPipelineRepository(appComponent.leadsRepository(),
                appComponent.accountRepository(), appComponent.filterDashboardController(), appComponent.sharedPreferencesHelper());
        // The arguments follow the order of the LeadsPipelinePresenter2 constructor. The router,
        // SearchProvider and dialog builder are created on each call, so each presenter gets its
        // own.
        return new LeadsPipelinePresenter2(new LeadsPipelineRouter(appComponent.leadListRouter()), repository,
                appComponent.leadsRepository(), appComponent.sharedPreferencesHelper(), appComponent.accountChangedHandler(),
                appComponent.tagsInteractor(), appComponent.tagMapper(), appComponent.mediaPlayer(),
                appComponent.listItemsUpdateInteractor(), new ChangeDialogViewModelBuilder(repository),
                appComponent.filterItemsBuilder(), new SearchProvider(), appComponent.modelTransferRepository(),
                appComponent.taskSaveResultRepository(), appComponent.accountCurrentHelper(),
                appComponent.entityTransferRepository(), appComponent.performanceYandexLensService());
    }
}
