// Stand-in for androidx.tvprovider (TV provider support library, not served here). Not the real
// library: a small working replacement over the framework TvContract, with the members this app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.BaseColumns;

/** A program row of the TV provider (preview or watch-next), kept as column values. */
public abstract class BaseProgram {
    final ContentValues values;

    BaseProgram(ContentValues values) {
        this.values = values;
    }

    public long getId() {
        return ProviderRow.getLong(values, BaseColumns._ID, ProviderRow.INVALID_ID);
    }

    public String getTitle() {
        return values.getAsString(TvContractCompat.PreviewPrograms.COLUMN_TITLE);
    }

    public String getDescription() {
        return values.getAsString(TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION);
    }

    public Uri getPosterArtUri() {
        String uri = values.getAsString(TvContractCompat.PreviewProgramColumns.COLUMN_POSTER_ART_URI);
        return uri == null ? null : Uri.parse(uri);
    }

    public String getContentId() {
        return values.getAsString(TvContractCompat.PreviewProgramColumns.COLUMN_CONTENT_ID);
    }

    public String getInternalProviderId() {
        return values.getAsString(TvContractCompat.PreviewProgramColumns.COLUMN_INTERNAL_PROVIDER_ID);
    }

    public long getInternalProviderFlag1() {
        return ProviderRow.getLong(values, TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_FLAG1, ProviderRow.INVALID_ID);
    }

    public int getType() {
        Integer i = values.getAsInteger(TvContractCompat.PreviewProgramColumns.COLUMN_TYPE);
        return i == null ? -1 : i;
    }

    /** A row without the browsable column counts as browsable, as the provider's default is. */
    public boolean isBrowsable() {
        Integer i = values.getAsInteger(TvContractCompat.PreviewProgramColumns.COLUMN_BROWSABLE);
        return i == null || i == 1;
    }

    public ContentValues toContentValues() {
        return ProviderRow.forWrite(values);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        final ContentValues values;

        Builder() {
            values = new ContentValues();
        }

        Builder(BaseProgram other) {
            values = new ContentValues(other.values);
        }

        public T setId(long id) {
            values.put(BaseColumns._ID, id);
            return (T) this;
        }

        public T setTitle(String title) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_TITLE, title);
            return (T) this;
        }

        public T setDescription(String description) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return (T) this;
        }

        public T setPosterArtUri(Uri uri) {
            values.put(TvContractCompat.PreviewProgramColumns.COLUMN_POSTER_ART_URI, uri == null ? null : uri.toString());
            return (T) this;
        }

        public T setType(int type) {
            values.put(TvContractCompat.PreviewProgramColumns.COLUMN_TYPE, type);
            return (T) this;
        }

        public T setContentId(String contentId) {
            values.put(TvContractCompat.PreviewProgramColumns.COLUMN_CONTENT_ID, contentId);
            return (T) this;
        }

        public T setInternalProviderId(String id) {
            values.put(TvContractCompat.PreviewProgramColumns.COLUMN_INTERNAL_PROVIDER_ID, id);
            return (T) this;
        }

        public T setInternalProviderFlag1(long flag) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_FLAG1, flag);
            return (T) this;
        }

        public T setIntentUri(Uri uri) {
            values.put(TvContractCompat.PreviewProgramColumns.COLUMN_INTENT_URI, uri == null ? null : uri.toString());
            return (T) this;
        }

        public T setIntent(Intent intent) {
            return setIntentUri(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        }

        public T setLive(boolean live) {
            values.put(TvContractCompat.PreviewProgramColumns.COLUMN_LIVE, live ? 1 : 0);
            return (T) this;
        }

        public T setStartTimeUtcMillis(long millis) {
            values.put(TvContractCompat.PreviewProgramColumns.COLUMN_START_TIME_UTC_MILLIS, millis);
            return (T) this;
        }

        public T setEndTimeUtcMillis(long millis) {
            values.put(TvContractCompat.PreviewProgramColumns.COLUMN_END_TIME_UTC_MILLIS, millis);
            return (T) this;
        }

        public T setDurationMillis(int millis) {
            values.put(TvContractCompat.PreviewProgramColumns.COLUMN_DURATION_MILLIS, millis);
            return (T) this;
        }

        public T setLastPlaybackPositionMillis(int millis) {
            values.put(TvContractCompat.PreviewProgramColumns.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, millis);
            return (T) this;
        }
    }
}
