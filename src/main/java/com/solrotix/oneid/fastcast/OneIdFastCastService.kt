/*
 * Retrofit definition of one GET call that fetches the web socket host details, sending headers
 * the caller supplies.
 */
package com.solrotix.oneid.fastcast

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface OneIdFastCastService {
    @GET("/public/websockethost")
    fun getWebSocketHost(@HeaderMap headerMap: Map<String, String>): Single<OneIdWebSocketHostResponse>
}
