/*
 * Parses a watch deep link into up to four query values: play ID, game ID, channel and source. The
 * constructor accepts the link only if one of its path segments equals one of three watch path
 * names; otherwise all four fields stay null. isValid then reports whether any of the three
 * playable identifiers was found, and ignores source.
 */
package com.solrotix.watchespn.sdk;

import static com.solrotix.logging.LogUtils.LOGD;
import static com.solrotix.logging.LogUtils.LOGE;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class AiringIdentifier {

    private static final String TAG = LogUtils.makeLogTag(AiringIdentifier.class);

    private static final String PATH_SHOW_WATCH_STREAM = "showWatchStream";
    private static final String PATH_SHOW_WATCH = "showWatch";
    private static final String PATH_SHOW_INTERNAL_WATCH_STREAM = "showInternalWatchStream";

    private static final String QUERY_PLAY_ID = "playID";
    private static final String QUERY_PLAY_GAME_ID = "playGameID";
    private static final String QUERY_PLAY_CHANNEL_ID = "playChannel";
    private static final String QUERY_X_SOURCE = "x-source";

    /**
     * Read-only set used for the path check; matching is exact and case-sensitive.
     */
    private static final Set<String> validPaths = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            PATH_SHOW_WATCH_STREAM,
            PATH_SHOW_WATCH,
            PATH_SHOW_INTERNAL_WATCH_STREAM
    )));

    public final String id;
    public final String gameId;
    public final String channel;
    public final String source;

    AiringIdentifier(String deepLink) {
        LOGD(TAG, "Deep Link: " + deepLink);

        // Uri.parse throws on a null string, so callers must pass a non-null link.
        Uri deepLinkUri = Uri.parse(deepLink);

        // A rejected link nulls every field and returns early, so each final field is still
        // assigned exactly once on this path.
        if (deepLinkUri == null || !validWatchDeepLink(deepLinkUri)) {
            LOGE(TAG, "Invalid Deep Link URL");

            id = null;
            gameId = null;
            channel = null;
            source = null;
            return;
        }

        LOGD(TAG, "Valid Deep Link URL");

        // Each value is null when its parameter is missing. For example, a valid link with only
        // ?playChannel=x gives channel "x" and leaves id null.
        id = deepLinkUri.getQueryParameter(QUERY_PLAY_ID);
        gameId = deepLinkUri.getQueryParameter(QUERY_PLAY_GAME_ID);
        channel = deepLinkUri.getQueryParameter(QUERY_PLAY_CHANNEL_ID);
        source = deepLinkUri.getQueryParameter(QUERY_X_SOURCE);
    }

    private static boolean validWatchDeepLink(Uri uri) {
        List<String> paths = uri.getPathSegments();
        // Any segment may match, wherever it sits in the path. For example, /a/showWatch/b passes,
        // but a segment such as showWatchNow does not.
        return paths != null && !paths.isEmpty() && !Collections.disjoint(paths, validPaths);
    }

    boolean isValid() {
        // A source value alone does not make the identifier valid.
        return id != null || gameId != null || channel != null;
    }
}
