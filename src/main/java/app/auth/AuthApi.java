package app.auth;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import caltarex.zi0.e;

import caltarex.entity.AuthEntity;

import com.zalravo.prototype.data.pojo.restrequest.auth.AuthRequest;
import com.zalravo.prototype.data.pojo.restresponse.auth.AuthSession;
import com.zalravo.prototype.data.pojo.restresponse.auth.CheckLoginResponse;
import com.zalravo.prototype.data.pojo.restresponse.auth.OAuthCodeResponse;

import java.util.List;

/**
 * Auth endpoints, on the host set in AuthUtils. A login, a registration and a verified code answer
 * with the accounts they give access to; a session is then opened on one of them with the login
 * and its api key.
 */
public interface AuthApi {

    /**
     * An account that asks for a confirmation code answers with an error whose body carries the
     * challenge the code belongs to.
     */
    @POST("/api/v4/auth/login")
    e<List<AuthEntity>> login(@Body AuthRequest body);

    @GET("/api/v4/auth/login/check")
    e<CheckLoginResponse> checkLogin(@Query("login") String login);

    @POST("/api/v4/auth/code/verify")
    e<List<AuthEntity>> verify(@Body AuthRequest body);

    @POST("/api/v4/auth/code/resend")
    e<OAuthCodeResponse> resend(@Body AuthRequest body);

    @POST("/api/v4/auth/register")
    e<List<AuthEntity>> register(@Body AuthRequest body);

    @POST("/api/v4/auth/social")
    e<List<AuthEntity>> socialLogin(@Body AuthRequest body);

    /**
     * Opens a session on the account named by subdomain or account_id; neither names the account
     * the login last used.
     */
    @POST("/api/v4/auth/session")
    e<AuthSession> openSession(@Body AuthRequest body);

    @POST("/api/v4/auth/accounts")
    e<List<AuthEntity>> getAccounts(@Body AuthRequest body);

    @POST("/api/v4/auth/logout")
    e<Void> logout(@Body AuthRequest body);
}
