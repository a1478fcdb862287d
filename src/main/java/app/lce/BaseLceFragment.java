package app.lce;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.mvp.PresenterView;
import app.presenter.BasePresenter2;
import app.view.BaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;
import com.obviren.mobile.R;

/**
 * A pipeline screen: the frame layout (getLayoutId, with the filter panel and the progress) holds
 * the board layout (getContentLayoutId) in its content placeholder. The component is made on first
 * use (createComponent) and hands out the presenter, which gets this view once the activity
 * exists. The views are bound, then the adapter is made (createAdapter) and the filter views, the
 * board and the rest are set up, in that order.
 *
 * @param <P> the presenter
 * @param <C> the component, which hands out the presenter
 * @param <M> the model the screen shows
 * @param <V> the view the presenter drives (this fragment)
 * @param <A> the adapter of the board
 */
public abstract class BaseLceFragment<P extends BasePresenter2<V>, C extends PresenterView<P>, M, V extends BaseView<M>, A> extends Fragment implements BaseView<M> {
    public M viewModel;
    public A adapter;
    public FilterSelectorView filterContainer;
    public ProgressBar progress;
    /**
     * Cleared on every pause.
     */
    public rx.subscriptions.CompositeSubscription compositeSubscription = new rx.subscriptions.CompositeSubscription();
    public Unbinder unbinder;

    private C component;

    public abstract int getLayoutId();

    public abstract int getContentLayoutId();

    public abstract C createComponent();

    public C getComponent() {
        if (component == null) {
            component = createComponent();
        }
        return component;
    }

    /**
     * Where the filter panel starts below the top of the screen.
     */
    public int getTopOffset() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent();
        super.onCreate(savedInstanceState);
        getComponent().getPresenter().onCreate(savedInstanceState, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ViewStub contentStub = rootView.findViewById(R.id.content_placeholder);
        if (contentStub != null) {
            contentStub.setLayoutResource(getContentLayoutId());
            contentStub.inflate();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        filterContainer = view.findViewById(R.id.filter_container);
        progress = view.findViewById(R.id.progress);
        createAdapter();
        initFilterViews(view);
        setupPipeline(view);
        setupViews(view);
    }

    public void createAdapter() {
    }

    /**
     * The filter panel sits getTopOffset below the top.
     */
    public void initFilterViews(View view) {
        if (filterContainer != null) {
            filterContainer.setPadding(filterContainer.getPaddingLeft(), getTopOffset(), filterContainer.getPaddingRight(), filterContainer.getPaddingBottom());
        }
    }

    public void setupPipeline(View rootView) {
    }

    public void setupViews(View rootView) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        P presenter = getComponent().getPresenter();
        presenter.attachView((V) this);
        onPresenterReady(presenter);
    }

    /**
     * The presenter has this view.
     */
    public void onPresenterReady(BasePresenter2<?> presenter) {
    }

    @Override
    public void onResume() {
        super.onResume();
        getComponent().getPresenter().onResume();
    }

    @Override
    public void onPause() {
        compositeSubscription.clear();
        getComponent().getPresenter().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        getComponent().getPresenter().detachView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getComponent().getPresenter().onDestroy();
        super.onDestroy();
    }

    /**
     * Loads the screen again: the presenter starts over with the screen's arguments.
     */
    @Override
    public void loadData() {
        showLoading();
        getComponent().getPresenter().onCreate(null, getArguments());
    }

    /**
     * Shows the filter panel.
     */
    public void showFilter() {
        if (filterContainer != null) {
            filterContainer.startShowAnimation(500);
        }
    }

    /**
     * Hides the filter panel.
     */
    public void hideFilter() {
        if (filterContainer != null) {
            filterContainer.startHideAnimation(500);
        }
    }

    @Override
    public void setData(M data) {
        viewModel = data;
    }

    @Override
    public void showPrefilledContent(M data) {
    }

    @Override
    public void showLoading() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        hideLoading();
    }

    /**
     * TOAST and RESPONSE show their message, NO_DATA shows the (empty) board, the others a
     * connection or general error toast.
     */
    @Override
    public void showError(BaseView.ErrorType errorType) {
        hideLoading();
        switch (errorType) {
            case NO_DATA:
                showContent();
                break;
            case NO_CONNECTION:
                showToast(ResourceUtils.getString(R.string.error_network_connection_lost));
                break;
            case TOAST:
            case RESPONSE:
                showToast(errorType.getError());
                break;
            default:
                showToast(null);
                break;
        }
    }

    @Override
    public void showToastString(String message) {
        showToast(message);
    }

    private void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            message = ResourceUtils.getString(R.string.error_general_description);
        }
        ToastUtils.showToast(message, getContext());
    }
}
