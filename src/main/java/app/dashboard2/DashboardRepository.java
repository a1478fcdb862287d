/*
 * Reaches the dashboard endpoints through a DashboardApi built by the RetrofitApiFactory and
 * reshapes the replies for DashboardServiceApi callers. Search first checks the device's internet
 * connection using the stored Context. If connected, it calls the api; otherwise it yields a
 * NetworkConnectionException. A search reply with error text becomes an ApiException, and one with
 * a null result becomes an EmptyResultException. The widgets and dashboard calls cast each reply's
 * embedded payload to their own type.
 */
package app.dashboard2;

import android.content.Context;
import android.text.TextUtils;

import app.dashboarddata.Dashboard;
import app.dashboarddata.DashboardWidgetsData;
import app.errors.ApiException;
import app.errors.EmptyResultException;
import app.search.SearchElement;

import com.zalravo.prototype.data.pojo.ResponseEntity;
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.data.util.RetrofitApiFactory;
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException;

import java.util.List;
import java.util.Map;

public class DashboardRepository implements DashboardServiceApi {
    public Context context;
    public DashboardApi api;

    /**
     * When connected is false, the api is never called and the NetworkConnectionException is
     * delivered through caltarex.zi0.e.G instead.
     */
    private caltarex.zi0.e searchIfConnected(String query, Boolean connected) {
        if (connected) {
            return this.api.searchElements(query).F0(entity -> unwrapSearchResponse(entity));
        }
        return caltarex.zi0.e.G(new NetworkConnectionException());
    }

    /**
     * Error text takes precedence: the result is checked only when getError is null or empty. A
     * reply carrying both an error and a result still yields an ApiException built from the error,
     * error code and code.
     */
    private static caltarex.zi0.e unwrapSearchResponse(ResponseEntity responseEntity) {
        SearchElement response = (SearchElement) responseEntity.getResponse();
        if (TextUtils.isEmpty(response.getError())) {
            return response.getResult() == null ? caltarex.zi0.e.G(new EmptyResultException()) : caltarex.zi0.e.U(response);
        }
        return caltarex.zi0.e.G(new ApiException(response.getError(), response.getError_code(), response.getCode()));
    }

    public DashboardRepository(Context context, RetrofitApiFactory retrofitApiFactory) {
        this.context = context;
        this.api = retrofitApiFactory.build(DashboardApi.class);
    }

    @Override
    public caltarex.zi0.e<SearchElement> searchElements(String query) {
        // The connection check runs once, when this method is called, because it is evaluated as
        // an argument before any stream is built.
        return caltarex.zi0.e.U(NetworkConnectionCheckUtils.isThereInternetConnection(this.context)).F0(connected -> searchIfConnected(query, connected));
    }

    /**
     * Only value is adjusted, so an empty string and null reach the api the same way. The other
     * arguments pass through unchanged, and the embedded payload is cast to DashboardWidgetsData.
     */
    @Override
    public caltarex.zi0.e<DashboardWidgetsData> getDashboardWidgetsData(String mainUserId, String value, String id, List<String> values, Map<String, String> params, String extra) {
        // an empty value is sent as null
        String nonEmptyValue = value != null && TextUtils.isEmpty(value) ? null : value;
        // The api takes the main user id as a one-element list.
        return this.api.getDashboardWidgetsData(java.util.Collections.singletonList(mainUserId), nonEmptyValue, id, values, params, extra).X(embedded -> (DashboardWidgetsData) embedded.getEmbedded());
    }

    /**
     * The id goes to the api as given, and the embedded payload is cast to Dashboard.
     */
    @Override
    public caltarex.zi0.e<Dashboard> getDashboard(String id) {
        return this.api.getDashboard(id).X(embedded -> (Dashboard) embedded.getEmbedded());
    }
}
