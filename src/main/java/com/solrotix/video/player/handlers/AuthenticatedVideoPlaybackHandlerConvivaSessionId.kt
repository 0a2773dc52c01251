/*
 * Maps a Session to its account id, or to the device id when there is no account id.
 */
package com.solrotix.video.player.handlers

import com.jalnovo.sdk.orchestration.common.Session

internal object AuthenticatedVideoPlaybackHandlerConvivaSessionId : Function1<Session, String?> {
    override fun invoke(session: Session): String? {
        return session.account?.id ?: session.device.id
    }
}
