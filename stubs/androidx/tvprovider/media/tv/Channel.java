// Stand-in for androidx.tvprovider (TV provider support library, not served here). Not the real
// library: a small working replacement over the framework TvContract, with the members this app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/** A channel row of the TV provider. */
public final class Channel {
    private final ContentValues values;

    Channel(ContentValues values) {
        this.values = values;
    }

    public static Channel fromCursor(Cursor cursor) {
        return new Channel(ProviderRow.read(cursor));
    }

    public long getId() {
        return ProviderRow.getLong(values, BaseColumns._ID, ProviderRow.INVALID_ID);
    }

    public String getType() {
        return values.getAsString(TvContractCompat.Channels.COLUMN_TYPE);
    }

    public String getDisplayName() {
        return values.getAsString(TvContractCompat.Channels.COLUMN_DISPLAY_NAME);
    }

    public Uri getAppLinkIntentUri() {
        String uri = values.getAsString(TvContractCompat.Channels.COLUMN_APP_LINK_INTENT_URI);
        return uri == null ? null : Uri.parse(uri);
    }

    public ContentValues toContentValues() {
        return ProviderRow.forWrite(values);
    }

    @Override
    public String toString() {
        return "Channel" + values;
    }

    public static final class Builder {
        private final ContentValues values;

        public Builder() {
            values = new ContentValues();
        }

        public Builder(Channel other) {
            values = new ContentValues(other.values);
        }

        public Builder setType(String type) {
            values.put(TvContractCompat.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContractCompat.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setAppLinkIntent(Intent intent) {
            values.put(TvContractCompat.Channels.COLUMN_APP_LINK_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));
            return this;
        }

        public Channel build() {
            return new Channel(new ContentValues(values));
        }
    }
}
