/*
 * Assembles the leads pipeline screen's presenter by hand. The Builder collects the activity's
 * AppComponent and an optional LeadsPipelineModule, build() checks them, and the private
 * constructor asks the module for the presenter once. getPresenter then returns that same instance
 * for the component's whole life, so every caller of one component shares one presenter.
 */
package app.di;

import caltarex.di.AppComponent;
import leads.pipeline.presenter.LeadsPipelinePresenter;

/**
 * The leads pipeline screen's component, in the style of the generated components: built from the
 * activity's component and the screen's module; the presenter is made once.
 */
public final class DaggerLeadsPipelineComponent implements LeadsPipelineComponent {

    /**
     * Set once in the constructor and never replaced, so a new presenter needs a new component.
     */
    private final LeadsPipelinePresenter presenter;

    private DaggerLeadsPipelineComponent(Builder builder) {
        this.presenter = builder.leadsPipelineModule.provideLeadsPipelinePresenter(builder.activityComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public LeadsPipelinePresenter getPresenter() {
        return presenter;
    }

    public static final class Builder {
        private AppComponent activityComponent;
        private LeadsPipelineModule leadsPipelineModule;

        private Builder() {
        }

        public Builder activityComponent(AppComponent activityComponent) {
            this.activityComponent = activityComponent;
            return this;
        }

        public Builder leadsPipelineModule(LeadsPipelineModule leadsPipelineModule) {
            this.leadsPipelineModule = leadsPipelineModule;
            return this;
        }

        public LeadsPipelineComponent build() {
            // The AppComponent is the presenter's only source of dependencies, so a missing one
            // fails here rather than inside the module.
            if (activityComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // An unset module falls back to a fresh default one, so callers only have to pass the
            // AppComponent.
            if (leadsPipelineModule == null) {
                leadsPipelineModule = new LeadsPipelineModule();
            }
            return new DaggerLeadsPipelineComponent(this);
        }
    }
}
