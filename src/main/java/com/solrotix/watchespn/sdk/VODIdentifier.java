package com.solrotix.watchespn.sdk;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

/**
 * Parses a video (VOD) deep link into the video id and a source, the way AiringIdentifier parses
 * a watch link: a path segment names the video action and the videoID query parameter the video.
 */
class VODIdentifier {

    private static final String TAG = LogUtils.makeLogTag(VODIdentifier.class);

    private static final String PATH_SHOW_VIDEO = "showVideo";
    private static final String PATH_SHOW_CLIP = "showClip";

    private static final String QUERY_VIDEO_ID = "videoID";
    private static final String QUERY_X_SOURCE = "x-source";

    private static final Set<String> validPaths = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            PATH_SHOW_VIDEO,
            PATH_SHOW_CLIP
    )));

    public final String videoId;
    public final String source;

    /**
     * An invalid link leaves both fields null, so isValid() returns false.
     */
    VODIdentifier(String deepLink) {
        LOGD(TAG, "Deep Link: " + deepLink);

        Uri deepLinkUri = deepLink == null ? null : Uri.parse(deepLink);

        if (deepLinkUri == null || !validVideoDeepLink(deepLinkUri)) {
            LOGE(TAG, "Invalid VOD Deep Link URL");
            videoId = null;
            source = null;
            return;
        }

        videoId = deepLinkUri.getQueryParameter(QUERY_VIDEO_ID);
        source = deepLinkUri.getQueryParameter(QUERY_X_SOURCE);
    }

    private static boolean validVideoDeepLink(Uri uri) {
        List<String> paths = uri.getPathSegments();
        return paths != null && !paths.isEmpty() && !Collections.disjoint(paths, validPaths);
    }

    boolean isValid() {
        return videoId != null && !videoId.isEmpty();
    }
}
