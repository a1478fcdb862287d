package app.transactions;

import caltarex.zi0.e;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pages through the transactions filtered by one field: getTransactions starts from the first
 * page, getTransactionsPage goes on from the last one loaded.
 */
public class TransactionSource {
    public static final int PAGE_SIZE = 50;

    private final TransactionsApi api;
    private int offset;

    public TransactionSource(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(TransactionsApi.class);
    }

    public e<Map<String, TransactionData>> getTransactions(String field, String value) {
        offset = 0;
        return getTransactionsPage(field, value);
    }

    public e<Map<String, TransactionData>> getTransactionsPage(String field, String value) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put(field, value);
        return api.getTransactions(PAGE_SIZE, offset, query)
                .X(response -> {
                    // An empty answer has no response body.
                    Map<String, TransactionData> transactions = response.getResponse() != null
                            ? response.getResponse() : Collections.<String, TransactionData>emptyMap();
                    offset += transactions.size();
                    return transactions;
                });
    }
}
