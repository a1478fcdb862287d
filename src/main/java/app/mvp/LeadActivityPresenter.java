package app.mvp;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.presenter.BasePresenter2;
import app.view.ActivityView;

/**
 * What an activity screen asks of its presenter: follow the screen through its life, load the data,
 * follow the loading state, watch the data as it comes, open the next screen, and hear when the
 * screen is shown or hidden.
 *
 * @param <V> the view
 * @param <T> the data the screen shows
 */
public interface LeadActivityPresenter<V, T> extends BasePresenter2<V> {

    void getData();

    void setLoading(boolean loading);

    caltarex.zi0.e<T> getDataObservable();

    void openScreen(FragmentActivity activity, Bundle args);

    void onVisibilityChanged(boolean isVisible);

    /**
     * The screen (its activity) is the view the presenter talks to, known as soon as the screen is
     * injected (before its views exist).
     */
    void bindView(ActivityView<?> view);

    /**
     * Sets the presenter up from the screen's arguments (intent extras) and its saved state, either
     * of which may be null.
     */
    void initState(Bundle args, Bundle savedInstanceState);

    /**
     * The screen's views exist: the presenter hands the view its model and has it load its data.
     */
    void attachView(ActivityView<?> view, Bundle savedInstanceState);

    void onResume();

    void onPause();

    /**
     * Called once the screen's pause has been handled (its router detached).
     */
    void afterPause();

    boolean onSaveInstanceState(Bundle outState);

    void onDestroy();
}
