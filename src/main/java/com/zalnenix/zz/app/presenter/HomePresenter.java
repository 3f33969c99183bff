/*
 * Loads the home tab's layout and pushes banner and menu sections to the view. intentData reads
 * the Action from the fragment arguments, and both the initial load and pullRefresh call
 * requestHome. parseJson converts each layout entry to JSON and back through a shared multi-type
 * parser, which picks the detail class from the entry's "type" field. The switch then sends
 * banners and both menu kinds to the view and drops news. After a successful load, the update info
 * is passed to the host activity when that activity is MainTabActivity.
 */
package com.zalnenix.zz.app.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.jsonparser.MultiTypeJsonParser;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.contract.HomeContract;
import com.zalnenix.zz.app.domain.BannerLayoutDetail;
import com.zalnenix.zz.app.domain.BaseLayoutDetail;
import com.zalnenix.zz.app.domain.LayoutData;
import com.zalnenix.zz.app.domain.MenuLayoutDetail;
import com.zalnenix.zz.app.domain.NewsLayoutDetail;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.HomeLayoutDto;
import com.zalnenix.zz.dto.tabs.HttpHomeDto;
import com.zalnenix.zz.router.RouterUtil;

public class HomePresenter extends HomeContract.Presenter {
    /**
     * These type values register the parser's class mapping and also serve as the switch cases in
     * parseJson, so a new type needs both.
     */
    public static final String BANNER = "banner";
    public static final String MENU = "menu";
    public static final String CANDIDATE_MENU = "candidateMenu";
    public static final String NEWS = "news";

    private Action action;

    /**
     * Static and built lazily on first use, so every HomePresenter instance shares one parser.
     */
    private static MultiTypeJsonParser<BaseLayoutDetail> multiTypeJsonParser;

    @Override
    public void start() {
    }

    // Parser that picks the layout detail class by the "type" field
    private static MultiTypeJsonParser<BaseLayoutDetail> getJsonParser() {
        if (multiTypeJsonParser == null) {
            multiTypeJsonParser = new MultiTypeJsonParser.Builder<BaseLayoutDetail>()
                    .registerTypeElementName("type")
                    .registerTargetClass(BaseLayoutDetail.class)
                    .registerTargetUpperLevelClass(LayoutData.class)
                    .registerTypeElementValueWithClassType(BANNER, BannerLayoutDetail.class)
                    .registerTypeElementValueWithClassType(MENU, MenuLayoutDetail.class)
                    .registerTypeElementValueWithClassType(CANDIDATE_MENU, MenuLayoutDetail.class)
                    .registerTypeElementValueWithClassType(NEWS, NewsLayoutDetail.class)
                    .build();
        }
        return multiTypeJsonParser;
    }

    @Override
    public boolean intentData(Activity activity) {
        return true;
    }

    @Override
    public boolean intentData(Fragment fragment) {
        // Unlike the activity variants, a missing Action only shows a toast and returns false;
        // nothing is finished.
        action = (Action) fragment.getArguments().getSerializable("extra_actiondomain");
        if (action == null) {
            KToast.error("暂无接口");
            return false;
        }
        return true;
    }

    @Override
    public void pullRefresh() {
        requestHome();
    }

    @Override
    public void navToAd(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
    }

    @Override
    public void getInitDataFromHttp() {
        // Only the initial load shows the loading layout; pullRefresh calls requestHome directly.
        mView.showLoadingLayout();
        requestHome();
    }

    private void requestHome() {
        IRequest<HttpHomeDto> httpHomeDtoHttpRequest = mModel.requestHome(action);
        mRxManager.add(httpHomeDtoHttpRequest);
        httpHomeDtoHttpRequest.responseCallback(new MyHttpCallback<HttpHomeDto>() {
            @Override
            public void onSuccess(BaseHttpResponse<HttpHomeDto> baseHttpResponse) {
                HttpHomeDto httpHomeDto = baseHttpResponse.getData();
                if (httpHomeDto == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // The sections are handed to the view before the content layout is shown.
                parseJson(httpHomeDto);
                mView.completedRefreshAndLoadMore();
                mView.showContentLayout();

                // updateDto is passed on as received, even when it is null.
                UpdateDto updateDto= httpHomeDto.updateInfo;
                if (getActivity() instanceof MainTabActivity){
                    ((MainTabActivity)getActivity()).showUpdateDialog(updateDto);
                }
            }

            @Override
            public void _onFailed(String msg, String info, ServerException serverException) {
                // Failure swaps in the server-error layout with the message and also stops the
                // refresh indicator.
                mView.showServerErrorLayout(msg);
                KToast.error(msg);
                mView.completedRefreshAndLoadMore();
            }
        });

    }

    private void parseJson(HttpHomeDto httpHomeDto) {
        boolean isNewsListNullFlag = false;
        for (HomeLayoutDto homeLayoutDto : httpHomeDto.layoutList) {
            // Each entry is converted back to JSON so the parser can read its "type" field and
            // choose the detail class.
            String json = GsonUtil.toJson(homeLayoutDto);
            LayoutData result = getJsonParser().fromJson(json, LayoutData.class);
            // Entries that the parser returns as null are skipped.
            if (result != null) {
                switch (result.type) {
                    case BANNER:
                        // The instanceof checks skip an entry whose detail class does not match
                        // its type instead of failing on a cast.
                        if (result.layoutDetail instanceof BannerLayoutDetail) {
                            mView.setBanners((BannerLayoutDetail) result.layoutDetail);
                        }
                        break;
                    case MENU:
                        if (result.layoutDetail instanceof MenuLayoutDetail) {
                            // For example, an entry with type "menu" parses to a MenuLayoutDetail
                            // and goes to setMenus with the MENU key and the home menu layout.
                            mView.setMenus(MENU, R.layout.app_include_home_menu, (MenuLayoutDetail) result.layoutDetail);
                        }
                        break;
                    case CANDIDATE_MENU:
                        if (result.layoutDetail instanceof MenuLayoutDetail) {
                            mView.setMenus(CANDIDATE_MENU, R.layout.app_include_home_menu, (MenuLayoutDetail) result.layoutDetail);
                        }
                        break;
                    case NEWS:
                        // News entries are recognised but never sent to the view.
                        if (result.layoutDetail instanceof NewsLayoutDetail) {
                            //忽略新闻
                            isNewsListNullFlag = true;
                        }
                        break;
                    // Types the switch does not list are ignored.
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean initIOC() {
        return false;
    }
}
