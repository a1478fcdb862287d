package app.di;

import app.mvp.PresenterView;
import leads.pipeline.presenter.LeadsPipelinePresenter;

/**
 * The leads pipeline screen's component: hands out its presenter.
 */
public interface LeadsPipelineComponent extends PresenterView<LeadsPipelinePresenter> {
}
