/*
 * Room queries on the account table. Every read takes the first row via LIMIT 1, and update
 * overwrites a row with the same primary key.
 */
package com.zalnenix.zz.daolib.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.zalnenix.zz.daolib.entity.AccountEntity;

/**
 * 账号表操作，表中只有一行（_id 为 1）
 */
@Dao
public interface AccountDao
{
    @Query("SELECT token FROM account LIMIT 1")
    String getToken();

    @Query("SELECT user_id FROM account LIMIT 1")
    String getLoginUserId();

    @Query("SELECT is_login FROM account LIMIT 1")
    boolean isLogin();

    @Query("SELECT * FROM account LIMIT 1")
    AccountEntity getAccount();

    /**
     * A plain insert uses Room's default abort strategy, so a second row with an existing _id
     * fails.
     */
    @Insert
    long insert(AccountEntity entity);

    /**
     * 按主键整行覆盖，返回行id
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long update(AccountEntity entity);
}
