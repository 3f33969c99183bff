/*
 * Defines the MVP contract for the main tab host, which also carries the app-update flow. Unlike
 * the other contracts, the model here reads and saves tabs and update info through a Context and
 * returns plain values, not requests. The presenter loads tabs into the view, saves update info
 * and drives the update dialog. It can download the APK, update through the web, or check the
 * Android version before an install.
 */
package com.zalnenix.zz.app.contract;

import android.content.Context;

import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.TabDto;

import java.util.List;

public interface MainTabsContract {

    interface View extends BaseView {
        void loadUI(List<TabDto> tabs);
        /**
         * 显示更新对话框
         *
         * @param updateInfo
         */
        void showUpdateDialog(UpdateDto updateInfo);
    }

    abstract class Model extends BaseModel {

        /**
         * Returns data at once rather than an IRequest, so this read happens synchronously on the
         * caller's thread.
         */
        public abstract List<TabDto> getTabsData(Context context);

        /**
         * 获取版本信息
         *
         * @param context
         */
        public abstract UpdateDto getUpdateData(Context context);

        /**
         * 保存版本信息
         *
         * @param context
         */
        public abstract long saveUpdateData(Context context, UpdateDto data);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void start();

        public abstract void saveUpdateInfo(UpdateDto data);

        /**
         * 获取对话框显示的数据和完成时候执行后续操作
         */
        public abstract void finishSplash();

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
         * 下载apk
         */
        public abstract void downloadApk();

        /**
         * 通过网页更新版本
         *
         * @param data
         */
        public abstract void updateAppInWeb(UpdateDto data);
    }
}
