package com.zalnenix.zz.daolib.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 用户相关、用于数据持久化
 */
@Entity(tableName = "user", indices = {@Index(value = "user_id", unique = true)})
public class UserEntity
{
    /**
     * 用户名称
     */
    @ColumnInfo(name = "name")
    public String name;
    /**
     * 用户id，主键
     */
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    @NonNull
    public String userId;

    /**
     * 其他扩展信息
     */
    @ColumnInfo(name = "ext_info")
    public String extInfo;

    /**
     * 用户JSON数据
     */
    @ColumnInfo(name = "json_str")
    public String jsonStr;
}
