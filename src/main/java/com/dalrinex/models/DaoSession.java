/*
 * Holds one NotificationDao per session, built from a clone of the config that DaoMaster
 * registered; callers reach the table through getNotificationDao.
 */
package com.dalrinex.models;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final NotificationDao notificationDao;

    public DaoSession(final Database db, final IdentityScopeType type,
                      final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set on the next line local to this session. The call
        // throws if NotificationDao was never registered, because get returns null.
        final DaoConfig notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        registerDao(Notification.class, notificationDao);
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }
}
