package app.users

import app.adduser.UserRequest
import caltarex.zi0.e
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded
import com.zalravo.prototype.data.pojo.restresponse.account.UserPojoV4
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of the account's users, built through RetrofitApiFactory.
 */
interface UsersApi {

    // The account's users; "query" keeps those whose name or e-mail contains it.
    @GET("/api/v4/users")
    fun getUsers(@Query("query") query: String?): e<Embedded<Users>>

    @GET("/api/v4/users/check")
    fun checkUser(@Query("email") email: String): e<UserCheckResult>

    @POST("/api/v4/users")
    fun addUsers(@Body users: List<UserRequest>): e<Embedded<Users>>

    @PATCH("/api/v4/users/{id}")
    fun updateUser(@Path("id") id: String, @Body user: UserRequest): e<UserPojoV4>

    // The user's leads, contacts and tasks pass to the responsible user.
    @DELETE("/api/v4/users/{id}")
    fun deleteUser(@Path("id") id: String, @Query("responsible_user_id") responsibleUserId: String): e<JsonObject>

    class Users {
        @SerializedName("users")
        var users: List<UserPojoV4> = ArrayList()
    }
}
