/*
 * Defines the MVP contract that SplashActivity implements as its view. The model mixes three kinds
 * of call: IRequest for the network root data, IExcute for deferred local work such as saving
 * actions or checking login, and plain long returns for direct saves. As the activity uses it,
 * start() runs after permission is granted. The presenter then answers with showUpdateDialog or
 * showSplashAdv. advCountDown is started with the advert's showSeconds and reports ticks through
 * progressCountDown. cancelAdv stops the countdown before an advert target opens, and jump() moves
 * on after a skip, after the advert screen returns, or when there is no advert.
 */
package com.zalnenix.zz.app.contract;

import android.content.Context;

import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.app.HttpRootDto;
import com.zalnenix.zz.dto.app.SplashDto;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.TabDto;

import java.util.List;

public interface SplashContract {

    interface View extends BaseView {
        void showSplashAdv(SplashDto splashInfo);

        void showUpdateDialog(UpdateDto updateInfo);

        /**
         * Receives each countdown tick as ready-to-show text; the activity writes it straight into
         * the skip label.
         */
        void progressCountDown(String msg);
    }

    abstract class Model extends BaseModel {

        /**
         * 获取版本信息
         */
        public abstract IRequest<HttpRootDto> requestRoot();

        /**
         * 前台版本升级
         *
         * @param context
         * @param updateInfo
         */
        public abstract long saveUpdateData(Context context, UpdateDto updateInfo);

        /**
         * 保存广告数据信息
         *
         * @param context
         * @param splashInfo
         */
        public abstract long saveSplashData(Context context, SplashDto splashInfo);

        /**
         * 初始化的数据
         *
         * @param context
         * @param user
         * @return
         */
        public abstract IExcute<Long[]> saveActions(Context context, final List<Action> user);

        /**
         * 保存tab数据信息
         *
         * @param context
         * @param tabDtos
         */
        public abstract long saveTabsData(Context context, List<TabDto> tabDtos);

        /**
         * 是否有登录信息
         *
         * @param context
         * @return
         */
        public abstract IExcute<Boolean> isLogin(Context context);

        /**
         * 获取用户代码
         *
         * @param context
         * @return
         */
        public abstract String getUserId(Context context);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 检查版本和初始化数据
         */
        public abstract void start();

        /**
         * 加载广告
         */
        public abstract void showAdv();

        /**
         * 广告读秒
         *
         * @param time
         */
        public abstract void advCountDown(final int time);

        /**
         * 取消广告
         */
        public abstract void cancelAdv();

        /**
         * 跳转界面
         */
        public abstract void jump();

        /**
         * 获取版本信息
         */
        public abstract void updateApp();

        /**
         * 检查当前android版本
         *
         * @param force       是否是强制更新
         * @param downloadUrl 包下载路径地址
         */
        public abstract void checkIsAndroidOWithDownload(boolean force, String downloadUrl);

        /**
         * 检查当前android版本
         */
        public abstract void checkIsAndroidOWithTips();

        /**
         * 通过网页更新版本
         *
         * @param updateInfo 版本信息
         */
        public abstract void updateAppInWeb(UpdateDto updateInfo);

    }
}
