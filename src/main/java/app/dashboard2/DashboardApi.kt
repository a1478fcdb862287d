/*
 * Declares the Retrofit GET endpoints for loading a dashboard, fetching its widget data and
 * searching elements, each returning its body wrapped in e. Retrofit repeats a list @Query key
 * once per element, so every id in mainUserId and dashboardIds becomes its own parameter.
 */
package app.dashboard2

import caltarex.zi0.e
import app.dashboarddata.Dashboard
import app.dashboarddata.DashboardWidgetsData
import app.search.SearchElement
import com.zalravo.prototype.data.pojo.ResponseEntity
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DashboardApi {
    @GET("/api/v1/dashboard")
    fun getDashboard(
        @Query("language_code") period: String?
    ): e<Embedded<Dashboard>?>

    @GET("/api/v1/dashboard/widgets/data")
    fun getDashboardWidgetsData(
        @Query("main_user_id[]") mainUserId: List<String>,
        @Query("main_user") mainUser: String,
        @Query("pipeline_id") dashboardWidgetId: String,
        @Query("id[]") dashboardIds: List<String>,
        @QueryMap filterSearch: Map<String, String>,
        @Query("language_code") period: String?,
    ): e<Embedded<DashboardWidgetsData>?>

    @GET("/private/api/v2/json/elements/list")
    @Headers("X-Requested-With: XMLHttpRequest")
    fun searchElements(
        @Query("term") type: String
    ): e<ResponseEntity<SearchElement>?>
}
