package com.zalnenix.zz.daolib.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 公共操作、用于数据持久化
 */
@Entity(tableName = "public_action", indices = {@Index(value = "rel", unique = true)})
public class ActionEntity
{
    /**
     * primary key
     */
    @ColumnInfo(name = "rel")
    @PrimaryKey
    @NonNull
    public String rel;

    /**
     * 远程地址
     */
    @ColumnInfo(name = "href")
    public String href;
    /**
     * 操作说明
     */
    @ColumnInfo(name = "text")
    public String text;

    /**
     * 类型
     */
    @ColumnInfo(name = "method")
    public String method;
    /**
     * 参数
     */
    @ColumnInfo(name = "params")
    public String params;
}
