/*
 * Holds a Context and a DataApi that the given RetrofitApiFactory builds once, in the constructor;
 * both fields are public and not final.
 */
package app.datasource;

import android.content.Context;

import app.dataapi.DataApi;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

public class ApiDataSource implements DataComponent {
    public Context context;
    public DataApi api;

    public ApiDataSource(Context context, RetrofitApiFactory apiFactory) {
        this.context = context;
        api = apiFactory.build(DataApi.class);
    }
}
