/*
 * Declares storage for the logged-in account: saving and deleting it, and reading its token, user
 * id, user and login state. Most reads come in pairs: an IExcute-wrapped form and a Sync form that
 * returns the plain value directly.
 */
package com.zalnenix.zz.service.daoservice;

import android.content.Context;

import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.zz.dto.account.AccountDto;
import com.zalnenix.zz.dto.account.UserDto;
import com.zalnenix.zz.service.base.BaseService;

public interface AccountDaoService extends BaseService {

    IExcute<Long> setAccount(Context context, AccountDto accountDto);

    IExcute<Long> delete(Context context);
    Long deleteSync(Context context);

    IExcute<String> getToken(Context context);
    String getTokenSync(Context context);

    /**
     * Only the user-id read has no IExcute-wrapped counterpart.
     */
    String getLoginUserIdSync(Context context);

    IExcute<UserDto> getLoginUser(Context context);
    UserDto getLoginUserSync(Context context);

    /**
     * isLogin and hasToken are declared as separate checks, so a caller cannot assume they are the
     * same query.
     */
    IExcute<Boolean> isLogin(Context context);
    Boolean isLoginSync(Context context);
    IExcute<Boolean> hasToken(Context context);
    Boolean hasTokenSync(Context context);

}
