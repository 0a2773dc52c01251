/*
 * Successful result; the call delegate builds it only with a non-null body.
 */
package com.solrotix.network.networkresponse

class Success<T>(val body: T) : NetworkResponse<T>
