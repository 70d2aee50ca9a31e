package com.garvalor.aimeida;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.b.a;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends de.greenrobot.dao.c_2 {

    private final a daoConfig;
    private final UploadingVideoDao uploadingVideoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.a_2<?, ?>>, a>
            daoConfigMap) {
        super(db);

        // Throws NullPointerException if the config map has no entry for UploadingVideoDao.class.
        daoConfig = daoConfigMap.get(UploadingVideoDao.class).a();
        daoConfig.a(type);

        // The DAO is created after its config has the identity scope type applied.
        uploadingVideoDao = new UploadingVideoDao(daoConfig, this);

        a(UploadingVideo.class, uploadingVideoDao);
    }
    
    public void clear() {
        daoConfig.b().a();
    }

    public UploadingVideoDao getUploadingVideoDao() {
        return uploadingVideoDao;
    }

}
