/*
 * Names the two kinds of logout: Hard and Soft.
 */
package com.jalnovo.sdk.internal.event

internal enum class LogoutMode {
    Hard, Soft;
}
