package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.auth.SocialAuthProvider;
import app.auth.SocialAuthStarter;
import app.dialogs.RecaptchaDialog;
import app.chat.icons.ActivityUtils;
import app.chat.icons.CaptchaState;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.presenter.BasePresenter2;
import app.view.BaseView;
import caltarex.captchaview.CaptchaView;

import com.obviren.mobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * A screen built on a view binding and driven by a presenter. On create the component is made
 * (provideComponent) and injected (inject), then the presenter is taken (providePresenter); the
 * view attaches to it once its views exist and detaches when they go.
 *
 * @param <VB> the screen's view binding
 * @param <M>  the model the view shows
 * @param <V>  the view the presenter drives (this fragment)
 * @param <P>  the presenter
 * @param <C>  the component that injects the fragment
 */
public abstract class BaseMvpFragment<VB extends ViewBinding, M, V extends BaseView<M>, P extends BasePresenter2<V>, C>
        extends Fragment implements BaseView<M>, CaptchaView {

    private final Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater;
    private VB binding;
    /**
     * Set in onCreate from providePresenter.
     */
    public P presenter;
    public C component;
    private RecaptchaDialog captchaDialog;

    public BaseMvpFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater) {
        this.bindingInflater = bindingInflater;
    }

    public abstract C provideComponent();

    public abstract P providePresenter();

    public void inject(C component) {
    }

    /**
     * Valid between onCreateView and onDestroyView.
     */
    public VB getBinding() {
        if (binding == null) {
            throw new IllegalStateException("The binding of " + getClass().getSimpleName() + " is used outside its view's life");
        }
        return binding;
    }

    public void releaseBinding() {
        binding = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        component = provideComponent();
        inject(component);
        super.onCreate(savedInstanceState);
        presenter = providePresenter();
        presenter.onCreate(getArguments(), savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = bindingInflater.invoke(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView((V) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
        releaseBinding();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * List-screen hooks: a screen with a list shows its empty state and ends its pull-to-refresh
     * here.
     */
    public void showEmptyState() {
    }

    public void onRefreshComplete() {
    }

    /**
     * Touches on the whole activity are blocked while loading shows.
     */
    @Override
    public void showLoading() {
        if (getActivity() != null) {
            ActivityUtils.setTouchBlocked(getActivity(), true);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            ActivityUtils.setTouchBlocked(getActivity(), false);
        }
    }

    @Override
    public void showError(ErrorType error) {
        hideLoading();
        if (error == ErrorType.NO_CONNECTION) {
            showToastString(ResourceUtils.getString(R.string.error_network_connection_lost));
        } else if (error != null && error.getError() != null) {
            showToastString(error.getError());
        } else {
            showToastString(ResourceUtils.getString(R.string.error_general_description));
        }
    }

    @Override
    public void showToastString(String message) {
        ToastUtils.showToast(message, getActivity());
    }

    @Override
    public void openCaptcha(@NonNull String baseUrl, @NonNull String siteKey, @NonNull Function1<? super CaptchaState, Unit> listener) {
        showCaptcha(baseUrl, siteKey, listener);
    }

    @Override
    public void hideCaptcha() {
        dismissCaptcha();
    }

    /**
     * Shows the captcha page of the server at captchaUrl in a dialog; the token comes back
     * through tokenCallBack.
     */
    public void showCaptcha(@NonNull String captchaUrl, @NonNull String siteKey, @NonNull Function1<? super CaptchaState, Unit> tokenCallBack) {
        if (captchaDialog == null) {
            captchaDialog = RecaptchaDialog.create(captchaUrl);
        }
        captchaDialog.setTokenCallback(tokenCallBack);
        captchaDialog.setSiteKey(siteKey);
        if (captchaDialog.isRemoving() || !captchaDialog.isAdded()) {
            captchaDialog.show(getChildFragmentManager(), "RecaptchaDialogFragment");
        }
    }

    public void dismissCaptcha() {
        if (captchaDialog != null && captchaDialog.isAdded()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * Signs in through the provider; see SocialAuthStarter.
     */
    public void startSocialAuth(String login, String baseUrl, SocialAuthProvider provider, boolean rerequest) {
        SocialAuthStarter.start(requireContext(), login, baseUrl, provider, rerequest);
    }
}
