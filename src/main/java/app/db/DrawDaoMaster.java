/*
 * Sets up the greenDAO schema for the single Draw table and hands out sessions over it. Building
 * the master registers DrawDao, so its config is stored in daoConfigMap. Each newSession passes
 * that map to DrawDaoSession, which clones the config for its own use. DrawOpenHelper creates the
 * tables when Android first creates the database file; it is abstract, so it is used through a
 * subclass.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dortanor.base.db.DrawDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 主DAO引导类。管理所有可用的DAO类型，用于创建 {@link DrawDaoSession}
 * greenDAO和应用程序之间的入口点
 */
public class DrawDaoMaster extends AbstractDaoMaster {

    /**
     * Passed to both the master and the open helper, so both agree on the schema version of the
     * stored database.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * 创建所有数据库表
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        DrawDao.createTable(db, ifNotExists);
    }

    /**
     * 删除所有数据库表
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DrawDao.dropTable(db, ifExists);
    }

    public DrawDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DrawDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Without this registration, DrawDaoSession's lookup of the DrawDao config would find
        // nothing.
        registerDaoClass(DrawDao.class);
    }

    @Override
    public DrawDaoSession newSession() {
        // A Session identity scope caches the entities loaded in that session, so repeated loads
        // of one key return the same object.
        return new DrawDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DrawDaoSession newSession(IdentityScopeType type) {
        return new DrawDaoSession(db, type, daoConfigMap);
    }

    public static abstract class DrawOpenHelper extends DatabaseOpenHelper {
        public DrawOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the database was just created, so the table cannot already
            // exist.
            createAllTables(db, false);
        }
    }

}
