/*
 * Maps Draw entities to the DRAW table for greenDAO. Properties lists the 24 columns by ordinal,
 * and createTable creates them. bindValues writes an entity into a statement by 1-based index, and
 * readEntity reads a cursor row back by 0-based offset. All four must keep the same column order:
 * Property ordinal n is cursor offset n and bind index n + 1. RECORD_ID is an autoincrement key
 * that is null before insert and stored back into the entity afterwards.
 */
package com.dortanor.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortanor.base.bean.Draw;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.db.DrawDaoSession;

/**
 * 表 "DRAW" 的 DAO，列顺序与 Draw 的全参构造一致
 */
public class DrawDao extends AbstractDao<Draw, Long> {

    /**
     * Table name, also written out in the SQL strings of createTable and dropTable.
     */
    public static final String TABLENAME = "DRAW";

    /**
     * 实体 Draw 的属性
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary key, and it is a Long so an unsaved entity can have it
         * null.
         */
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "RECORD_ID");
        /**
         * Time is stored as INTEGER; the other non-key columns of object type are TEXT.
         */
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property Rate = new Property(4, String.class, "rate", false, "RATE");
        public final static Property ImagePath = new Property(5, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property TaskId = new Property(6, String.class, "taskId", false, "TASK_ID");
        /**
         * Category, IsSelect and IsAdd are primitives, so their columns are NOT NULL and they are
         * always bound.
         */
        public final static Property Category = new Property(7, int.class, "category", false, "CATEGORY");
        public final static Property IsSelect = new Property(8, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property IsAdd = new Property(9, boolean.class, "isAdd", false, "IS_ADD");
        public final static Property FinishTime = new Property(10, String.class, "finishTime", false, "FINISH_TIME");
        public final static Property PromptEn = new Property(11, String.class, "promptEn", false, "PROMPT_EN");
        public final static Property Description = new Property(12, String.class, "description", false, "DESCRIPTION");
        public final static Property ImageBase64 = new Property(13, String.class, "imageBase64", false, "IMAGE_BASE64");
        public final static Property SubmitTime = new Property(14, String.class, "submitTime", false, "SUBMIT_TIME");
        public final static Property ImageUrl = new Property(15, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Action = new Property(16, String.class, "action", false, "ACTION");
        public final static Property Progress = new Property(17, String.class, "progress", false, "PROGRESS");
        public final static Property StartTime = new Property(18, String.class, "startTime", false, "START_TIME");
        public final static Property FailReason = new Property(19, String.class, "failReason", false, "FAIL_REASON");
        /**
         * Id is a separate text column, not the primary key; the key is RecordId.
         */
        public final static Property Id = new Property(20, String.class, "id", false, "ID");
        public final static Property State = new Property(21, String.class, "state", false, "STATE");
        public final static Property Prompt = new Property(22, String.class, "prompt", false, "PROMPT");
        /**
         * Last ordinal 23, which is bind index 24 and cursor offset 23.
         */
        public final static Property Status = new Property(23, String.class, "status", false, "STATUS");
    }

    /**
     * Used when the DAO is created without a session.
     */
    public DrawDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, but also passes the session to AbstractDao.
     */
    public DrawDao(DaoConfig config, DrawDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order. Only the three primitive columns carry NOT NULL, so
        // every other column accepts NULL for a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAW\" (" +
                "\"RECORD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TIME\" INTEGER," +
                "\"USER_ID\" TEXT," +
                "\"TEXT\" TEXT," +
                "\"RATE\" TEXT," +
                "\"IMAGE_PATH\" TEXT," +
                "\"TASK_ID\" TEXT," +
                "\"CATEGORY\" INTEGER NOT NULL," +
                "\"IS_SELECT\" INTEGER NOT NULL," +
                "\"IS_ADD\" INTEGER NOT NULL," +
                "\"FINISH_TIME\" TEXT," +
                "\"PROMPT_EN\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"IMAGE_BASE64\" TEXT," +
                "\"SUBMIT_TIME\" TEXT," +
                "\"IMAGE_URL\" TEXT," +
                "\"ACTION\" TEXT," +
                "\"PROGRESS\" TEXT," +
                "\"START_TIME\" TEXT," +
                "\"FAIL_REASON\" TEXT," +
                "\"ID\" TEXT," +
                "\"STATE\" TEXT," +
                "\"PROMPT\" TEXT," +
                "\"STATUS\" TEXT);");
    }

    /**
     * 删除表
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist does nothing instead of
        // failing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Draw entity) {
        // The statement is reused between entities, so bindings are cleared first; a null field
        // then leaves its slot NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long recordId = entity.getRecordId();
        // A null recordId leaves slot 1 NULL, and SQLite then assigns the next id on insert. A set
        // value updates or inserts that exact row.
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(5, rate);
        }
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(6, imagePath);
        }
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(7, taskId);
        }
        // Primitives are bound without a null check to fill the NOT NULL columns. Example:
        // category 2 with isSelect true and isAdd false binds 2, 1 and 0 to slots 8, 9 and 10.
        stmt.bindLong(8, entity.getCategory());
        // Booleans are stored as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.isSelect() ? 1L : 0L);
        stmt.bindLong(10, entity.isAdd() ? 1L : 0L);
        // From here on, each text field again binds only when it is non-null, into slot ordinal +
        // 1.
        String finishTime = entity.getFinishTime();
        if (finishTime != null) {
            stmt.bindString(11, finishTime);
        }
        String promptEn = entity.getPromptEn();
        if (promptEn != null) {
            stmt.bindString(12, promptEn);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(13, description);
        }
        String imageBase64 = entity.getImageBase64();
        if (imageBase64 != null) {
            stmt.bindString(14, imageBase64);
        }
        String submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindString(15, submitTime);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(16, imageUrl);
        }
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(17, action);
        }
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(18, progress);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(19, startTime);
        }
        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(20, failReason);
        }
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(21, id);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(22, state);
        }
        String prompt = entity.getPrompt();
        if (prompt != null) {
            stmt.bindString(23, prompt);
        }
        String status = entity.getStatus();
        if (status != null) {
            // Slot 24 is the last; a new column would need slot 25 here, offset 24 in readEntity
            // and ordinal 24 in Properties.
            stmt.bindString(24, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Draw entity) {
        // Wraps the raw SQLiteStatement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the row's starting offset and comes back null for a NULL column.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Draw readEntity(Cursor cursor, int offset) {
        Draw entity = new Draw();
        // Delegates to the three-argument overload, so both entry points read columns the same
        // way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Draw entity, int offset) {
        // Columns are read relative to offset, so a row can begin part-way through a wider cursor.
        // For example, at offset 5 RECORD_ID is read from index 5 and STATUS from index 28.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImagePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTaskId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read without a null check because CATEGORY is NOT NULL.
        entity.setCategory(cursor.getInt(offset + 7));
        // Turns the stored 1 or 0 back into a boolean; any nonzero value counts as true.
        entity.setIsSelect(cursor.getShort(offset + 8) != 0);
        entity.setIsAdd(cursor.getShort(offset + 9) != 0);
        // From here on, each text column again maps NULL to null.
        entity.setFinishTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPromptEn(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImageBase64(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubmitTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImageUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAction(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProgress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStartTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFailReason(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setState(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPrompt(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setStatus(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    @Override
    protected final Long updateKeyAfterInsert(Draw entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid is the RECORD_ID, so the new row id
        // is written back into the entity. Example: inserting into a table whose highest id is 7
        // gives rowId 8, and recordId becomes 8.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Draw entity) {
        // Returns null for a null entity as well as for an unsaved one.
        return entity != null ? entity.getRecordId() : null;
    }

    @Override
    public boolean hasKey(Draw entity) {
        // Dereferences entity, so the entity must not be null here.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated key back into the entity after insert
        // through updateKeyAfterInsert.
        return true;
    }
}
