/*
 * Defines the MVP contract for the profile tab. The model builds requests for user info and update
 * info, saves the user locally and builds the logout request. The presenter exposes logout and
 * updateApp. The view shows the user and a menu list.
 */
package com.zalnenix.zz.app.contract;

import android.content.Context;

import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.account.UserDto;
import com.zalnenix.zz.dto.app.HttpRootDto;
import com.zalnenix.zz.dto.tabs.HttpUserCenterDto;
import com.zalnenix.zz.dto.tabs.MenuDto;

import java.util.List;

/**
 * 我的界面契约接口
 */
public interface ProfileContract {

    interface View extends BaseView {
        void setUser(UserDto userDto);

        void setMenus(List<MenuDto> menuList);
    }

    abstract class Model extends BaseModel {

        /**
         * 保存用户信息
         *
         * @param context
         * @param gateway
         * @return
         */
        public abstract IExcute<Long> saveUser(Context context, UserDto gateway);

        /**
         * 删除cookie和本地所有登录信息
         *
         * @param context
         * @return
         */
        public abstract IRequest<Object> logout(Context context);

        /**
         * 获取用户信息
         *
         * @param action
         * @return
         */
        public abstract IRequest<HttpUserCenterDto> requestUserInfo(Action action);

        /**
         * 获取版本更新信息
         *
         * @return
         */
        public abstract IRequest<HttpRootDto> requestUpdate();

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void logout();

        public abstract void updateApp();

    }
}
