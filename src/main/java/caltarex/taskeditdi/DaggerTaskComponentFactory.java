/*
 * Builds the task editor's component from an AppComponent. The builder rejects a null or missing
 * component. Initialize wraps the making of the presenter in a DoubleCheck provider, so the
 * presenter is made when it is first asked for and the same one is handed out afterwards. Inject
 * hands the fragment's arguments to that presenter's onCreate.
 */
package caltarex.taskeditdi;

import app.taskedit.TaskEditPresenter2;
import app.tasks.factory.RouterProviderFactory;
import app.tasks.factory.TaskEditComponent;
import app.tasks.factory.TasksModule;
import app.tasks.factory.TasksPresenterFactory;
import caltarex.di.AppComponent;
import dagger.internal.Preconditions;
import caltarex.taskedit.TaskEditDialogFragment;

import javax.inject.Provider;

/**
 * Wires the task editor's presenter (TasksPresenterFactory through TasksModule) to the
 * dependencies taken from AppComponent; the editor's router is its own.
 */
public final class DaggerTaskComponentFactory implements TaskEditComponent {
    private Provider<TaskEditPresenter2> presenterProvider;

    private DaggerTaskComponentFactory(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppComponent component = builder.component;
        final TasksModule module = new TasksModule();
        // Each dependency goes in as a method reference, so it is read from the AppComponent only
        // when that reference is invoked. A new TaskCreator is made through its constructor
        // reference instead of being taken from the component.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(() -> (TaskEditPresenter2) TasksPresenterFactory.create(module,
                component::dataRepository, component::analytics, component::accountRepository, component::screenRouter,
                component::cacheStore, component::tasksStore, component::sharedPreferencesHelper,
                component::accountCurrentHelper, component::modelTransferRepository, component::dueRouter,
                app.due.TaskCreator::new, component::taskStorage, RouterProviderFactory.create(module),
                component::taskSaveResultRepository, component::tasksRepository, component::loginInteractor).get());
    }

    @Override
    public TaskEditPresenter2 getPresenter() {
        return presenterProvider.get();
    }

    /**
     * The screen has no injected members; it hands its arguments to the presenter, which builds its
     * view model from them.
     */
    @Override
    public void inject(TaskEditDialogFragment fragment) {
        // The first inject or getPresenter call creates the presenter; after an inject, later
        // getPresenter calls return a presenter that has already been given the fragment's
        // arguments.
        presenterProvider.get().onCreate(null, fragment.getArguments());
    }

    public static final class Builder {
        private AppComponent component;

        private Builder() {
        }

        public TaskEditComponent build() {
            if (this.component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTaskComponentFactory(this);
        }

        public Builder component(AppComponent component) {
            // checkNotNull throws at once on a null component, so build's own check only catches a
            // builder whose component was never set.
            this.component = Preconditions.checkNotNull(component, "component");
            return this;
        }
    }
}
