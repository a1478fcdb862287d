/*
 * Turns error categories from ErrorHandler into pipeline view errors: network failures show
 * NO_CONNECTION, HTTP and unexpected failures show GENERAL, and API errors change nothing. The
 * view is fetched on each call through the presenter's static accessors rather than stored. The
 * presenter passes it to handleError from onTagListError.
 */
package customers.pipeline;

import app.errors.ErrorHandler;
import app.pipelineview.CustomersPipelineView;
import app.view.BaseView;
import app.errors.ApiException;

/**
 * error handler impl based on pipeline view
 */

public class PipelineErrorHandler implements ErrorHandler.Callback {
    /**
     * Only the presenter's view is read, at the moment an error arrives.
     */
    private final CustomersPipelinePresenter presenter;

    public PipelineErrorHandler(CustomersPipelinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetworkError(Throwable throwable) {
        ((CustomersPipelineView) CustomersPipelinePresenter.viewForNetworkError(presenter))
                .showError(BaseView.ErrorType.NO_CONNECTION);
    }

    @Override
    public void onHttpError(Throwable throwable) {
        ((CustomersPipelineView) CustomersPipelinePresenter.viewForHttpError(presenter))
                .showError(BaseView.ErrorType.GENERAL);
    }

    @Override
    public void onUnexpectedError(Throwable throwable) {
        ((CustomersPipelineView) CustomersPipelinePresenter.viewForUnexpectedError(presenter))
                .showError(BaseView.ErrorType.GENERAL);
    }

    @Override
    public void onApiError(ApiException exception) {

    }
}
