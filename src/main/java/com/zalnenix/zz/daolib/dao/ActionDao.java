/*
 * Room access to the public_action table: look up one action by rel, read them all, insert a list
 * and delete a list by primary key.
 */
package com.zalnenix.zz.daolib.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.zalnenix.zz.daolib.entity.ActionEntity;

import java.util.List;

/**
 * 公共操作表操作
 */
@Dao
public interface ActionDao
{
    @Query("SELECT * FROM public_action WHERE rel = :rel")
    ActionEntity findActionByRel(String rel);

    @Query("SELECT * FROM public_action")
    List<ActionEntity> findAll();

    @Insert
    Long[] insert(List<ActionEntity> entities);

    @Delete
    int deleteAll(List<ActionEntity> entities);
}
