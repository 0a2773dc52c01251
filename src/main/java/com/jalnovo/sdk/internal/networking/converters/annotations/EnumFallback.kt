package com.jalnovo.sdk.internal.networking.converters.annotations

/**
 * The enum doesn't provide anything useful and is just serving the purpose of a Fallback option
 * for when an unknown enum needs to be returned.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EnumFallback
