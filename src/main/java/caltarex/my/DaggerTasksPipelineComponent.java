/*
 * Builds the tasks pipeline screen's component. The builder takes an AppComponent and, optionally,
 * a module, and build checks them. The constructor then asks the module for the presenter once, so
 * every getPresenter call returns that same instance.
 */
package caltarex.my;

import caltarex.di.AppComponent;
import caltarex.tasks.TasksPipelinePresenter;

/**
 * The tasks pipeline screen's component, in the style of the generated components: built from the
 * activity's component and the screen's module; the presenter is made once.
 */
public final class DaggerTasksPipelineComponent implements TasksPipelineComponent {

    private final TasksPipelinePresenter presenter;

    private DaggerTasksPipelineComponent(Builder builder) {
        // The module reads the AppComponent here, which build has already checked is set.
        this.presenter = builder.tasksPipelineModule.provideTasksPipelinePresenter(builder.activityComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public TasksPipelinePresenter getPresenter() {
        return presenter;
    }

    public static final class Builder {
        private AppComponent activityComponent;
        private TasksPipelineModule tasksPipelineModule;

        private Builder() {
        }

        public Builder activityComponent(AppComponent activityComponent) {
            this.activityComponent = activityComponent;
            return this;
        }

        public Builder tasksPipelineModule(TasksPipelineModule tasksPipelineModule) {
            this.tasksPipelineModule = tasksPipelineModule;
            return this;
        }

        public TasksPipelineComponent build() {
            if (activityComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Without a module set, a plain TasksPipelineModule supplies the presenter.
            if (tasksPipelineModule == null) {
                tasksPipelineModule = new TasksPipelineModule();
            }
            return new DaggerTasksPipelineComponent(this);
        }
    }
}
