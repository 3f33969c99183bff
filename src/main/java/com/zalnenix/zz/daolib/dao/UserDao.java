/*
 * Room access to the user table. Rows are found by user_id, while update and delete match by the
 * entity's primary key and return the count of rows affected.
 */
package com.zalnenix.zz.daolib.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.zalnenix.zz.daolib.entity.UserEntity;

/**
 * 用户表操作
 */
@Dao
public interface UserDao
{
    @Query("SELECT * FROM user WHERE user_id = :userId")
    UserEntity findUserById(String userId);

    @Insert
    long insert(UserEntity entity);

    @Update
    int update(UserEntity entity);

    @Delete
    int delete(UserEntity entity);
}
