/*
 * View contract that redeclares BaseView's loading and toast calls for a view model bounded by
 * EmptyViewModel. It also exposes the view's Android Context.
 */
package caltarex.view;

import android.content.Context;

import app.view.BaseView;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

public interface LoadingView<D extends EmptyViewModel> extends BaseView<D> {

    @Override
    void showLoading();

    @Override
    void hideLoading();

    @Override
    void showToastString(String s);

    Context getContext();
}
