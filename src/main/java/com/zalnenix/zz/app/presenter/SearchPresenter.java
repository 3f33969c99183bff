/*
 * Keeps the SearchProductDto from the starting activity's intent, supplies its search words as
 * history and routes each query to the result page with the DTO's action. intentData(Activity)
 * must succeed before the other methods run, since they read the DTO's fields directly.
 */
package com.zalnenix.zz.app.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.zz.app.contract.SearchContract;
import com.zalnenix.zz.dto.app.SearchProductDto;

import java.util.List;

public class SearchPresenter extends SearchContract.Presenter {

    private SearchProductDto searchProductDto;

    @Override
    public List<String> getSearchHistory() {
        // Returns the DTO's own list rather than a copy made here.
        return searchProductDto.searchWords;
    }

    @Override
    public void doSearch(String key) {
        // With no action the result page has nothing to query, so the user is told and nothing is
        // routed.
        if (searchProductDto.action == null) {
            KToast.error("对不起,暂时无法搜索");
            return;
        }
        // An empty key is dropped silently. It is checked after the action, so a missing action
        // still produces the toast. The action goes under "extra_actiondomain", the same key
        // ProfilePresenter reads its Action from.
        if (ViewUtil.isEmpty(key))
            return;
        //跳转至搜索结果页
        ARouter.getInstance().build("/app/searchMall/result")
                .withSerializable("extra_actiondomain", searchProductDto.action)
                .withSerializable("key", key)
                .navigation();
    }

    @Override
    public void putSearchHistory(String key) {

    }

    @Override
    public void removeSearchHistory() {

    }

    @Override
    public void getInitDataFromHttp() {

    }

    @Override
    public boolean intentData(Activity activity) {
        searchProductDto = (SearchProductDto) activity.getIntent().getSerializableExtra("extra_domain");
        if (searchProductDto == null) {
            // Without the DTO the screen cannot work, so the activity is closed and false is
            // returned.
            activity.finish();
            return false;
        }
        return true;
    }

    @Override
    public boolean initIOC() {
        return false;
    }

    @Override
    public boolean intentData(Fragment fragment) {
        return true;
    }
}
