/*
 * Retrofit service declaring a GET on the messenger access path; Retrofit's GET annotation is
 * imported under the alias f.
 */
package com.zalravo.prototype.data.repository.messenger

import retrofit2.http.GET as f
import caltarex.zi0.e

import com.zalravo.prototype.data.pojo.restresponse.messenger.MessengerTokenResponse

interface MessengerAuthTokenRestApi {
    @f(value = "/api/v3/messenger/access")
    fun authToken(): e<MessengerTokenResponse>
}
