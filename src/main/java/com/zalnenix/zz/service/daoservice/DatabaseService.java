/*
 * Declares the database creation and upgrade entry points, each taking a Context.
 */
package com.zalnenix.zz.service.daoservice;

import android.content.Context;

import com.zalnenix.zz.service.base.BaseService;

public interface DatabaseService extends BaseService {
    void initDatabase(Context context);
    void upgradeDatabase(Context context);
}
