/*
 * Opens the drawing database once in the constructor and keeps one DAO session for inserts.
 */
package history;

import android.content.Context;

import com.dortanor.base.bean.Draw;

import app.db.DrawDaoMaster;
import app.db.DrawDaoSession;

/**
 * 本地绘画记录：greenDAO 表 DRAW（数据库 aidraw.db）
 */
public class HistoryManager {

    public static final String DB_NAME = "aidraw.db";

    private final DrawDaoSession daoSession;

    public HistoryManager(Context context) {
        // Using the application context keeps the helper from holding an activity. getWritableDb
        // opens or creates the database file on the calling thread.
        OpenHelper helper = new OpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DrawDaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * 新增一条记录，返回行号
     */
    public long insert(Draw draw) {
        return daoSession.insert(draw);
    }

    private static class OpenHelper extends DrawDaoMaster.DrawOpenHelper {
        OpenHelper(Context context, String name) {
            super(context, name, null);
        }
    }
}
