/*
 * Contract for a list presenter that is also a Router; it adds restoreState(Bundle).
 */
package app.list.presentation;

import android.os.Bundle;

import app.presenter.BasePresenter2;
import app.view.BaseView;
import app.navigation.Router;

public interface ListPresenterContract<VIEW extends BaseView> extends Router, BasePresenter2<VIEW> {

    @Override
    void onDestroy();

    void restoreState(Bundle restored);
}
