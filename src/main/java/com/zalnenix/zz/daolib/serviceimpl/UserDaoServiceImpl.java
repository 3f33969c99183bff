/*
 * Stores each user in the user table as the whole UserDto serialized to JSON, keyed by userId, and
 * rebuilds UserDto objects from that JSON on read. findUserById comes in two forms: an async
 * DaoExcute form, registered in manager so destroy() can clear it, and a Sync form that returns
 * null for an unknown id. setUser and delete build a UserEntity from the DTO and run the write
 * inside a deferred RxJava map, which executes on subscription.
 */
package com.zalnenix.zz.daolib.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.basereslib.rx.RxManager;
import com.zalnenix.basereslib.rx.RxSchedulers;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.zz.daolib.DaoExcute;
import com.zalnenix.zz.daolib.database.AppDatabase;
import com.zalnenix.zz.daolib.entity.UserEntity;
import com.zalnenix.zz.dto.account.UserDto;
import com.zalnenix.zz.service.daoservice.UserDaoService;

import rx.Observable;
import rx.functions.Func1;

@Route(path = "/daoservice/user", name = "用户数据库数据服务")
public class UserDaoServiceImpl implements UserDaoService
{
    /**
     * Holds the DaoExcute returned by findUserById so that destroy() can clear it.
     */
    private RxManager manager;

    public UserDaoServiceImpl()
    {
        manager = new RxManager();
    }

    @Override
    public void init(Context context)
    {

    }

    @Override
    public void destroy()
    {
        manager.clear();
    }

    @Override
    public IExcute<UserDto> findUserById(final Context context, String userId)
    {
        Observable obs1 = Observable.just(userId);
        Observable obs2 = obs1.map(new Func1<String, UserDto>()
        {
            @Override
            public UserDto call(String s)
            {
                // The returned object is rebuilt from the jsonStr column, not from name. So DTO
                // fields that have no column of their own still come back intact.
                return GsonUtil.toDomain(AppDatabase.getInstance(context.getApplicationContext()).userDao().findUserById(s).jsonStr, UserDto.class);
            }
        }).compose(RxSchedulers.io_main());
        DaoExcute<UserDto> excute = new DaoExcute<>(obs2);
        manager.add(excute);
        return excute;
    }

    @Override
    public UserDto findUserByIdSync(Context context, String userId)
    {
        // The lookup runs on the calling thread. A missing row gives null before any JSON parsing.
        UserEntity userEntity = AppDatabase.getInstance(context.getApplicationContext()).userDao().findUserById(userId);
        if (userEntity == null)
        {
            return null;
        }
        return GsonUtil.toDomain(userEntity.jsonStr, UserDto.class);
    }

    @Override
    public IExcute<Long> setUser(final Context context, UserDto userDto)
    {
        // userDto is captured at call time. Its fields are copied into the entity only when the
        // Observable is subscribed.
        Observable obs1 = Observable.just(userDto);
        Observable obs2 = obs1.compose(new Observable.Transformer<UserDto, Long>()
        {
            @Override
            public Observable<Long> call(Observable<UserDto> observable)
            {
                return observable.map(new Func1<UserDto, Long>()
                {
                    @Override
                    public Long call(UserDto userDto)
                    {
                        // name and userId are copied out as columns, while jsonStr holds the full
                        // DTO. extInfo is not set here and stays null.
                        UserEntity userEntity = new UserEntity();

                        userEntity.name = userDto.nickName;
                        userEntity.userId = userDto.userId;
                        userEntity.jsonStr = GsonUtil.toJson(userDto);

                        // Inserts when no row has this userId, otherwise updates. The update
                        // result is an int and is cast to long so both branches return Long. For
                        // example, the first save of id "42" yields insert's value, and a second
                        // save yields the update's count.
                        if (AppDatabase.getInstance(context).userDao().findUserById(userDto.userId) == null)
                        {
                            return AppDatabase.getInstance(context).userDao().insert(userEntity);
                        }
                        else
                        {
                            return (long)AppDatabase.getInstance(context).userDao().update(userEntity);
                        }
                    }
                });
            }
        }).compose(RxSchedulers.io_main());
        DaoExcute<Long> excute = new DaoExcute<>(obs2);
        return excute;
    }

    @Override
    public IExcute<Integer> delete(final Context context, UserDto userDto)
    {
        Observable obs1 = Observable.just(userDto);
        Observable obs2 = obs1.compose(new Observable.Transformer<UserDto, Integer>()
        {
            @Override
            public Observable<Integer> call(Observable<UserDto> observable)
            {
                return observable.map(new Func1<UserDto, Integer>()
                {
                    @Override
                    public Integer call(UserDto userDto)
                    {
                        // userId is UserEntity's primary key, the column that identifies the
                        // target row. name and jsonStr are filled the same way setUser fills them.
                        UserEntity userEntity = new UserEntity();

                        userEntity.name = userDto.nickName;
                        userEntity.userId = userDto.userId;
                        userEntity.jsonStr = GsonUtil.toJson(userDto);

                        // The Integer emitted is the value returned by the DAO delete call.
                        return AppDatabase.getInstance(context).userDao().delete(userEntity);
                    }
                });
            }
        }).compose(RxSchedulers.io_main());

        DaoExcute<Integer> excute = new DaoExcute<>(obs2);

        return excute;
    }
}
