/*
 * Room database holding the account, user and action tables. It is created lazily once per process
 * and hands out the three DAOs.
 */
package com.zalnenix.zz.daolib.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.zalnenix.zz.daolib.dao.AccountDao;
import com.zalnenix.zz.daolib.dao.ActionDao;
import com.zalnenix.zz.daolib.dao.UserDao;
import com.zalnenix.zz.daolib.entity.AccountEntity;
import com.zalnenix.zz.daolib.entity.ActionEntity;
import com.zalnenix.zz.daolib.entity.UserEntity;

/**
 * App数据库（Room），单例
 */
@Database(entities = {AccountEntity.class, UserEntity.class, ActionEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase
{
    private static final String DB_NAME = "zz.db";

    // volatile lets the double-checked locking in getInstance see a fully built instance from any
    // thread.
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (AppDatabase.class)
            {
                if (instance == null)
                {
                    // The *Sync service methods query on the caller's thread, the main thread included.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AccountDao accountDao();

    public abstract UserDao userDao();

    public abstract ActionDao actionDao();

    /**
     * 打开可写数据库，由Room完成建表/升级
     */
    public void upgradeDatabase(Context context)
    {
        // Opening the writable database makes Room create or migrate the tables now rather than on
        // the first query. The context argument is not read.
        getOpenHelper().getWritableDatabase();
    }
}
