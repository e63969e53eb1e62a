/*
 * Builds one DAO per entity for a single database and identity scope, and registers each under its
 * entity class so session-wide calls can find it. DaoMaster.newSession supplies the database, the
 * scope type and the map of configurations its constructor prepared; each getter then returns the
 * DAO built here, shared by every caller of this session.
 */
package com.quavalin.medicine.data.db;

import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.QANotification;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.data.table.ChatUser;
import com.quavalin.medicine.data.table.ChatUserIcon;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final PatientDao patientDao;
    private final UserAddressDao userAddressDao;
    private final ChatUserDao chatUserDao;
    private final ChatUserIconDao chatUserIconDao;
    private final QANotificationDao qANotificationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO gets its own cloned config and this session as its owner.
        patientDao = new PatientDao(config(daoConfigMap, PatientDao.class, type), this);
        userAddressDao = new UserAddressDao(config(daoConfigMap, UserAddressDao.class, type), this);
        chatUserDao = new ChatUserDao(config(daoConfigMap, ChatUserDao.class, type), this);
        chatUserIconDao = new ChatUserIconDao(config(daoConfigMap, ChatUserIconDao.class, type), this);
        qANotificationDao = new QANotificationDao(config(daoConfigMap, QANotificationDao.class, type), this);

        // Maps each entity class to its DAO so generic session methods that take an entity can
        // route it; an entity class not registered here cannot go through them.
        registerDao(Patient.class, patientDao);
        registerDao(UserAddress.class, userAddressDao);
        registerDao(ChatUser.class, chatUserDao);
        registerDao(ChatUserIcon.class, chatUserIconDao);
        registerDao(QANotification.class, qANotificationDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning keeps the master's map untouched and gives this session its own identity scope;
        // the DAO class must have been registered by DaoMaster, otherwise get returns null and
        // clone throws.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public PatientDao getPatientDao() {
        return patientDao;
    }

    public UserAddressDao getUserAddressDao() {
        return userAddressDao;
    }

    public ChatUserDao getChatUserDao() {
        return chatUserDao;
    }

    public ChatUserIconDao getChatUserIconDao() {
        return chatUserIconDao;
    }

    public QANotificationDao getQANotificationDao() {
        return qANotificationDao;
    }

}
