/*
 * Binds one DrawDao to a session. It copies the master's DrawDao config, gives the copy its own
 * identity scope and registers the DAO for the Draw entity.
 */
package app.db;

import com.dortanor.base.bean.Draw;
import com.dortanor.base.db.DrawDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@link AbstractDao} 实体的会话
 */
public class DrawDaoSession extends AbstractDaoSession {

    private final DaoConfig drawDaoConfig;

    private final DrawDao drawDao;

    public DrawDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared config, which other sessions
        // clone too.
        drawDaoConfig = daoConfigMap.get(DrawDao.class).clone();
        drawDaoConfig.initIdentityScope(type);

        drawDao = new DrawDao(drawDaoConfig, this);

        registerDao(Draw.class, drawDao);
    }

}
