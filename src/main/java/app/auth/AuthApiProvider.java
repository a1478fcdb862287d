package app.auth;

import caltarex.zi0.ObservableCallAdapterFactory;

import com.zalravo.prototype.data.repository.account.DomainManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the AuthApi of the sign-in address at the moment of the call, so a host set in the login
 * screen's host dialog is used from the next request on.
 */
@Singleton
public class AuthApiProvider {
    private final OkHttpClient okHttpClient;
    private final DomainManager domainManager;
    private String baseUrl;
    private AuthApi api;

    @Inject
    public AuthApiProvider(OkHttpClient okHttpClient, DomainManager domainManager) {
        this.okHttpClient = okHttpClient;
        this.domainManager = domainManager;
    }

    public synchronized AuthApi get() {
        String url = getBaseUrl();
        if (api == null || !url.equals(baseUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                    .build()
                    .create(AuthApi.class);
            baseUrl = url;
        }
        return api;
    }

    public String getBaseUrl() {
        return domainManager.getBaseUrl();
    }
}
