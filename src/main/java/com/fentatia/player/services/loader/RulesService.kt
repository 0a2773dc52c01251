/*
 * Retrofit definition of a conditional GET for an environment's config JSON, sending the caller's
 * ETag as If-None-Match.
 */
package com.fentatia.player.services.loader

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface RulesService {
    @GET("{env}/android/1.0.0/config.json")
    fun rulesResponse(
        @Path("env") environment: String,
        @Header("If-None-Match") eTag: String
    ): Observable<Response<List<Map<String, Any>>>>
}
