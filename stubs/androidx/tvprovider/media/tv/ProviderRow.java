// Stand-in for androidx.tvprovider (TV provider support library, not served here). Not the real
// library: a small working replacement over the framework TvContract, with the members this app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

/** Shared row handling: values by column name, read from a cursor row. */
final class ProviderRow {
    static final long INVALID_ID = -1;

    private ProviderRow() {
    }

    static ContentValues read(Cursor cursor) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    values.put(column, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    values.put(column, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    values.put(column, cursor.getString(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    values.put(column, cursor.getBlob(i));
                    break;
                default:
                    values.putNull(column);
                    break;
            }
        }
        return values;
    }

    /** The values to write: everything but the row id, which the provider assigns. */
    static ContentValues forWrite(ContentValues values) {
        ContentValues copy = new ContentValues(values);
        copy.remove(BaseColumns._ID);
        return copy;
    }

    static long getLong(ContentValues values, String column, long fallback) {
        Long l = values.getAsLong(column);
        return l == null ? fallback : l;
    }
}
