package com.zalravo.prototype.presentation.modules.card.di.info.view.section.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.mvp.PresenterView;
import app.presenter.BasePresenter2;
import app.chat.icons.ToastUtils;
import app.view.BaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * Base of the card's section controllers: a section of component C, data model M and view V,
 * with the loading, no-connection and no-data views every section shares. A controller is the
 * view of its section. The first time it is attached to a window it lays out the shared LCE view
 * with its content (getContentResId), binds and sets up its views, hands itself to its component's
 * presenter (created with the card's saved state and arguments) and loads its data. The card's
 * fragment passes on the destruction of its views and of itself, and the saving of its state.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CardSectionBaseViewController<C extends PresenterView, M, V> extends FrameLayout implements BaseView<M> {
    public View parentViewContainer;
    public ProgressBar progress;
    public View noConnection;
    public Button noConnectionButton;
    public View noData;
    public TextView noDataDescription;
    public TextView noDataTitle;
    public View containerLe;

    public final String fragmentId;
    private final Bundle arguments;
    private final Bundle savedState;
    private C component;
    private M dataModel;
    private Unbinder unbinder;

    public CardSectionBaseViewController(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context);
        this.fragmentId = fragmentId;
        this.arguments = arguments;
        this.savedState = savedState;
        setId(getContainerId());
    }

    /** The section's component; a section without a presenter of its own has none. */
    public C createComponent() {
        return null;
    }

    public C getComponent() {
        if (component == null) {
            component = createComponent();
        }
        return component;
    }

    /** The layout of the section's content, put into the shared LCE view. */
    public int getContentResId() {
        return R.layout.fragment_due;
    }

    /** The id the section's view goes by. */
    public int getContainerId() {
        return View.NO_ID;
    }

    public M getDataModel() {
        return dataModel;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder != null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.lce_view, this, true);
        ViewStub stub = findViewById(R.id.content_placeholder);
        stub.setLayoutResource(getContentResId());
        stub.inflate();
        unbinder = ButterKnife.bind(this, this);
        setupViews(this);
        C component = getComponent();
        if (component != null) {
            BasePresenter2 presenter = (BasePresenter2) component.getPresenter();
            presenter.onCreate(savedState, arguments);
            presenter.attachView(this);
        }
        loadData();
    }

    /** Retry loads the data again; the shared views start hidden. */
    public void setupViews(View view) {
        noConnectionButton.setOnClickListener(v -> loadData());
        noConnection.setVisibility(GONE);
        noData.setVisibility(GONE);
        progress.setVisibility(GONE);
        containerLe.setVisibility(GONE);
        noDataTitle.setText(R.string.lead_list_placeholder_text);
    }

    /** Loads the section's data; a section without a presenter has none to load. */
    @Override
    public void loadData() {
    }

    /** The card's view is going: the section lets go of its views and its presenter of it. */
    public void destroyView(Fragment fragment) {
        if (unbinder == null) {
            return;
        }
        if (component != null) {
            ((BasePresenter2) component.getPresenter()).detachView();
        }
        unbinder.unbind();
        unbinder = null;
        removeAllViews();
    }

    /** The card is going: so is the section's presenter. */
    public void destroy(Fragment fragment) {
        if (component != null) {
            ((BasePresenter2) component.getPresenter()).onDestroy();
        }
    }

    public void saveState(Bundle outState) {
        if (component != null) {
            ((BasePresenter2) component.getPresenter()).onSaveInstanceState(outState);
        }
    }

    @Override
    public void showLoading() {
        noConnection.setVisibility(GONE);
        noData.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
        containerLe.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(GONE);
    }

    @Override
    public void showContent() {
        containerLe.setVisibility(GONE);
    }

    @Override
    public void showPrefilledContent(M data) {
    }

    @Override
    public void setData(M data) {
        dataModel = data;
    }

    /**
     * No data and no connection show their placeholders over the section; other errors are shown
     * as a toast with their message.
     */
    @Override
    public void showError(ErrorType error) {
        if (error == ErrorType.NO_DATA || error == ErrorType.NO_CONNECTION) {
            progress.setVisibility(GONE);
            noData.setVisibility(error == ErrorType.NO_DATA ? VISIBLE : GONE);
            noConnection.setVisibility(error == ErrorType.NO_CONNECTION ? VISIBLE : GONE);
            containerLe.setVisibility(VISIBLE);
        } else {
            showToastString(error.getError() != null ? error.getError() : getContext().getString(R.string.error_general_description));
        }
    }

    @Override
    public void showToastString(String message) {
        ToastUtils.showToast(message, getContext());
    }
}
