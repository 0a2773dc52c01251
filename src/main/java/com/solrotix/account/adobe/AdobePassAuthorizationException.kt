/*
 * An Exception subclass that carries only a nullable message.
 */
package com.solrotix.account.adobe

class AdobePassAuthorizationException(message: String?) : Exception(message)
