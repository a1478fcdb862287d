package app.deletionrequest;

import account.deletion.DeletionCheckResponse;
import caltarex.zi0.e;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The account's deletion request on the server: whether one is pending (its time and the days
 * left until the account is deleted) and sending one.
 */
public class Router {
    private final AccountDeletionApi api;

    public Router(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(AccountDeletionApi.class);
    }

    public e<DeletionCheckResponse> checkDeleteAccountRequest() {
        return api.check();
    }

    public e<DeletionCheckResponse> sendAccountDeletionRequest() {
        return api.request();
    }

    public interface AccountDeletionApi {
        @GET("/api/v4/account/deletion")
        e<DeletionCheckResponse> check();

        @POST("/api/v4/account/deletion")
        e<DeletionCheckResponse> request();
    }
}
