/*
 * Builds a TaskEditPresenter for Dagger from TasksModule and sixteen providers. The constructor
 * and the static create() only store the providers. Each get() asks every provider for an
 * instance, hands them all to provideTaskEditPresenter and rejects a null result. Because the
 * providers are queried on every get(), whether two presenters share a dependency depends on how
 * each provider is scoped, not on this class.
 */
package app.tasks.factory;

import app.chat.icons.AccountCurrentHelper;
import app.taskedit.TaskEditPresenter;

import app.cache.CacheStore;
import app.analytics.Analytics;
import app.account.AccountRepository;
import app.login.LoginInteractor;
import app.notes.DataRepository;
import app.screens.ScreenRouter;
import app.due.TaskCreator;
import app.tasks.core.TaskRouter;
import app.taskstorage.TaskStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.due.DueRouter;
import app.tasks.TasksStore;

import com.zalravo.prototype.data.repository.tasks.TasksRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.data.util.TaskSaveResultRepository;

import javax.inject.Provider;

public final class TasksPresenterFactory implements Factory<TaskEditPresenter> {
    /**
     * Module whose provideTaskEditPresenter builds the presenter; every get() reuses it.
     */
    public final TasksModule module;
    /**
     * Each field's type, not its name, says what it supplies: eventBusProvider gives Analytics,
     * contractProvider an AccountRepository, syncManagerProvider a DueRouter and
     * taskMapperProvider a TaskStorage.
     */
    public final Provider<DataRepository> modelProvider;
    public final Provider<Analytics> eventBusProvider;
    public final Provider<AccountRepository> contractProvider;
    public final Provider<ScreenRouter> appRouterProvider;
    public final Provider<CacheStore> contractAndroidDataProvider;
    public final Provider<TasksStore> dataSourceProvider;
    public final Provider<SharedPreferencesHelper> preferencesHelperProvider;
    /**
     * Supplies AccountCurrentHelper, the same type that ModelMembersInjector stores into a
     * presenter's errorLogger field.
     */
    public final Provider<AccountCurrentHelper> settingsProvider;
    public final Provider<ModelTransferRepository> modelTransferRepositoryProvider;
    public final Provider<DueRouter> syncManagerProvider;
    public final Provider<TaskCreator> taskCreatorProvider;
    public final Provider<TaskStorage> taskMapperProvider;
    public final Provider<TaskRouter> taskRouterProvider;
    public final Provider<TaskSaveResultRepository> taskSaveResultRepositoryProvider;
    /**
     * Supplies the data-layer TasksRepository, which is separate from the DataRepository that
     * modelProvider gives.
     */
    public final Provider<TasksRepository> dataRepositoryProvider;
    /**
     * Supplies the LoginInteractor, the last argument of provideTaskEditPresenter.
     */
    public final Provider<LoginInteractor> accountInteractorProvider;

    /**
     * Parameters are positional and several have names that do not match their types, so callers
     * must pass them in exactly this order. None is checked for null here.
     */
    public TasksPresenterFactory(TasksModule module, Provider<DataRepository> modelProvider, Provider<Analytics> eventBusProvider, Provider<AccountRepository> contractProvider, Provider<ScreenRouter> appRouterProvider, Provider<CacheStore> contractAndroidDataProvider, Provider<TasksStore> dataSourceProvider, Provider<SharedPreferencesHelper> preferencesHelperProvider, Provider<AccountCurrentHelper> settingsProvider, Provider<ModelTransferRepository> modelTransferRepositoryProvider, Provider<DueRouter> syncManagerProvider, Provider<TaskCreator> taskCreatorProvider, Provider<TaskStorage> taskMapperProvider, Provider<TaskRouter> taskRouterProvider, Provider<TaskSaveResultRepository> taskSaveResultRepositoryProvider, Provider<TasksRepository> dataRepositoryProvider, Provider<LoginInteractor> accountInteractorProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
        this.eventBusProvider = eventBusProvider;
        this.contractProvider = contractProvider;
        this.appRouterProvider = appRouterProvider;
        this.contractAndroidDataProvider = contractAndroidDataProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.settingsProvider = settingsProvider;
        this.modelTransferRepositoryProvider = modelTransferRepositoryProvider;
        this.syncManagerProvider = syncManagerProvider;
        this.taskCreatorProvider = taskCreatorProvider;
        this.taskMapperProvider = taskMapperProvider;
        this.taskRouterProvider = taskRouterProvider;
        this.taskSaveResultRepositoryProvider = taskSaveResultRepositoryProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.accountInteractorProvider = accountInteractorProvider;
    }

    @Override
    public TaskEditPresenter get() {
        // Each provider is called once per get(), in argument order. checkNotNull throws a
        // NullPointerException with this message if the module returns null, so callers never see
        // a null presenter.
        return Preconditions.checkNotNull(module.provideTaskEditPresenter(modelProvider.get(), eventBusProvider.get(), contractProvider.get(), appRouterProvider.get(), contractAndroidDataProvider.get(), dataSourceProvider.get(), preferencesHelperProvider.get(), settingsProvider.get(), modelTransferRepositoryProvider.get(), syncManagerProvider.get(), taskCreatorProvider.get(), taskMapperProvider.get(), taskRouterProvider.get(), taskSaveResultRepositoryProvider.get(), dataRepositoryProvider.get(), accountInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point with the same positional parameters as the constructor, which it passes
     * on unchanged.
     */
    public static Factory<TaskEditPresenter> create(TasksModule module, Provider<DataRepository> modelProvider, Provider<Analytics> eventBusProvider, Provider<AccountRepository> contractProvider, Provider<ScreenRouter> appRouterProvider, Provider<CacheStore> contractAndroidDataProvider, Provider<TasksStore> dataSourceProvider, Provider<SharedPreferencesHelper> preferencesHelperProvider, Provider<AccountCurrentHelper> settingsProvider, Provider<ModelTransferRepository> modelTransferRepositoryProvider, Provider<DueRouter> syncManagerProvider, Provider<TaskCreator> taskCreatorProvider, Provider<TaskStorage> taskMapperProvider, Provider<TaskRouter> taskRouterProvider, Provider<TaskSaveResultRepository> taskSaveResultRepositoryProvider, Provider<TasksRepository> dataRepositoryProvider, Provider<LoginInteractor> accountInteractorProvider) {
        return new TasksPresenterFactory(module, modelProvider, eventBusProvider, contractProvider, appRouterProvider, contractAndroidDataProvider, dataSourceProvider, preferencesHelperProvider, settingsProvider, modelTransferRepositoryProvider, syncManagerProvider, taskCreatorProvider, taskMapperProvider, taskRouterProvider, taskSaveResultRepositoryProvider, dataRepositoryProvider, accountInteractorProvider);
    }
}
