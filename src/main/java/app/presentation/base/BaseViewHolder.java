/*
 * Wraps a presenter and plays both roles: it is the presenter's view, and it holds the real view
 * in the view field. onCreate attaches this object to the presenter before forwarding onCreate.
 * onDestroy forwards onDestroy before detaching. Pause, resume and state saving are forwarded as
 * they are.
 */
package app.presentation.base;

import android.os.Bundle;

import app.presenter.BasePresenter2;
import app.view.BaseView2;

public abstract class BaseViewHolder<V extends BaseView2, P extends BasePresenter2<V>> implements BasePresenter2<V>, BaseView2 {

    public P presenter;
    public V view;

    public BaseViewHolder(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        presenter.detachView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState, Bundle viewState) {
        // Attaching comes before the presenter's onCreate, so any view call the presenter makes
        // while being created reaches this object.
        presenter.attachView((V) this);
        presenter.onCreate(savedInstanceState, viewState);
    }

    @Override
    public void detachView() {
        // Clears only this object's view; the presenter stays attached to this object until
        // onDestroy.
        this.view = null;
    }

    public P getPresenter() {
        return presenter;
    }

    public V getView() {
        return view;
    }

    public void onPause() {
        presenter.onPause();
    }

    public void onResume() {
        presenter.onResume();
    }

    public boolean onSaveInstanceState(Bundle bundle) {
        return presenter.onSaveInstanceState(bundle);
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }
}
