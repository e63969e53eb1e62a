/*
 * Opens two separate greenDAO database files and hands out one session for each through static
 * accessors. Both files are opened through DaoMaster, so each gets all five tables; the accessors
 * return null until initDatabase has run, and a second call replaces both sessions.
 */
package com.quavalin.medicine.data.db;

import android.content.Context;

/**
 * 本地数据库：daoSession 存就诊人、收货地址和聊天用户，qaMessageDaoSession 存问答消息通知
 */
public class DBManager {

    private static final String DB_NAME = "medicine.db";
    private static final String QA_MESSAGE_DB_NAME = "qa_message.db";

    private static DaoSession sDaoSession;
    private static DaoSession sQAMessageDaoSession;

    /**
     * 应用启动时调用一次
     */
    public static void initDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(appContext, DB_NAME).getWritableDb()).newSession();
        sQAMessageDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(appContext, QA_MESSAGE_DB_NAME).getWritableDb()).newSession();
    }

    public static DaoSession daoSession() {
        return sDaoSession;
    }

    public static DaoSession qaMessageDaoSession() {
        return sQAMessageDaoSession;
    }
}
