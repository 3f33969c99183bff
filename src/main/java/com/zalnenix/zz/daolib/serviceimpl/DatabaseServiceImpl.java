/*
 * Routes database upgrade requests, found through the ARouter path /daoservice/database, to the
 * AppDatabase singleton obtained from the given context. The class keeps no fields, so each call
 * goes straight to AppDatabase.getInstance.
 */
package com.zalnenix.zz.daolib.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.zz.daolib.database.AppDatabase;
import com.zalnenix.zz.service.daoservice.DatabaseService;

/**
 * 数据库相关依赖服务
 */
@Route(path = "/daoservice/database", name = "数据库服务")
public class DatabaseServiceImpl implements DatabaseService
{
    @Override
    public void upgradeDatabase(Context context)
    {
        AppDatabase.getInstance(context).upgradeDatabase(context);
    }

    @Override
    public void initDatabase(Context context)
    {
    }

    @Override
    public void init(Context context)
    {

    }

    @Override
    public void destroy()
    {

    }
}
