/*
 * Builds a MessengerTokenResponse in memory: token sets a fixed token string and an expiry taken
 * from the clock at call time, then hands the object to e.U.
 */
package com.zalravo.prototype.data.repository.messenger

import caltarex.zi0.e
import caltarex.network.Marker

import com.zalravo.prototype.data.pojo.restresponse.messenger.MessengerTokenResponse
import com.zalravo.prototype.data.util.RetrofitApiFactory

class MessengerAuthTokenRepositoryImpl(apiFactory: RetrofitApiFactory) : Marker {
    private val mRestApi: MessengerAuthTokenRestApi = apiFactory.build(MessengerAuthTokenRestApi::class.java)

    // Returns a fixed token whose expiry is already in the past
    fun token(): e<MessengerTokenResponse> {
        val messengerTokenResponse: MessengerTokenResponse = MessengerTokenResponse()
        messengerTokenResponse.token = "228"
        // System.currentTimeMillis() minus 1000 puts expiredAt one second before the call, e.g.
        // 10000 when the clock reads 11000.
        messengerTokenResponse.expiredAt = System.currentTimeMillis() - 1000
        return e.U(messengerTokenResponse)
    }
}
