package app.transactions;

import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.ResponseEntity;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface TransactionsApi {

    /**
     * A page of transactions, keyed by id; the map filters them (for example by customer_id).
     */
    @GET("/private/api/v2/json/transactions/list")
    e<ResponseEntity<Map<String, TransactionData>>> getTransactions(@Query("limit_rows") int limit, @Query("limit_offset") int offset,
                                                                      @QueryMap Map<String, String> query);
}
