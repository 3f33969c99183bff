/*
 * Declares the user-profile screen's roles. The model fetches the profile and posts changed fields
 * as a string map. The presenter drives both calls. The view renders a list of UserInfoDto rows
 * and turns a save action on or off.
 */
package com.zalnenix.zz.account.contract;

import android.content.Context;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.account.UserInfoDto;
import com.zalnenix.zz.dto.tabs.HttpUserInfoDto;

import java.util.List;
import java.util.Map;

public interface UserInfoContract {

    interface View extends BaseView {
    	/**
    	 * setInfo receives the rows to render, and setRightTitle decides whether the save action
    	 * appears.
    	 */
    	void setInfo(List<UserInfoDto> list);
    	void setRightTitle(boolean show);
    }

    /**
     * requestPostUserInfo sends fields as a map from string to string. Both model methods take an
     * Action callback.
     */
    abstract class Model extends BaseModel {

    	//用户信息
        public abstract IRequest<HttpUserInfoDto> requestUserInfo(Context context,Action callback);
	    //提交用户信息
        public abstract IRequest<Object> requestPostUserInfo(Context context,Action callback,Map<String,String> map);
    }

    /**
     * postUserInfo takes no arguments, so the data it sends must already be reachable from the
     * presenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

    	//请求用户信息
	    public abstract void requestUserInfo();
        //修改用户信息
        public abstract void postUserInfo();
    }
}
