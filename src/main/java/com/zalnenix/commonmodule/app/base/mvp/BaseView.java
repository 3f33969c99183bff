/*
 * Contract a presenter uses to drive its screen: switching between loading, content, error and
 * server-error layouts; ending a list's load-more as failed, completed or no-more; showing and
 * dismissing a progress dialog; refreshing; setting a title; and receiving the combined permission
 * result from BasePresenter.requestPermission.
 */
package com.zalnenix.commonmodule.app.base.mvp;

public interface BaseView {


    /**
     * 显示服务器错误页
     */
    public void showServerErrorLayout(String errorTip);

    /**
     * 显示服务器错误页
     */
    public void showServerErrorLayout();


    /**
     * 显示错误页
     */
    public void showErrorLayout(String errorTip);

    /**
     * 显示错误页
     */
    public void showErrorLayout();

    public void showLoadingLayout();

    public void failRecyclerLoadMore();

    public void completedRecyclerLoadMore();

    public void noMoreRecyclerLoadMore();

    public void showContentLayout();


    public void showDialog();

    public void dismissDialog();

    public void showDialog(boolean cancelable);

    public void showDialog(String message);

    public void showDialog(String message, boolean cancelable);

    public void refresh();

    /**
     * 权限赋予执行这个
     * @param isGranted
     */
    public void responsePermission(boolean isGranted);

    public void setTitleText(String title);
}
