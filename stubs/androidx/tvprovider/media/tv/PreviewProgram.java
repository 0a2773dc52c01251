// Stand-in for androidx.tvprovider (TV provider support library, not served here). Not the real
// library: a small working replacement over the framework TvContract, with the members this app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;

/** A program in one of the app's home-screen channels. */
public final class PreviewProgram extends BaseProgram {
    PreviewProgram(ContentValues values) {
        super(values);
    }

    public static PreviewProgram fromCursor(Cursor cursor) {
        return new PreviewProgram(ProviderRow.read(cursor));
    }

    public int getWeight() {
        Integer i = values.getAsInteger(TvContractCompat.PreviewPrograms.COLUMN_WEIGHT);
        return i == null ? 0 : i;
    }

    public static final class Builder extends BaseProgram.Builder<Builder> {
        public Builder() {
            super();
        }

        public Builder(PreviewProgram other) {
            super(other);
        }

        public Builder setChannelId(long channelId) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public Builder setWeight(int weight) {
            values.put(TvContractCompat.PreviewPrograms.COLUMN_WEIGHT, weight);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(values));
        }
    }
}
