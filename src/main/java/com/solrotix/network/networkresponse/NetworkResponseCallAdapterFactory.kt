package com.solrotix.network.networkresponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets a Retrofit service declare `suspend fun x(): NetworkResponse<Body>`: such calls (seen by
 * Retrofit as Call<NetworkResponse<Body>>) get a NetworkResponseCallAdapter that decodes Body.
 * Any other return type is left to the next factory.
 */
class NetworkResponseCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        check(returnType is ParameterizedType) {
            "return type must be parameterized as Call<NetworkResponse<Foo>> or Call<NetworkResponse<out Foo>>"
        }
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java) {
            return null
        }
        check(responseType is ParameterizedType) {
            "Response must be parameterized as NetworkResponse<Foo> or NetworkResponse<out Foo>"
        }
        val successBodyType = getParameterUpperBound(0, responseType)
        return NetworkResponseCallAdapter(successBodyType)
    }

    companion object {
        @JvmStatic
        fun create(): NetworkResponseCallAdapterFactory = NetworkResponseCallAdapterFactory()
    }
}
