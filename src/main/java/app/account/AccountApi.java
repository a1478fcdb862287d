package app.account;

import app.entity.AccountEntity;

import caltarex.zi0.e;
import retrofit2.http.GET;

/**
 * Retrofit API of the current account, built through RetrofitApiFactory.
 */
public interface AccountApi {

    // The account with its users, bots, features, limits and the current user's rights.
    @GET("/private/api/v2/json/accounts/current")
    e<AccountEntity> getAccount();
}
