package app.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment that owns the component of its screen: the component is built on first use and
 * kept for the fragment's life, so the fragments inside it (child fragments) reach it through
 * getComponent of their parent fragment.
 *
 * @param <C> the screen's component
 * @param <V> the view the screen's presenter drives
 */
public abstract class ParentFragment<C, V> extends Fragment {
    public C component;
    public Unbinder unbinder;

    public abstract C createComponent();

    public C getComponent() {
        if (component == null) {
            component = createComponent();
        }
        return component;
    }

    public abstract int getFragmentLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }

    /**
     * The views are bound once the whole view tree exists (subclasses may add to it in
     * onCreateView), then set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewInflated(view);
        setupViews(view);
    }

    public void onViewInflated(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    public void setupViews(View view) {
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
