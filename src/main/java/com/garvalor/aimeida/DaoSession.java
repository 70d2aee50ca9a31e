/*
 * Wraps one UploadingVideoDao built from a copy of the master's config, so the identity scope
 * initialised here belongs to this session alone. clear() drops the entities cached in that scope.
 */
package com.garvalor.aimeida;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends de.greenrobot.dao.AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final UploadingVideoDao uploadingVideoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line from being shared with other
        // sessions.
        daoConfig = daoConfigMap.get(UploadingVideoDao.class).clone();
        daoConfig.initIdentityScope(type);

        uploadingVideoDao = new UploadingVideoDao(daoConfig, this);

        // Registration lets the generic session methods route UploadingVideo entities to this DAO.
        registerDao(UploadingVideo.class, uploadingVideoDao);
    }
    
    public void clear() {
        daoConfig.getIdentityScope().clear();
    }

    public UploadingVideoDao getUploadingVideoDao() {
        return uploadingVideoDao;
    }

}
