/*
 * Loads and saves an editable profile. The Action from the launching intent fetches a list of
 * fields plus a list of Actions. The field list is kept and shown, and the save Action is picked
 * from the actions by the "profile.modifyInfo" key. postUserInfo later sends the editable fields
 * of that same stored list, so edits reach the request only if the view writes them into those
 * UserInfoDto objects. A successful save posts the profile refresh event, and the screen stays
 * open.
 */
package com.zalnenix.zz.account.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.account.contract.UserInfoContract;
import com.zalnenix.zz.dto.account.UserInfoDto;
import com.zalnenix.zz.dto.tabs.HttpUserInfoDto;
import com.zalnenix.zz.router.RouterUtil;

import java.util.List;
import java.util.Map;

public class UserInfoPresenter extends UserInfoContract.Presenter {

    private Action action;
    /**
     * Null until a load succeeds, and also when the returned actions lack the save key; in both
     * cases the view's right title is hidden.
     */
    private Action modifyAction;
    /**
     * The same list instance handed to the view, so values changed there are what getParams sends.
     */
    private List<UserInfoDto> infoList;

    @Override public void getInitDataFromHttp() {
        mView.showLoadingLayout();
        // When called directly, requestUserInfo reloads without switching to the loading layout.
        requestUserInfo();
    }

    @Override public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override public boolean intentData(Activity activity) {
        action = (Action)activity.getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            activity.finish();
            return false;
        }
        return true;
    }

    @Override public boolean initIOC() {
        return false;
    }

    @Override public void requestUserInfo() {
        IRequest<HttpUserInfoDto> request = mModel.requestUserInfo(getContext(), action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpUserInfoDto>() {
            @Override public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.showErrorLayout();
            }

            @Override public void onSuccess(BaseHttpResponse<HttpUserInfoDto> response) {
                // An empty body goes through the failure path and ends on the error layout.
                if (response.getData() == null) {
                    _onFailed("服务器数据有误", "", null);
                    return;
                }
                infoList = response.getData().infoList;
                mView.setInfo(response.getData().infoList);
                setSaveAction(response.getData().actions);
                mView.showContentLayout();
            }
        });
    }

    @Override public void postUserInfo() {
        Map<String, String> params = getParams();
        IRequest<Object> request = mModel.requestPostUserInfo(getContext(), modifyAction, params);
        mRxManager.add(request);
        mView.showDialog(false);
        request.responseCallback(new MyHttpCallback<Object>() {
            @Override public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.dismissDialog();
            }

            @Override public void onSuccess(BaseHttpResponse<Object> response) {
                KToast.success(response.getInfo());
                //刷新「我」界面请求
                mRxManager.post("refresh_profilefragment", true);
                mView.dismissDialog();
            }
        });
    }

    private Map<String, String> getParams() {
        Map<String, String> params = new ArrayMap<>();
        // Before any successful load, the map is empty and the request is still sent.
        if (infoList == null) return params;
        for (UserInfoDto dto : infoList) {
            // Read-only fields are left out. Duplicate keys keep the last value: if two editable
            // entries use the same postKey, only the later value is sent.
            if (!dto.canEdit) continue;
            params.put(dto.postKey, dto.value);
        }
        return params;
    }

    private void setSaveAction(List<Action> list) {
        // A null result hides the save control, so the user has no control for posting without a
        // save Action.
        modifyAction = RouterUtil.getLinkDomian(list, "profile.modifyInfo");
        if (modifyAction == null) {
            mView.setRightTitle(false);
        } else {
            mView.setRightTitle(true);
        }
    }
}
