// Stand-in for androidx.tvprovider (TV provider support library, not served here). Not the real
// library: a small working replacement over the framework TvContract, with the members this app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;

/** A program in the system's Watch Next row. */
public final class WatchNextProgram extends BaseProgram {
    WatchNextProgram(ContentValues values) {
        super(values);
    }

    public static WatchNextProgram fromCursor(Cursor cursor) {
        return new WatchNextProgram(ProviderRow.read(cursor));
    }

    public static final class Builder extends BaseProgram.Builder<Builder> {
        public Builder() {
            super();
        }

        public Builder(WatchNextProgram other) {
            super(other);
        }

        public Builder setWatchNextType(int type) {
            values.put(TvContractCompat.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, type);
            return this;
        }

        public Builder setLastEngagementTimeUtcMillis(long millis) {
            values.put(TvContractCompat.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, millis);
            return this;
        }

        public WatchNextProgram build() {
            return new WatchNextProgram(new ContentValues(values));
        }
    }
}
