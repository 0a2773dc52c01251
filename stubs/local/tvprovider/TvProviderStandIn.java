// Stand-in for the device's TV provider (the system content provider at android.media.tv that
// holds the home screen's channels, preview programs and Watch Next programs; not served here).
// Rows are kept in memory, one table per path ("channel", "preview_program", "watch_next_program").
package local.tvprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps rows in memory, one table per first path segment, with one _id counter shared by all
 * tables; unlike the platform TV provider, it checks no caller permissions and getType gives null
 * instead of a MIME type.
 */
public class TvProviderStandIn extends ContentProvider {
    private final Map<String, Map<Long, ContentValues>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The rows of a table as the app wrote them (with their _id). */
    public synchronized List<ContentValues> rows(String table) {
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : table(table).values()) rows.add(new ContentValues(row));
        return rows;
    }

    private Map<Long, ContentValues> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The rows a URI names: the table's, or the one row of content://android.media.tv/TABLE/ID. */
    private List<ContentValues> selected(Uri uri) {
        List<String> path = uri.getPathSegments();
        Map<Long, ContentValues> table = table(path.get(0));
        List<ContentValues> rows = new ArrayList<>();
        if (path.size() > 1) {
            ContentValues row = table.get(Long.parseLong(path.get(1)));
            if (row != null) rows.add(row);
        } else {
            rows.addAll(table.values());
        }
        return rows;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = selected(uri);
        String[] columns = projection;
        if (columns == null) {
            java.util.Set<String> all = new java.util.LinkedHashSet<>();
            for (ContentValues row : rows) all.addAll(row.keySet());
            columns = all.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = stored(values);
        row.put(BaseColumns._ID, id);
        table(uri.getPathSegments().get(0)).put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = selected(uri);
        for (ContentValues row : rows) row.putAll(stored(values));
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = selected(uri);
        table(uri.getPathSegments().get(0)).values().removeAll(rows);
        return rows.size();
    }

    /** A channel's logo (channel/ID/logo) is kept in a file of its own. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getCacheDir(), "channel-" + uri.getPathSegments().get(1) + "-logo.png");
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** As SQLite keeps them: booleans as 1 or 0. */
    private static ContentValues stored(ContentValues values) {
        ContentValues row = new ContentValues();
        for (String key : values.keySet()) {
            Object v = values.get(key);
            if (v instanceof Boolean) row.put(key, ((Boolean) v) ? 1L : 0L);
            else if (v instanceof Integer) row.put(key, ((Integer) v).longValue());
            else if (v instanceof byte[]) row.put(key, (byte[]) v);
            else if (v == null) row.putNull(key);
            else if (v instanceof Long) row.put(key, (Long) v);
            else if (v instanceof Double || v instanceof Float) row.put(key, ((Number) v).doubleValue());
            else row.put(key, v.toString());
        }
        return row;
    }
}
