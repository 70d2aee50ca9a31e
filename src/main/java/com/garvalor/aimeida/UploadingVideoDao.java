/*
 * Maps UploadingVideo to the UPLOADING_VIDEO table for greenDAO. DaoMaster calls createTable and
 * dropTable. bindValues writes an entity into an insert or update statement by 1-based parameter
 * index. readKey and both readEntity variants read a row from a cursor starting at a 0-based
 * column offset. updateKeyAfterInsert copies the new row id back into the entity. The Property
 * ordinals, the column order in CREATE TABLE, the bind indices and the cursor offsets all have to
 * stay in step; for example title is ordinal 1, bind index 2 and cursor offset + 1.
 */
package com.garvalor.aimeida;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UploadingVideoDao extends de.greenrobot.dao.AbstractDao<UploadingVideo, Long> {

    /**
     * Must match the quoted table name used in the SQL strings below.
     */
    public static final String TABLENAME = "UPLOADING_VIDEO";

    /**
     * Each Property's ordinal is its column position; only Id is flagged as the primary key, and
     * its column is named _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Intro = new Property(2, String.class, "intro", false, "INTRO");
        public final static Property Price = new Property(3, String.class, "price", false, "PRICE");
        public final static Property VideoCoverPath = new Property(4, String.class, "videoCoverPath", false, "VIDEO_COVER_PATH");
        public final static Property VideoCoverKey = new Property(5, String.class, "videoCoverKey", false, "VIDEO_COVER_KEY");
        public final static Property UploadFilePath = new Property(6, String.class, "uploadFilePath", false, "UPLOAD_FILE_PATH");
        public final static Property UploadFileKey = new Property(7, String.class, "uploadFileKey", false, "UPLOAD_FILE_KEY");
        public final static Property UploadProgress = new Property(8, Integer.class, "uploadProgress", false, "UPLOAD_PROGRESS");
        public final static Property UploadSpeed = new Property(9, String.class, "uploadSpeed", false, "UPLOAD_SPEED");
        public final static Property UploadLastTimePoint = new Property(10, String.class, "uploadLastTimePoint", false, "UPLOAD_LAST_TIME_POINT");
        public final static Property UploadLastOffset = new Property(11, String.class, "uploadLastOffset", false, "UPLOAD_LAST_OFFSET");
        public final static Property UploadFileLength = new Property(12, String.class, "uploadFileLength", false, "UPLOAD_FILE_LENGTH");
        public final static Property UploadStatus = new Property(13, String.class, "uploadStatus", false, "UPLOAD_STATUS");
    }

    public UploadingVideoDao(DaoConfig config) {
        super(config);
    }

    public UploadingVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, true yields CREATE TABLE IF NOT EXISTS "UPLOADING_VIDEO", so repeated calls
        // succeed; DaoMaster.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The first six data columns are NOT NULL and the last seven allow NULL; AUTOINCREMENT
        // stops SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOADING_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT NOT NULL ," +
                "\"INTRO\" TEXT NOT NULL ," +
                "\"PRICE\" TEXT NOT NULL ," +
                "\"VIDEO_COVER_PATH\" TEXT NOT NULL ," +
                "\"VIDEO_COVER_KEY\" TEXT NOT NULL ," +
                "\"UPLOAD_FILE_PATH\" TEXT NOT NULL ," +
                "\"UPLOAD_FILE_KEY\" TEXT," +
                "\"UPLOAD_PROGRESS\" INTEGER," +
                "\"UPLOAD_SPEED\" TEXT," +
                "\"UPLOAD_LAST_TIME_POINT\" TEXT," +
                "\"UPLOAD_LAST_OFFSET\" TEXT," +
                "\"UPLOAD_FILE_LENGTH\" TEXT," +
                "\"UPLOAD_STATUS\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, true yields DROP TABLE IF EXISTS "UPLOADING_VIDEO".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOADING_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UploadingVideo entity) {
        // The statement is reused across entities and null fields are skipped below, so without
        // clearing, values from the previous entity would stay bound; a cleared parameter is bound
        // as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLiteStatement.bindString throws IllegalArgumentException on null, so these six getters
        // must return values.
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getIntro());
        stmt.bindString(4, entity.getPrice());
        stmt.bindString(5, entity.getVideoCoverPath());
        stmt.bindString(6, entity.getVideoCoverKey());
        stmt.bindString(7, entity.getUploadFilePath());
 
        String uploadFileKey = entity.getUploadFileKey();
        if (uploadFileKey != null) {
            stmt.bindString(8, uploadFileKey);
        }
 
        Integer uploadProgress = entity.getUploadProgress();
        if (uploadProgress != null) {
            // The Integer is widened to long for bindLong.
            stmt.bindLong(9, uploadProgress);
        }
 
        String uploadSpeed = entity.getUploadSpeed();
        if (uploadSpeed != null) {
            stmt.bindString(10, uploadSpeed);
        }
 
        String uploadLastTimePoint = entity.getUploadLastTimePoint();
        if (uploadLastTimePoint != null) {
            stmt.bindString(11, uploadLastTimePoint);
        }
 
        String uploadLastOffset = entity.getUploadLastOffset();
        if (uploadLastOffset != null) {
            stmt.bindString(12, uploadLastOffset);
        }
 
        String uploadFileLength = entity.getUploadFileLength();
        if (uploadFileLength != null) {
            stmt.bindString(13, uploadFileLength);
        }
 
        String uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindString(14, uploadStatus);
        }
    }

    /**
     * offset is the index of this entity's first column in the cursor row, so offset + 0 is _id.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public UploadingVideo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the 14-argument constructor in column order; only the
        // nullable columns are checked with isNull before reading.
        UploadingVideo entity = new UploadingVideo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getString(offset + 1),
            cursor.getString(offset + 2),
            cursor.getString(offset + 3),
            cursor.getString(offset + 4),
            cursor.getString(offset + 5),
            cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)
        );
        // Returns a fresh object; the three-argument variant below instead overwrites an existing
        // one.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UploadingVideo entity, int offset) {
        // Every field is overwritten, and a NULL column sets the field to null, so no value from
        // the entity's previous state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setIntro(cursor.getString(offset + 2));
        entity.setPrice(cursor.getString(offset + 3));
        entity.setVideoCoverPath(cursor.getString(offset + 4));
        entity.setVideoCoverKey(cursor.getString(offset + 5));
        entity.setUploadFilePath(cursor.getString(offset + 6));
        entity.setUploadFileKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUploadProgress(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUploadSpeed(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUploadLastTimePoint(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUploadLastOffset(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUploadFileLength(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUploadStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected Long updateKeyAfterInsert(UploadingVideo entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, it is the SQLite rowid, so the rowId returned by
        // the insert is the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UploadingVideo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable()  {
        return true;
    }
    
}
