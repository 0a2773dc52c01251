// Stand-in for androidx.tvprovider (TV provider support library, not served here). Not the real
// library: a small working replacement over the framework TvContract, with the members this app calls.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;

public final class TvContractCompat {
    public static final String AUTHORITY = TvContract.AUTHORITY;

    private TvContractCompat() {
    }

    public static Uri buildChannelUri(long channelId) {
        return TvContract.buildChannelUri(channelId);
    }

    /**
     * Calls the framework builder, which Android adds only in O, whereas the support library
     * appends the id to its own preview-program Uri and so also works on earlier releases.
     */
    public static Uri buildPreviewProgramUri(long previewProgramId) {
        return TvContract.buildPreviewProgramUri(previewProgramId);
    }

    /**
     * This also calls a framework method that exists only from O, whereas the support library
     * builds the watch-next Uri itself.
     */
    public static Uri buildWatchNextProgramUri(long watchNextProgramId) {
        return TvContract.buildWatchNextProgramUri(watchNextProgramId);
    }

    /** Asks the system to show the channel on the home screen (Android O and later only). */
    public static void requestChannelBrowsable(Context context, long channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TvContract.requestChannelBrowsable(context, channelId);
        }
    }

    public static final class Channels implements BaseColumns {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String TYPE_PREVIEW = TvContract.Channels.TYPE_PREVIEW;
        public static final String COLUMN_TYPE = TvContract.Channels.COLUMN_TYPE;
        public static final String COLUMN_DISPLAY_NAME = TvContract.Channels.COLUMN_DISPLAY_NAME;
        public static final String COLUMN_APP_LINK_INTENT_URI = TvContract.Channels.COLUMN_APP_LINK_INTENT_URI;
        public static final String COLUMN_BROWSABLE = TvContract.Channels.COLUMN_BROWSABLE;

        private Channels() {
        }
    }

    public interface PreviewProgramColumns {
        int TYPE_MOVIE = TvContract.PreviewPrograms.TYPE_MOVIE;
        int TYPE_EVENT = TvContract.PreviewPrograms.TYPE_EVENT;
        String COLUMN_INTERNAL_PROVIDER_ID = TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID;
        String COLUMN_TYPE = TvContract.PreviewPrograms.COLUMN_TYPE;
        String COLUMN_POSTER_ART_URI = TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI;
        String COLUMN_INTENT_URI = TvContract.PreviewPrograms.COLUMN_INTENT_URI;
        String COLUMN_CONTENT_ID = TvContract.PreviewPrograms.COLUMN_CONTENT_ID;
        String COLUMN_LIVE = TvContract.PreviewPrograms.COLUMN_LIVE;
        String COLUMN_BROWSABLE = TvContract.PreviewPrograms.COLUMN_BROWSABLE;
        String COLUMN_START_TIME_UTC_MILLIS = TvContract.PreviewPrograms.COLUMN_START_TIME_UTC_MILLIS;
        String COLUMN_END_TIME_UTC_MILLIS = TvContract.PreviewPrograms.COLUMN_END_TIME_UTC_MILLIS;
        String COLUMN_DURATION_MILLIS = TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS;
        String COLUMN_LAST_PLAYBACK_POSITION_MILLIS = TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS;
    }

    public static final class PreviewPrograms implements BaseColumns, PreviewProgramColumns {
        /**
         * Taken from a framework class that Android adds in O, as is the watch-next Uri below,
         * whereas the support library parses both from its own authority and path, so they load on
         * any release.
         */
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;
        public static final String COLUMN_CHANNEL_ID = TvContract.PreviewPrograms.COLUMN_CHANNEL_ID;
        public static final String COLUMN_WEIGHT = TvContract.PreviewPrograms.COLUMN_WEIGHT;
        public static final String COLUMN_TITLE = TvContract.PreviewPrograms.COLUMN_TITLE;
        public static final String COLUMN_SHORT_DESCRIPTION = TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION;
        public static final String COLUMN_INTERNAL_PROVIDER_DATA = TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_DATA;
        public static final String COLUMN_INTERNAL_PROVIDER_FLAG1 = TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_FLAG1;

        private PreviewPrograms() {
        }
    }

    public static final class WatchNextPrograms implements BaseColumns, PreviewProgramColumns {
        public static final Uri CONTENT_URI = TvContract.WatchNextPrograms.CONTENT_URI;
        public static final String COLUMN_WATCH_NEXT_TYPE = TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE;
        public static final String COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS = TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS;
        public static final int WATCH_NEXT_TYPE_CONTINUE = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE;
        public static final int WATCH_NEXT_TYPE_NEXT = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_NEXT;
        public static final String COLUMN_TITLE = TvContract.WatchNextPrograms.COLUMN_TITLE;
        public static final String COLUMN_SHORT_DESCRIPTION = TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION;
        public static final String COLUMN_INTERNAL_PROVIDER_FLAG1 = TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_FLAG1;

        private WatchNextPrograms() {
        }
    }
}
