package app.mvp;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * What an activity screen asks of its presenter: load the data, follow the loading state, watch the
 * data as it comes, open the next screen, and hear when the screen is shown or hidden.
 *
 * @param <V> the view
 * @param <T> the data the screen shows
 */
public interface LeadActivityPresenter<V, T> {

    void getData();

    void setLoading(boolean loading);

    caltarex.zi0.e<T> getDataObservable();

    void openScreen(FragmentActivity activity, Bundle args);

    void onVisibilityChanged(boolean isVisible);
}
