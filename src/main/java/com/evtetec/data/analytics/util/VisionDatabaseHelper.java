/*
 * Keeps analytics events in an in-memory queue keyed by sequence number and saves them to a local
 * SQLite store with three tables: header (one serialized request per batch), event (one row per
 * event, pointing at its header's rowid) and event_meta (key/value properties). handleQueuing and
 * close call persistRecordsToDB, which writes a header row and the queued events in one
 * transaction and then drops them from memory. getAllRecordsFromDB reloads stored events into the
 * same queue and into static maps grouped by header, which deleteRecordsFromDB uses to delete a
 * header once its last event is gone. The sequence counter is seeded from SharedPreferences in
 * init and raised to the highest stored sentSeq. A database failure deletes the database file and
 * replaces the singleton.
 */
package com.evtetec.data.analytics.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtetec.data.analytics.common.VisionConstants;
import com.evtetec.data.analytics.config.VisionConfig;
import com.evtetec.data.analytics.objects.EventProperties;
import com.evtetec.data.analytics.objects.RequestBody;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.concurrent.ConcurrentHashMap;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Singleton helper, but nearly all of its state is static, so every instance and every static
 * caller shares the same queue, maps, counters and key.
 */
@Instrumented
public class VisionDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Changing DB_VERSION makes onUpgrade drop and rebuild every table. ITERATIONS and KEY_LENGTH
     * set the PBKDF2 work factor and the 256-bit output used as the AES key.
     */
    static class Constants {
        private static final String KEYGEN_SPEC = "PBKDF2WithHmacSHA1";
        private static final String DB_NAME = "vision.offline.db";
        private static final int DB_VERSION = 3;
        private static final int ITERATIONS = 32768;
        private static final int KEY_LENGTH = 256;
    }

    /**
     * rowid is SQLite's implicit row id, and events store it as headerId. Ordering events by
     * sentSeq makes the maps filled from this query iterate in ascending sequence order.
     */
    static class DatabaseContract {
        private static final String SQL_SELECT_FROM_HEADERS =
                "SELECT rowid, header FROM header";
        private static final String SQL_SELECT_FROM_EVENTS =
                "SELECT sentSeq, json, headerId FROM event ORDER BY sentSeq";
    }

    /**
     * Pending events, keyed by sequence number, that are not yet saved (or were reloaded from the
     * database). LinkedHashMap keeps insertion order, so batches are written in the order events
     * were added.
     */
    protected static final LinkedHashMap<Long, Object> eventsMap = new LinkedHashMap<>();
    /**
     * The last sequence number handed out. init and getAllRecordsFromDB replace it with a new
     * AtomicLong, and getNextSeqNumber increments it.
     */
    private static AtomicLong currentAppSeqNo = new AtomicLong(0);
    /**
     * Maps sentSeq to headerId, but only for events loaded by getAllRecordsFromDB.
     */
    private static final Map<Long, Long> dbSeqHeaderIdMap = new ConcurrentHashMap<>();
    /**
     * Groups loaded events by header: headerId to (sentSeq to event). An empty group tells
     * deleteRecordsFromDB that the header row can go.
     */
    private static final Map<Long, Map<Long, Object>> dbHeaderIdEventsMap = new ConcurrentHashMap<>();
    /**
     * Parsed header objects by rowid, served by getHeader.
     */
    private static final Map<Long, Object> dbHeaderIdMap = new ConcurrentHashMap<>();
    /**
     * Event row count from the last load or recount. deleteRecords, deleteRecordsFromDB,
     * handleQueuing and getAllRecordsFromDBIfAny branch on it.
     */
    protected static int dbRecordCount = 0;
    private static int dbHeaderRecordCount = 0;
    private static Key secretKey;
    private static AesUtils aesUtils;
    private final Context currentContext;
    /**
     * Privacy flag that init stores and that is passed to JSON parsing when stored rows are
     * reloaded.
     */
    private static boolean isPrivacy;

    protected static VisionDatabaseHelper sInstance;

    private VisionDatabaseHelper(Context context) {
        super(context, Constants.DB_NAME, null, Constants.DB_VERSION);
        currentContext = context;
    }

    /**
     * Synchronized so two threads cannot each build a helper. The first caller's context is turned
     * into its application context.
     */
    public static synchronized VisionDatabaseHelper getInstance(Context context) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new VisionDatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Android calls this on every open of the connection, before onCreate or onUpgrade.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        db.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * The saved max_count is read only while the counter is still zero. getAllRecordsFromDB can
     * then raise it: saved 40 with a stored sentSeq of 57 leaves the counter at 57, so the next
     * event gets 58.
     */
    public void init(boolean pPrivacy) {
        if (currentAppSeqNo.intValue() == 0) {
            currentAppSeqNo = new AtomicLong(getLatestAppSeqNo());
        }
        try {
            isPrivacy = pPrivacy;
            //to get app session wise last sequence number.
            getAllRecordsFromDB();
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.init : " + e.getMessage());
        }
    }

    /**
     * Any version change, e.g. 2 to 3, drops all three tables and recreates them through onCreate,
     * so stored events and meta values are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion
        ) {
            String sql1 = "DROP TABLE IF EXISTS event";
            // db is typed SQLiteDatabase, so for a non-null db the instanceof test holds and the
            // SQLiteInstrumentation branch runs. The same pattern repeats throughout this class.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql1);
            }else{
                SQLiteInstrumentation.execSQL(db, sql1);
            }
            String sql2 = "DROP TABLE IF EXISTS event_meta";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql2);
            }else{
                SQLiteInstrumentation.execSQL(db, sql2);
            }
            String sql3 = "DROP TABLE IF EXISTS header";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql3);
            }else{
                SQLiteInstrumentation.execSQL(db, sql3);
            }
            onCreate(db);
        }
    }

    /**
     * Replaces the singleton only when the file was actually deleted. Callers that already hold
     * the old helper keep it, and the static maps and counters are left as they are.
     */
    private void onDatabaseError(Context pContext) {
        if (dropDatabase()) {
            sInstance = null;
            sInstance = VisionDatabaseHelper.getInstance(pContext);
        }
    }

    /**
     * Returns false when nothing was deleted or when deleteDatabase throws.
     */
    public boolean dropDatabase() {
        try {
            return currentContext.deleteDatabase(Constants.DB_NAME);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * updateEventMetaProp only updates existing rows, so every key that should be writable must be
     * seeded here: each EVENT_META_KEYS entry with a null value, plus app_install_ts holding the
     * install date. Any failure deletes the database.
     */
    private void createSchema(List<String> alwaysCopyKeys, long installDate, SQLiteDatabase sqLiteDatabase) {
        try {
            String sql0 = "CREATE TABLE event_meta(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "prop_key VARCHAR(50) NOT NULL," +
                    "prop_val VARCHAR(1000)," +
                    "inserted_on INT," +
                    "updated_on INT)";
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(sql0);
            }else{
                SQLiteInstrumentation.execSQL(sqLiteDatabase, sql0);
            }
            String sql1 = "CREATE TABLE header(header VARCHAR(5000) NOT NULL)";
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(sql1);
            }else{
                SQLiteInstrumentation.execSQL(sqLiteDatabase, sql1);
            }
            // eventId is unique, and persistRecordsToDB inserts with CONFLICT_IGNORE, so a second
            // row with an existing eventId is skipped silently. headerId holds a header rowid, but
            // no foreign key is declared.
            String sql2 = "CREATE TABLE event(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "eventId VARCHAR(50) unique, " +
                    "sentSeq INT, " +
                    "priority SMALLINT, " +
                    "appGuid VARCHAR(50) NOT NULL, " +
                    "visionLibVer VARCHAR(5) NOT NULL, " +
                    "onlineFlag SMALLINT NOT NULL, " +
                    "json VARCHAR(5000) NOT NULL, " +
                    "headerId INT, " +
                    "inserted_on INT)";
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(sql2);
            }else{
                SQLiteInstrumentation.execSQL(sqLiteDatabase, sql2);
            }

            String sql3 = "INSERT INTO event_meta(prop_key, prop_val, inserted_on) values (?,?,?)";
            for (String key : alwaysCopyKeys) {
                    Object[] object = new Object[]{key, null, System.currentTimeMillis()};
                    if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                        sqLiteDatabase.execSQL(sql3, object);
                    }else {
                        SQLiteInstrumentation.execSQL(sqLiteDatabase, sql3, object);
                    }
            }

            // The install date is stored as its decimal string, with the insert time in
            // milliseconds.
            Object[] object = new Object[]{"app_install_ts",
                    String.valueOf(installDate), System.currentTimeMillis()};
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(sql3, object);
            }else {
                SQLiteInstrumentation.execSQL(sqLiteDatabase, sql3, object);
            }
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.createSchema : " + e.getMessage());
            onDatabaseError(currentContext);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Seeds the new schema with the meta keys from VisionConstants and the install date
        // reported by VisionUtils.
        createSchema(Arrays.asList(VisionConstants.EVENT_META_KEYS), VisionUtils.getFirstInstallDate(currentContext), db);
    }

    /**
     * Clears and rebuilds the three database-side maps. Each stored event is also put back into
     * eventsMap under its stored sentSeq, so reloaded and new events share one queue. Any failure
     * deletes the database, and the connection is closed before returning.
     */
    protected void getAllRecordsFromDB() {
        VisionUtils.logDebug("--getAllRecordsFromDB");
        dbSeqHeaderIdMap.clear();
        dbHeaderIdEventsMap.clear();
        dbHeaderIdMap.clear();

        SQLiteDatabase db = getReadableDatabase();
        Cursor readCursor = null;
        try {
            String preparedSql = DatabaseContract.SQL_SELECT_FROM_HEADERS;
            String[] preparedSqlArgs = new String[0];
            if (!(db instanceof SQLiteDatabase)) {
                readCursor = db.rawQuery(preparedSql, preparedSqlArgs);
            }else {
                readCursor = SQLiteInstrumentation.rawQuery(db, preparedSql, preparedSqlArgs);
            }

            while (readCursor.moveToNext()) {
                long rowid = readCursor.getLong(0);
                String header = readCursor.getString(1);
                Object headerO = VisionUtils.getObjectFromJsonString(header, Object.class, isPrivacy);
                VisionDatabaseHelper.dbHeaderIdMap.put(rowid, headerO);
            }
            // Counts the header rows after the cursor has been walked.
            dbHeaderRecordCount = readCursor.getCount();

            if (readCursor != null && !readCursor.isClosed()) {
                readCursor.close();
            }

            preparedSql = DatabaseContract.SQL_SELECT_FROM_EVENTS;
            preparedSqlArgs = new String[0];
            if (!(db instanceof SQLiteDatabase)) {
                readCursor = db.rawQuery(preparedSql, preparedSqlArgs);
            }else {
                readCursor = SQLiteInstrumentation.rawQuery(db, preparedSql, preparedSqlArgs);
            }
            // The event count is taken before the loop and again after it, and both reads come
            // from the same cursor.
            dbRecordCount = readCursor.getCount();

            while (readCursor.moveToNext()) {
                Long seqNo = readCursor.getLong(0);
                String json = readCursor.getString(1);
                // Raises the counter to the largest stored sentSeq, so newly issued numbers cannot
                // collide with stored ones. The comparison uses the counter's int value.
                if (seqNo > currentAppSeqNo.intValue()) {
                    currentAppSeqNo = new AtomicLong(seqNo);
                }
                long headerId = readCursor.getLong(2);
                //only for loading, not for back-end calls
                EventProperties event = VisionUtils.getObjectFromJsonString(json, EventProperties.class, isPrivacy);
                // Also stamps the stored sequence number onto the parsed event.
                addAnalyticsRecord(seqNo, event);
                dbSeqHeaderIdMap.put(seqNo, headerId);
                // Creates the group on the first event seen for a header. Because of the ORDER BY,
                // each group holds its events in ascending sentSeq order.
                Map<Long, Object> headerEvents = dbHeaderIdEventsMap.get(headerId);
                if (headerEvents == null) {
                    headerEvents = new LinkedHashMap<>();
                    dbHeaderIdEventsMap.put(headerId, headerEvents);
                }
                headerEvents.put(seqNo, event);
            }
            dbRecordCount = readCursor.getCount();
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.getAllRecordsFromDB : " + e.getMessage());
            onDatabaseError(currentContext);
        } finally {
            if (readCursor != null && !readCursor.isClosed()) {
                readCursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Recounts event and header rows. If no events remain but headers do (e.g. 0 events and 3
     * headers), it deletes every header row and sets the header count to 0. A failure deletes the
     * database.
     */
    private void updateDBRecordCounter() {
        VisionUtils.logDebug("--updateDBRecordCounter");
        SQLiteDatabase db = null;
        Cursor readCursor = null;
        try {
            db = getWritableDatabase();

            String preparedSql = "SELECT sentSeq FROM event";
            if (!(db instanceof SQLiteDatabase)) {
                readCursor = db.rawQuery(preparedSql, null);
            }else {
                readCursor = SQLiteInstrumentation.rawQuery(db, preparedSql, null);
            }
            dbRecordCount = readCursor.getCount();

            if (readCursor != null && !readCursor.isClosed()) {
                readCursor.close();
            }

            preparedSql = "SELECT rowid FROM header";
            if (!(db instanceof SQLiteDatabase)) {
                readCursor = db.rawQuery(preparedSql, null);
            }else {
                readCursor = SQLiteInstrumentation.rawQuery(db, preparedSql, null);
            }
            dbHeaderRecordCount = readCursor.getCount();

            // Header rows with no events are cleared here. This covers headers written in this
            // session, which are not tracked in the maps.
            if (dbRecordCount == 0 && dbHeaderRecordCount > 0) {
                if (!(db instanceof SQLiteDatabase)) {
                    db.delete("header", null, null);
                }else {
                    SQLiteInstrumentation.delete(db, "header", null, null);
                }
                dbHeaderRecordCount = 0;
            }
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.updateDBRecordCounter : " + e.getMessage());
            onDatabaseError(currentContext);
        } finally {
            if (readCursor != null && !readCursor.isClosed()) {
                readCursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Does nothing while dbRecordCount is 0. Deletes each event row inside one transaction. Only
     * events loaded by getAllRecordsFromDB have map entries, so only their header can be removed
     * here. Example: header 5 holds seq 10 and 11, so deleting 10 keeps it and deleting 11 removes
     * header row 5.
     */
    protected void deleteRecordsFromDB(Collection<Long> seqNos) {
        if (dbRecordCount > 0) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();
                for (Long seqNo : seqNos) {
                    String whereClause = "sentSeq in (?)";
                    String[] whereArgs = new String[]{String.valueOf(seqNo)};
                    SQLiteInstrumentation.delete(db, "event", whereClause, whereArgs);

                    Map<Long, Long> seqHeaderIdMap = VisionDatabaseHelper.dbSeqHeaderIdMap;
                    Long headerId = seqHeaderIdMap.get(seqNo);
                    if (headerId != null) {
                        seqHeaderIdMap.remove(seqNo);
                        Map<Long, Map<Long, Object>> headerIdEventsMap = VisionDatabaseHelper.dbHeaderIdEventsMap;
                        Map<Long, Object> headerIdEventsNos = headerIdEventsMap.get(headerId);
                        // headerId came from dbSeqHeaderIdMap, whose entries are filled together
                        // with their group in getAllRecordsFromDB.
                        headerIdEventsNos.remove(seqNo);
                        if (headerIdEventsNos.isEmpty()) {
                            VisionDatabaseHelper.dbHeaderIdMap.remove(headerId);
                            headerIdEventsMap.remove(headerId);//remove entry
                            whereClause = "rowid in (?)";
                            whereArgs = new String[]{String.valueOf(headerId)};
                            SQLiteInstrumentation.delete(db, "header", whereClause, whereArgs);
                        }
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (Exception e) {
                VisionUtils.logError("VisionDatabaseHelper.deleteRecordsFromDB : " + e.getMessage());
                onDatabaseError(currentContext);
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            // Runs after the connection is closed. It opens its own connection to refresh the
            // counts and clear orphaned headers.
            updateDBRecordCounter();
        }
    }

    /**
     * Returns up to limit sequence numbers, chosen by the ordering below. On any failure the list
     * is empty and the database is deleted.
     */
    private List<Long> getTrimmingRecordsFromDB(int limit) {
        List<Long> seqNos = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor readCursor = null;
        try {
            db = getReadableDatabase();

            // priority DESC first
            // then sentSeq ASC so oldest entries first
            // LIMIT is how many records to trim each time
            String preparedSql = "SELECT sentSeq FROM event ORDER BY priority DESC, sentSeq ASC LIMIT ?";
            String[] preparedSqlArgs = new String[]{String.valueOf(limit)};
            if (!(db instanceof SQLiteDatabase)) {
                readCursor = db.rawQuery(preparedSql, preparedSqlArgs);
            }else {
                readCursor = SQLiteInstrumentation.rawQuery(db, preparedSql, preparedSqlArgs);
            }

            while (readCursor.moveToNext()) {
                long longValue = (long) readCursor.getLong(0);
                seqNos.add(longValue);
            }
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.getTrimmingRecordsFromDB : " + e.getMessage());
            onDatabaseError(currentContext);
        } finally {
            if (readCursor != null && !readCursor.isClosed()) {
                readCursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return seqNos;
    }

    /**
     * Returns the last issued number without changing it.
     */
    public static long getMaxSeqNumber() {
        return currentAppSeqNo.longValue();
    }

    /**
     * Increments before returning, so a counter at 0 hands out 1 first.
     */
    public static long getNextSeqNumber() {
        return currentAppSeqNo.incrementAndGet();
    }

    /**
     * Assigns the next sequence number and queues the event. Returns the queue size afterwards.
     */
    @SuppressWarnings("unused")
    public static int addAnalyticsRecord(Object event) {
        return addAnalyticsRecord(getNextSeqNumber(), event);
    }

    // Set the event sequence number and add the event to the events map
    public static int addAnalyticsRecord(Long key, Object event) {
        int size = 0;
        VisionUtils.logDebug("--addAnalyticsRecord");
        try {
            ((EventProperties) event).setAppSessionSequenceNum(key);
            Map<Long, Object> targetEventsMap = VisionDatabaseHelper.eventsMap;
            targetEventsMap.put(key, event);
            size = targetEventsMap.size();
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.addAnalyticsRecord : " + e.getMessage());
        }
        return size;
    }

    /**
     * Returns null for headers that were not loaded by getAllRecordsFromDB, including those
     * written in this session.
     */
    public static Object getHeader(long headerId) {
        return VisionDatabaseHelper.dbHeaderIdMap.get(headerId);
    }

    public static void handleQueuing(final Context pContext, final VisionConfig pConfig, final Object pRequest, boolean pPersist, boolean pPrivacy) {
        // Persist when forced or when eventsMap reaches the smaller of maxCacheSize and minQueuingTriggerSize
        if (pPersist ||
                VisionDatabaseHelper.eventsMap.size() >= Math.min(pConfig.getMaxCacheSize(), pConfig.getMinQueuingTriggerSize())) {
            VisionDatabaseHelper.getInstance(pContext)
                    .persistRecordsToDB(pRequest, pPrivacy);
        }

        // If DB has at least maxQueueSize records, trim up to min(maxQueueTrimmingSize, maxQueueSize / 2)
        try {
            // dbRecordCount has just been refreshed by the save above, if one ran. Example:
            // maxQueueSize 1000 and maxQueueTrimmingSize 800 give limit min(800, 500) = 500 rows.
            if (VisionDatabaseHelper.dbRecordCount >= pConfig.getMaxQueueSize()) {
                int limit = Math.min(pConfig.getMaxQueueTrimmingSize(), pConfig.getMaxQueueSize() / 2);
                List<Long> seqNos = VisionDatabaseHelper.getInstance(pContext).getTrimmingRecordsFromDB(limit);
                // deleteRecords removes these sequence numbers from eventsMap as well as from the
                // table.
                VisionDatabaseHelper.getInstance(pContext).deleteRecords(seqNos);
            }
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.handleQueuing : " + e.getMessage());
        }
    }

    /**
     * dbRecordCount starts at 0 in each process, so this reloads only after an earlier load or
     * recount in the same process found rows.
     */
    public static void getAllRecordsFromDBIfAny(Context pContext) {
        if (VisionDatabaseHelper.dbRecordCount > 0) {
            VisionDatabaseHelper.getInstance(pContext).getAllRecordsFromDB();
        }
    }

    public static int getAnalyticsRecordCount() {
        return eventsMap.size();
    }

    /**
     * Writes one header row for the request and one event row per queued event, all in a single
     * transaction. Events leave eventsMap only after the commit. On failure they stay queued, but
     * the database file is deleted. A header row is written even when nothing is queued;
     * updateDBRecordCounter later removes headers that have no events.
     */
    public void persistRecordsToDB(final Object requestObj, boolean isPrivacy) {
        VisionUtils.logDebug("--persistRecordsToDB");
        List<Long> keyToRemove = new ArrayList<>();
        SQLiteDatabase data_db = null;
        try {
            final RequestBody requestBody = (RequestBody) requestObj;
            data_db = getWritableDatabase();
            data_db.beginTransaction();
            ContentValues headerCV = new ContentValues();
            // Write Request info into the header table excluding event data for each event
            //but set "headerId" for each event
            requestBody.setEventProperties(null);
            String headerObjJson = VisionUtils.getJsonObjectFromString(VisionUtils.getJsonStringFromObject(requestBody, isPrivacy)).toString();
            headerCV.put("header", headerObjJson);
            String table = "header";
            // The returned rowid becomes the headerId of every event in this batch.
            long headerId = SQLiteInstrumentation.insert(data_db, table, null, headerCV);
            headerCV.clear();

            for (Long key : VisionDatabaseHelper.eventsMap.keySet()) {
                EventProperties event = (EventProperties) VisionDatabaseHelper.eventsMap.get(key);
                headerCV.put("eventId", event.getInstanceId().toString());
                headerCV.put("sentSeq", key);
                headerCV.put("appGuid", VisionUtils.getAppID(currentContext));
                headerCV.put("visionLibVer", "4.7.0");
                headerCV.put("onlineFlag", event.getOnlineFlag());
                // The event is serialized with the privacy flag, parsed back, passed through
                // VisionUtils.sortAndGet and stored as text.
                headerCV.put("json", VisionUtils.sortAndGet(VisionUtils.getJsonObjectFromString(VisionUtils.getJsonStringFromObject(event, isPrivacy))).toString());
                headerCV.put("headerId", headerId);
                // Stored in seconds, whereas event_meta times are in milliseconds.
                headerCV.put("inserted_on", System.currentTimeMillis() / 1000);

                // A duplicate eventId is ignored, but its key is still removed from memory below.
                SQLiteInstrumentation.insertWithOnConflict(data_db, "event", null, headerCV, SQLiteDatabase.CONFLICT_IGNORE);
                keyToRemove.add(key);
                headerCV.clear();
            }
            data_db.setTransactionSuccessful();
            data_db.endTransaction();
            for (Long key : keyToRemove) {
                VisionDatabaseHelper.eventsMap.remove(key);
            }
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.persistRecordsToDB : " + e.getMessage());
            onDatabaseError(currentContext);
        } catch (Error e) {
            VisionUtils.logError("VisionDatabaseHelper.persistRecordsToDB Error: " + e.getMessage());
            onDatabaseError(currentContext);
        } finally {
            // Only the failure path reaches this with a transaction still open. Ending it without
            // setTransactionSuccessful rolls back the header and events.
            if (data_db != null && data_db.isOpen() && data_db.inTransaction()) {
                data_db.endTransaction();
            }
            if (data_db != null && data_db.isOpen()) {
                data_db.close();
            }
        }
        updateDBRecordCounter();
    }

    private String getEncryptedData(String json) throws Exception {
        return VisionDatabaseHelper.getAesUtils().encrypt(json);
    }

    /**
     * Removes the events from memory first, so they are dropped from the queue even if the
     * database delete fails.
     */
    public void deleteRecords(final Collection<Long> seqNos) {
        try {
            //Remove from batches before remove in db
            for (Long sentSeq : seqNos) {
                VisionDatabaseHelper.eventsMap.remove(sentSeq);
            }


            if (dbRecordCount > 0) {
                deleteRecordsFromDB(seqNos);
            }
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.deleteRecords : " + e.getMessage());
        }
    }

    /**
     * Returns a new set, so later additions or removals in eventsMap do not change its membership.
     */
    public static Set<Map.Entry<Long, Object>> getAllAnalyticsRecords() {
        return new LinkedHashSet<>(eventsMap.entrySet());
    }

    /**
     * Returns the live shared map, not a copy.
     */
    public static Map<Long, Map<Long, Object>> getLoadedEventsMap() {
        return dbHeaderIdEventsMap;
    }

    /**
     * Matches by prop_key, so a key not seeded in createSchema updates no row. A failure deletes
     * the database.
     */
    public void updateEventMetaProp(final String propKey, final String propVal) {
        SQLiteDatabase data_db = null;
        try {
            data_db = getWritableDatabase();
            Object[] object = new Object[]{propVal, System.currentTimeMillis(), propKey};

            String updateQuery = "UPDATE event_meta SET prop_val=?, updated_on=? WHERE prop_key=?";
            if (!(data_db instanceof SQLiteDatabase)) {
                data_db.execSQL(updateQuery, object);
            }else {
                SQLiteInstrumentation.execSQL(data_db, updateQuery, object);
            }
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.updateEventMetaProp : " + e.getMessage());
            onDatabaseError(currentContext);
        } finally {
            if (data_db != null && data_db.isOpen()) {
                data_db.close();
            }
        }
    }

    /**
     * Returns the first matching value, or null when the key is absent, its value is null, or the
     * query fails.
     */
    public static String getEventMetaPropValue(Context pContext, String propKey) {

        String value = null;
        SQLiteDatabase data_db = null;
        Cursor cursor = null;
        try {
            data_db = VisionDatabaseHelper.getInstance(pContext).getReadableDatabase();
            String preparedSql = "SELECT prop_val FROM event_meta WHERE prop_key=?";
            String[] preparedSqlArgs = new String[]{propKey};
            if (!(data_db instanceof SQLiteDatabase)) {
                cursor = data_db.rawQuery(preparedSql, preparedSqlArgs);
            }else {
                cursor = SQLiteInstrumentation.rawQuery(data_db, preparedSql, preparedSqlArgs);
            }

            if (cursor.moveToNext()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.getEventMetaPropValue : " + e.getMessage());
            VisionDatabaseHelper.getInstance(pContext).onDatabaseError(pContext);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (data_db != null && data_db.isOpen()) {
                data_db.close();
            }
        }
        return value;
    }

    // Save the latest app sequence number
    public static void saveLatestAppSeqNo(final Context context) {
        try {
            final SharedPreferences prefs;
            final SharedPreferences.Editor prefsEditor;
            prefs = context.getSharedPreferences(VisionConstants.DATABASE_NAME, Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putInt("max_count", currentAppSeqNo.intValue());
            prefsEditor.commit();
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.saveLatestAppSeqNo : " + e.getMessage());
        }
    }

    // Get the saved app sequence number
    private int getLatestAppSeqNo() {
        int maxSeq = 0;
        final SharedPreferences prefs = currentContext.getSharedPreferences(VisionConstants.DATABASE_NAME, Context.MODE_PRIVATE);
        maxSeq = prefs.getInt("max_count", 0);
        return maxSeq;
    }


    // Save the last event sequence number
    public static void saveLatestSeqNo(final Context context, int seqNo) {
        try {
            final SharedPreferences prefs;
            final SharedPreferences.Editor prefsEditor;
            prefs = context.getSharedPreferences(VisionConstants.DATABASE_NAME, Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putInt("last_seq", seqNo);
            prefsEditor.commit();
        } catch (Exception e) {
            VisionUtils.logError("VisionDatabaseHelper.saveLatestSeqNo : " + e.getMessage());
        }
    }

    // Get the saved last event sequence number
    public static int getLatestSeqNo(Context context) {
        int maxSeq = 0;
        final SharedPreferences prefs = context.getSharedPreferences(VisionConstants.DATABASE_NAME, Context.MODE_PRIVATE);
        maxSeq = prefs.getInt("last_seq", 0);
        return maxSeq;
    }

    /**
     * Built once and cached. If keygen fails the field stays null, so the next call tries again.
     */
    public static Key getSecretKey() {
        if (secretKey == null) {
            try {
                secretKey = keygen();
            } catch (Exception e) {
                VisionUtils.logError("VisionDatabaseHelper.getSecretKey : " + e.getMessage());
            }
        }
        return secretKey;
    }

    /**
     * Caches the helper once it is built. If building throws, null is returned and a later call
     * retries.
     */
    public static AesUtils getAesUtils() {
        if (aesUtils == null) {
            try {
                aesUtils = AesUtils.withKey(VisionDatabaseHelper.getSecretKey()).build();
            } catch (Exception e) {
                VisionUtils.logError("VisionDatabaseHelper.getAesUtils : " + e.getMessage());
            }
        }
        return aesUtils;
    }

    /**
     * Derives a 256-bit PBKDF2 key from the device model string and rewraps its bytes as an AES
     * key. The same device model always yields the same key, with no stored secret. Returns null
     * if the algorithm or key spec is unavailable.
     */
    private static Key keygen() throws UnsupportedEncodingException {
        SecretKeyFactory factory = null;
        try {
            factory = SecretKeyFactory.getInstance(Constants.KEYGEN_SPEC);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        VisionUtils.generateUUID().toString();
        String deviceModel = VisionUtils.getDeviceModel();
        byte[] salt = deviceModel.getBytes("UTF-8");

        PBEKeySpec spec = new PBEKeySpec(
                deviceModel.toCharArray(),
                salt,
                Constants.ITERATIONS,
                Constants.KEY_LENGTH);
        Key tmpKey = null;
        try {
            tmpKey = factory.generateSecret(spec);
        } catch (InvalidKeySpecException e) {
            return null;
        }
        // AES key
        return new SecretKeySpec(tmpKey.getEncoded(), "AES");
    }

    /**
     * Saves whatever is still queued, as long as a request object is supplied to build the header
     * row.
     */
    public static void close(Context context, final Object pRequest, boolean pIsPrivacy) {
        if (VisionDatabaseHelper.getAnalyticsRecordCount() > 0 && pRequest != null) {
            VisionDatabaseHelper.getInstance(context)
                    .persistRecordsToDB(pRequest, pIsPrivacy);
        }
    }
}
