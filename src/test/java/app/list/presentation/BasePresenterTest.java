/*
 * Checks BasePresenter.onError using an anonymous subclass and a stub view. The subclass's reauth
 * and network hooks record into hooks, and the view's showError records into shown; the view's
 * other methods do nothing. Each test passes one or two exceptions and compares both lists, or the
 * stored login state.
 */
package app.list.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.errors.ApiException;
import app.errors.ReauthException;
import app.view.BaseView;

import com.zalravo.prototype.domain.exceptions.NetworkConnectionException;
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;
import com.zalravo.prototype.presentation.di.ZalravoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * How a presenter routes the errors of its requests: what the screen shows and which hook runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    /**
     * Each entry is the error's string form, a colon and its message; for example, "TOAST:Access
     * denied".
     */
    private final List<String> shown = new ArrayList<>();
    private final List<String> hooks = new ArrayList<>();

    private final BasePresenter<BaseView<EmptyViewModel>, EmptyViewModel> presenter = new BasePresenter<BaseView<EmptyViewModel>, EmptyViewModel>() {
        @Override
        public void onReauthRequired() {
            hooks.add("reauth");
        }

        @Override
        public void onNetworkError(Throwable error) {
            hooks.add("network");
        }
    };

    {
        // This instance initializer runs after the field initializers above, so presenter and the
        // lists exist when the view is attached.
        presenter.attachView(new BaseView<EmptyViewModel>() {
            public void loadData() {}
            public void showLoading() {}
            public void hideLoading() {}
            public void showContent() {}
            public void showPrefilledContent(EmptyViewModel data) {}
            public void setData(EmptyViewModel data) {}
            public void showToastString(String message) {}

            public void showError(ErrorType error) {
                shown.add(error + ":" + error.getError());
            }
        });
    }

    @Test
    public void aServerErrorIsShownAndAnExpiredSessionAsksForReauthorization() {
        // Both messages are shown as toasts, but across the pair only one reauth hook is expected.
        presenter.onError(new ApiException("Session expired", "288", ""));
        presenter.onError(new ApiException("No such lead", "204", ""));

        assertEquals(List.of("TOAST:Session expired", "TOAST:No such lead"), shown);
        assertEquals(List.of("reauth"), hooks);
    }

    @Test
    public void aProblemDocumentInAnHttpErrorShowsItsDetail() {
        // The body has the problem+json media type, and its detail becomes the message while its
        // title does not.
        ResponseBody body = ResponseBody.create(MediaType.get("application/problem+json"), "{\"title\":\"Forbidden\",\"detail\":\"Access denied\"}");
        presenter.onError(new HttpException(Response.error(403, body)));

        assertEquals(List.of("TOAST:Access denied"), shown);
    }

    @Test
    public void networkFailuresGoToTheNetworkHookWithoutAMessage() {
        // No message reaches the view; only the network hook runs.
        presenter.onError(new NetworkConnectionException());

        assertTrue(shown.isEmpty());
        assertEquals(List.of("network"), hooks);
    }

    @Test
    public void aFailedReauthorizationLogsOutButKeepsTheLogin() {
        // Stores a login and sets the auth flag, so the test can check that only the flag is
        // cleared.
        ZalravoApp.getAppComponent().sharedPreferencesHelper().saveLogin("anna@example.org");
        ZalravoApp.getAppComponent().sharedPreferencesHelper().setIsAuth(true);

        presenter.onError(new ReauthException());

        assertFalse(ZalravoApp.getAppComponent().sharedPreferencesHelper().getIsAuth());
        assertEquals("anna@example.org", ZalravoApp.getAppComponent().sharedPreferencesHelper().getLogin());
        // The failure is still shown to the user exactly once.
        assertEquals(1, shown.size());
    }
}
