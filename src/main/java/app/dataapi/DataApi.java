package app.dataapi;

/**
 * Retrofit API of ApiDataSource, built through RetrofitApiFactory.
 */
public interface DataApi {
}
