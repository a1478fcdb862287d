package app.operationday;

import app.report.ReportItemDetail;
import caltarex.timer.Report;
import caltarex.zi0.e;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the operation day: the day opened and the one opened last; its report's
 * summary and entries, an entry's detail, its time changed, entries added or deleted, and the day
 * closed at its end time.
 */
public interface OperationDayApi {

    @GET("/api/v4/operation_day/report")
    e<ReportAnswer> getReport(@Query("date_from") long dateFrom, @Query("date_to") long dateTo);

    @GET("/api/v4/operation_day/report/items/{id}")
    e<ReportItemDetail> getItemDetail(@Path("id") long id);

    @PATCH("/api/v4/operation_day/report/items/{id}")
    e<EntityItem> changeItem(@Path("id") long id, @Body EntityItem item);

    @POST("/api/v4/operation_day/report/items")
    e<EntityItem> addItem(@Body EntityItem item);

    @DELETE("/api/v4/operation_day/report/items")
    e<Object> deleteItems(@Query("ids") String ids);

    @POST("/api/v4/operation_day/open")
    e<Day> openDay(@Query("date") long date);

    @GET("/api/v4/operation_day/last")
    e<Day> getLastOpenDay();

    @POST("/api/v4/operation_day/close")
    e<Day> closeDay(@Query("date") long date, @Query("end_time") long endTime);

    /**
     * An opened day: its opening time in seconds, 0 when no day was opened, and the user's day
     * state (none when the account keeps no working days).
     */
    class Day {
        @SerializedName("date")
        public long date;
        @SerializedName("state")
        public OpenDayRestriction state;
    }

    /**
     * The day's summary and its entries.
     */
    class ReportAnswer {
        @SerializedName("summary")
        public Report summary;
        @SerializedName("items")
        public List<EntityItem> items;
    }
}
