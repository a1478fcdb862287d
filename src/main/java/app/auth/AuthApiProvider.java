package app.auth;

import android.text.TextUtils;

import caltarex.zi0.ObservableCallAdapterFactory;

import com.zalravo.prototype.data.util.AuthUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the AuthApi of the host that AuthUtils names at the moment of the call, so a host set in
 * the login screen's host dialog is used from the next request on. A dev host (AuthUtils.HOST, or
 * the one stored by the dialog when the process starts again) is addressed as it was typed.
 */
@Singleton
public class AuthApiProvider {
    private final OkHttpClient okHttpClient;
    private final SharedPreferencesHelper preferencesHelper;
    private String baseUrl;
    private AuthApi api;

    @Inject
    public AuthApiProvider(OkHttpClient okHttpClient, SharedPreferencesHelper preferencesHelper) {
        this.okHttpClient = okHttpClient;
        this.preferencesHelper = preferencesHelper;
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
        String host = AuthUtils.HOST;
        if (TextUtils.isEmpty(host) && preferencesHelper.isHost()) {
            host = preferencesHelper.getHostName();
        }
        if (!TextUtils.isEmpty(host)) {
            // A stored dev host is plain http, as the host dialog sets it.
            return (TextUtils.isEmpty(AuthUtils.HOST) ? "http://" : AuthUtils.PROTOCOL) + host + "/";
        }
        String baseDomain = "ru".equals(AuthUtils.DOMAIN_ZONE) ? AuthUtils.BASE_RU_URL : AuthUtils.BASE_COM_URL;
        return AuthUtils.PROTOCOL + AuthUtils.DEF_SUB_DOMAIN + "." + baseDomain + "/";
    }
}
