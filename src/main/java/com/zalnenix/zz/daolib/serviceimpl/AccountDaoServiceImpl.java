/*
 * Exposes the stored account and the logged-in user as an ARouter service, and offers each read
 * twice: an async form that wraps a deferred RxJava map in a DaoExcute, and a Sync form that
 * queries AppDatabase on the calling thread. The account table is used as a single row with _id
 * fixed at 1. setAccount writes that row and delete blanks it, and both push the new token to
 * DataProvider before the database write. getLoginUser chains two DAOs: the account row supplies
 * the user id, and that user row's stored JSON is parsed into a UserDto.
 */
package com.zalnenix.zz.daolib.serviceimpl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.basereslib.rx.RxManager;
import com.zalnenix.basereslib.rx.RxSchedulers;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.zz.daolib.DaoExcute;
import com.zalnenix.zz.daolib.database.AppDatabase;
import com.zalnenix.zz.daolib.entity.AccountEntity;
import com.zalnenix.zz.daolib.entity.UserEntity;
import com.zalnenix.zz.dto.account.AccountDto;
import com.zalnenix.zz.dto.account.UserDto;
import com.zalnenix.zz.service.daoservice.AccountDaoService;
import com.zalnenix.zz.service.provider.DataProvider;

import rx.Observable;
import rx.functions.Func1;

/**
 * 账号相关服务
 */
@Route(path = "/daoservice/account", name = "账号数据库数据服务")
public class AccountDaoServiceImpl implements AccountDaoService
{
    /**
     * Holds the DaoExcute objects returned by the async read methods so that destroy() can clear
     * them together.
     */
    private RxManager manager;

    public AccountDaoServiceImpl()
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
    public IExcute<Boolean> hasToken(final Context context)
    {
        // Observable.just("") only supplies one item to drive the map. The map body, and so the
        // query, runs when the Observable is subscribed, not when hasToken returns.
        Observable obs1 = Observable.just("");
        Observable obs2 = obs1.map(new Func1<String, Boolean>()
        {
            @Override
            public Boolean call(String o)
            {
                // TextUtils.isEmpty is true for both null and "". So a token that was never
                // written and the blank token written by delete both give false.
                return !TextUtils.isEmpty(AppDatabase.getInstance(context.getApplicationContext()).accountDao().getToken());
            }
        }).compose(RxSchedulers.io_main());
        DaoExcute<Boolean> excute = new DaoExcute<>(obs2);
        manager.add(excute);
        return excute;
    }

    /**
     * Same check as hasToken, but it runs on the caller's thread and returns the Boolean directly.
     */
    @Override
    public Boolean hasTokenSync(Context context)
    {
        return !TextUtils.isEmpty(AppDatabase.getInstance(context.getApplicationContext()).accountDao().getToken());
    }

    @Override
    public IExcute<String> getToken(final Context context)
    {
        Observable obs1 = Observable.just("");
        Observable obs2 = obs1.map(new Func1<String, String>()
        {
            @Override
            public String call(String o)
            {
                return AppDatabase.getInstance(context.getApplicationContext()).accountDao().getToken();
            }
        }).compose(RxSchedulers.io_main());
        DaoExcute<String> excute = new DaoExcute<>(obs2);
        manager.add(excute);
        return excute;
    }

    @Override
    public String getTokenSync(Context context)
    {
        // Returns whatever the token column holds, which is "" after delete or deleteSync.
        return AppDatabase.getInstance(context.getApplicationContext()).accountDao().getToken();
    }

    @Override
    public IExcute<UserDto> getLoginUser(final Context context)
    {
        Observable obs1 = Observable.just("");
        Observable obs2 = obs1.map(new Func1<String, UserDto>()
        {
            @Override
            public UserDto call(String s)
            {
                // The login user id comes from the single account row and is then used as the user
                // table's key.
                String userId = AppDatabase.getInstance(context.getApplicationContext()).accountDao().getLoginUserId();

                UserDto userDto = GsonUtil.toDomain(AppDatabase.getInstance(context.getApplicationContext()).userDao().findUserById(userId).jsonStr, UserDto.class);

                return userDto;
            }
        }).compose(RxSchedulers.io_main());
        DaoExcute<UserDto> excute = new DaoExcute<>(obs2);
        manager.add(excute);
        return excute;
    }

    @Override
    public UserDto getLoginUserSync(Context context)
    {
        String userId = AppDatabase.getInstance(context.getApplicationContext()).accountDao().getLoginUserId();

        // The same two-step lookup as getLoginUser, run on the calling thread; it returns null when
        // the user row is missing.
        UserEntity userEntity = AppDatabase.getInstance(context.getApplicationContext()).userDao().findUserById(userId);
        if (userEntity == null)
        {
            return null;
        }
        UserDto userDto = GsonUtil.toDomain(userEntity.jsonStr, UserDto.class);

        return userDto;
    }

    @Override
    public String getLoginUserIdSync(Context context)
    {
        // Returns the user id from the account row without touching the user table. It is "" after
        // delete.
        return AppDatabase.getInstance(context.getApplicationContext()).accountDao().getLoginUserId();
    }

    @Override
    public IExcute<Boolean> isLogin(final Context context)
    {
        Observable obs1 = Observable.just("");
        Observable obs2 = obs1.map(new Func1<String, Boolean>()
        {
            @Override
            public Boolean call(String o)
            {
                return AppDatabase.getInstance(context.getApplicationContext()).accountDao().isLogin();
            }
        }).compose(RxSchedulers.io_main());
        DaoExcute<Boolean> excute = new DaoExcute<>(obs2);
        manager.add(excute);
        return excute;
    }

    @Override
    public Boolean isLoginSync(Context context)
    {
        return AppDatabase.getInstance(context.getApplicationContext()).accountDao().isLogin();
    }

    @Override
    public IExcute<Long> delete(final Context context)
    {
        Observable obs1 = Observable.just("");
        Observable obs2 = obs1.compose(new Observable.Transformer<String, Long>()
        {
            @Override
            public Observable<Long> call(Observable<String> observable)
            {
                return observable.map(new Func1<String, Long>()
                {
                    @Override
                    public Long call(String s)
                    {
                        // Overwrites the fixed row _id 1 with a logged-out state that has empty
                        // credentials, instead of removing the row. Because the row remains, later
                        // setAccount calls find it and take the update branch.
                        AccountEntity entity = new AccountEntity();

                        entity.isLogin = false;
                        entity.userId = "";
                        entity.token = "";
                        entity._id = 1;

                        // The token cache is set to "" before the database update, so it is
                        // already cleared if the update throws.
                        DataProvider.setToken(context, entity.token);

                        return AppDatabase.getInstance(context).accountDao().update(entity);
                    }
                });
            }
        }).compose(RxSchedulers.io_main());

        DaoExcute<Long> excute = new DaoExcute<>(obs2);

        return excute;
    }

    @Override
    public Long deleteSync(Context context)
    {
        // Same logout write as delete, but it runs synchronously on the calling thread.
        AccountEntity entity = new AccountEntity();

        entity.isLogin = false;
        entity.userId = "";
        entity.token = "";
        entity._id = 1;

        DataProvider.setToken(context, entity.token);

        return AppDatabase.getInstance(context).accountDao().update(entity);
    }

    @Override
    public IExcute<Long> setAccount(final Context context, AccountDto accountDto)
    {
        // accountDto is captured when setAccount is called. Its fields are read only when the
        // Observable is subscribed.
        Observable obs1 = Observable.just(accountDto);
        Observable obs2 = obs1.compose(new Observable.Transformer<AccountDto, Long>()
        {
            @Override
            public Observable<Long> call(Observable<AccountDto> observable)
            {
                return observable.map(new Func1<AccountDto, Long>()
                {
                    @Override
                    public Long call(AccountDto accountDto)
                    {
                        AccountEntity entity = new AccountEntity();

                        entity.isLogin = accountDto.isLogin;
                        entity.userId = accountDto.userId;
                        entity.token = accountDto.token;
                        // _id is always 1, so this table keeps at most one account. A second login
                        // overwrites the first rather than adding a row.
                        entity._id = 1;

                        DataProvider.setToken(context, entity.token);

                        // Inserts on first use and updates afterwards. For example, with an empty
                        // table getAccount() returns null, so the row is inserted. The next call
                        // finds the row and updates _id 1.
                        if (AppDatabase.getInstance(context).accountDao().getAccount() == null)
                        {
                            return AppDatabase.getInstance(context).accountDao().insert(entity);
                        }
                        else
                        {
                            return AppDatabase.getInstance(context).accountDao().update(entity);
                        }
                    }
                });
            }
        }).compose(RxSchedulers.io_main());

        DaoExcute<Long> excute = new DaoExcute<>(obs2);

        return excute;
    }
}
