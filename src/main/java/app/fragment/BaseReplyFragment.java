package app.fragment;

import android.os.Bundle;
import android.view.View;

import app.mvp.PresenterView;
import app.presenter.BasePresenter2;
import app.view.BaseView;

import com.zalravo.prototype.presentation.core.view.fragment.AbsLceFragment;
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;

import java.util.UUID;

/**
 * An LCE screen whose content layout (getLayoutId) goes into the LCE frame. It keeps an id for
 * its component (currentUuid) across recreation, which dialogs opened from it are handed as
 * COMPONENT_BOUNDED_KEY, and tells the subclass once its presenter is ready and once its views
 * are bound.
 *
 * @param <C> the component, which hands out the presenter
 * @param <M> the model the screen shows
 * @param <V> the view the presenter drives
 */
public abstract class BaseReplyFragment<C extends PresenterView, M extends PreparebleModel, V extends BaseView<M>> extends AbsLceFragment<C, M, V> {
    private static final String COMPONENT_ID_KEY = "COMPONENT_BOUNDED_KEY";

    public String currentUuid;

    public abstract int getLayoutId();

    @Override
    public int getContentLayoutId() {
        return getLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The id is kept before super.onCreate, so a component made there already has it.
        currentUuid = savedInstanceState != null ? savedInstanceState.getString(COMPONENT_ID_KEY) : null;
        if (currentUuid == null) {
            currentUuid = UUID.randomUUID().toString();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(COMPONENT_ID_KEY, currentUuid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    /**
     * Runs once the views are bound and set up.
     */
    public void onViewCreated(View view) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onPresenterReady((BasePresenter2) getComponent().getPresenter());
    }

    /**
     * The height of the system's status bar, which a screen's fake status bar stands in for.
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The presenter is ready (and linked to its parent presenter where it has one).
     */
    public void onPresenterReady(BasePresenter2 presenter) {
    }
}
