package com.zalnenix.zz.daolib.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 账号相关、用于数据持久化
 */
@Entity(tableName = "account")
public class AccountEntity
{
    /**
     * 主键id
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    public int _id;

    /**
     * 是否登录
     */
    @ColumnInfo(name = "is_login")
    public boolean isLogin;

    /**
     * 登录用户id
     */
    @ColumnInfo(name = "user_id")
    @NonNull
    public String userId;
    /**
     * 登录TOKEN
     */
    @ColumnInfo(name = "token")
    public String token;
}
