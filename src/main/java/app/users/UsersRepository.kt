package app.users

import app.adduser.UserRequest
import caltarex.ye0.i
import com.zalravo.prototype.data.pojo.restresponse.account.UserPojoV4
import com.zalravo.prototype.data.util.RetrofitApiFactory
import hu.akarnokd.rxjava.interop.RxJavaInterop

/**
 * The account's users on the server: list, check an e-mail, add or change, delete.
 */
class UsersRepository(apiFactory: RetrofitApiFactory) {
    private val api: UsersApi = apiFactory.build(UsersApi::class.java)

    fun getUsers(query: String): i<List<UserPojoV4>> =
        single(api.getUsers(query.ifEmpty { null }).X { it.embedded?.users ?: emptyList() })

    fun checkUser(email: String): i<UserCheckResult> = single(api.checkUser(email))

    /**
     * A new user without an id; with one, the user's changes.
     */
    fun addUser(requests: List<UserRequest>, id: String?): i<UserPojoV4> =
        if (id == null) {
            single(api.addUsers(requests).X { it.embedded.users.first() })
        } else {
            single(api.updateUser(id, requests.first()))
        }

    fun deleteUser(id: String, responsibleUserId: String): i<Any> =
        single(api.deleteUser(id, responsibleUserId).X { it as Any })

    private fun <T> single(observable: caltarex.zi0.e<T>): i<T> =
        i.wrap(RxJavaInterop.toV2Single(observable.toSingle()))
}
