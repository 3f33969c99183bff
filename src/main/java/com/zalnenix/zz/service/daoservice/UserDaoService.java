/*
 * Declares storage for UserDto records: save, lookup by id and delete.
 */
package com.zalnenix.zz.service.daoservice;

import android.content.Context;

import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.zz.dto.account.UserDto;
import com.zalnenix.zz.service.base.BaseService;

public interface UserDaoService extends  BaseService {
    IExcute<Long> setUser(Context context, UserDto userDto);
    IExcute<UserDto> findUserById(Context context, String id);
    UserDto findUserByIdSync(Context context, String id);
    /**
     * Returns an Integer here, while setUser returns a Long.
     */
    IExcute<Integer> delete(Context context,  UserDto userDto);


}
