package app.settings2;

import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

import app.component.PreferencesComponent;
import app.preferences.PreferencesPresenter;
import app.view.BaseView;

/**
 * A preferences screen driven by a presenter. On create the fragment is injected from its
 * component and the presenter holder is created with the screen's arguments; the screen attaches
 * itself when it builds its preferences, loads its data once its views exist, detaches when its
 * views go and destroys the holder with itself.
 *
 * @param <C> the component
 * @param <M> the model the screen shows
 * @param <V> the view the presenter drives (this fragment)
 */
public abstract class BaseMvpFragment<C extends PreferencesComponent, M, V extends BaseView<M>>
        extends PreferenceFragmentCompat implements BaseView<M> {

    public M model;

    public abstract C getComponent();

    public PreferencesPresenter getPresenterHolder() {
        return getComponent().getPresenterHolder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject((PreferencesFragment) this);
        getPresenterHolder().onCreate(getArguments(), savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroyView() {
        getPresenterHolder().detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (requireActivity().isFinishing() || isRemoving()) {
            getPresenterHolder().onDestroy();
        }
        super.onDestroy();
    }
}
