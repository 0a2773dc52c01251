/*
 * Retrofit adapter that gives successType as the body type to convert, then wraps each Call so its
 * results arrive as NetworkResponse values.
 */
package com.solrotix.network.networkresponse

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class NetworkResponseCallAdapter(private val successType: Type) : CallAdapter<Type, Call<NetworkResponse<Type>>> {

    override fun adapt(call: Call<Type>): Call<NetworkResponse<Type>> = NetworkResponseCallDelegate(call)

    override fun responseType(): Type = successType
}
