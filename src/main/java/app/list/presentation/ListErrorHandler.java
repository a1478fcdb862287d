/*
 * Sends each kind of presenter error to the list screen: network, custom and unexpected failures
 * show a fixed error type, and server and HTTP failures show a toast carrying the error text.
 */
package app.list.presentation;

import caltarex.filterview.FilterView;
import app.view.BaseView.ErrorType;
import app.errors.ApiErrorException;
import app.errors.ApiException;

public class ListErrorHandler implements BasePresenter.ErrorHandler {
    private final ListPresenter presenter;

    /**
     * The details are set on the ErrorType.TOAST value itself, not on a copy, so that value keeps
     * this text until something sets it again.
     */
    public void showToastError(String details) {
        ErrorType errorType = ErrorType.TOAST;
        errorType.setError(details);
        ((FilterView) presenter.view).showError(errorType);
    }

    public ListErrorHandler(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetworkError(Throwable error) {
        ((FilterView) presenter.view).showError(ErrorType.NO_CONNECTION);
    }

    @Override
    public void onCustomError(Throwable error) {
        ((FilterView) presenter.view).showError(ErrorType.GENERAL);
    }

    @Override
    public void onUnexpectedError(Throwable error) {
        ((FilterView) presenter.view).showError(ErrorType.GENERAL);
    }

    @Override
    public void onServerError(ApiException e) {
        showToastError(e.getError());
    }

    @Override
    public void onHttpError(ApiErrorException e) {
        showToastError(e.getError().getDetail());
    }
}
