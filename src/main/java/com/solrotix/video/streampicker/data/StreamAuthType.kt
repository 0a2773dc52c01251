/*
 * The four auth kinds Stream.authType maps a stream to.
 */
package com.solrotix.video.streampicker.data

sealed class StreamAuthType {
    data object Mvpd : StreamAuthType()
    data object Isp : StreamAuthType()
    data object Direct : StreamAuthType()
    data object Open : StreamAuthType()
}
