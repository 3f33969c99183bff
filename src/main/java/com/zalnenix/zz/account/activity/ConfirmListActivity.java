/*
 * Shows a pull-to-refresh list of confirmation entries for the Action passed in the intent.
 * intentData reads that Action and closes the screen when it is absent, and initUI injects
 * accountService before marking the swipe layout as refreshing. _onRefresh calls requestList,
 * which fetches the list for that Action and turns the payload into MenuDto items for
 * setConfirmTypeList. The adapter, click listener and divider are set up on the first result and
 * reused after that. Tapping a row routes by the row's own Action, and the service is destroyed
 * along with the activity.
 */
package com.zalnenix.zz.account.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.decoration.SimpleDividerDecoration;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.account.R;
import com.zalnenix.zz.account.R2;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.tabs.MenuDto;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.service.accountservice.AccountService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/account/confirmlist")
public class ConfirmListActivity extends BaseActivity {
    @BindView(R2.id.title)
    TemplateTitle title;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    /**
     * Read from the "extra_actiondomain" extra; it supplies the title text and is the argument to
     * getConfirmList, so every later step depends on it being non-null.
     */
    private Action action;
    /**
     * Stays null until the first result reaches setConfirmTypeList, which uses that null to decide
     * between full setup and a data swap.
     */
    private BaseQuickAdapter<MenuDto, BaseViewHolder> adapter;
    /**
     * Inflated at most once and reused each time a result comes back empty.
     */
    private View empty;

    /**
     * Set by ARouter.inject in initUI through the generated injector, and null before that call.
     */
    @Autowired(name = "/httpservice/account")
    public AccountService accountService;

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_list;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean intentData() {
        action = (Action)getIntent().getSerializableExtra("extra_actiondomain");
        // A missing extra finishes the activity and returns false instead of letting the null
        // Action reach initUI or requestList.
        if(action==null){
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Must run before any request, because requestList dereferences accountService without a
        // null check.
        ARouter.getInstance().inject(this);
        setTitleText(action.text);
        registSwipeToLoadLayout(swipToLoadLayout,true,false);
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    public void setTitleText(String str) {
        title.setTitleText(str);
    }

    @Override
    public void refresh() {
        super.refresh();
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    protected void _onRefresh() {
        requestList();
    }

    private void requestList(){
        IRequest<HttpListDto> call = accountService.getConfirmList(action);
        mRxManager.add(call);
        call.responseCallback(new MyHttpCallback<HttpListDto>(){
            @Override
            public void _onFailed(String code, String message, ServerException e) {
                // The toast shows the code argument, not the message; for the null-data case
                // below, that code is the literal text passed in.
                KToast.error(code);
                // Stopping the indicator on failure too keeps the refresh spinner from running
                // forever after an error.
                completeSwipeToLoadLayout(swipToLoadLayout);
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpListDto> data) {
                if(data.getData()==null){
                    // A response with no payload goes down the failure path, so the user sees the
                    // "数据有误" toast and the refresh indicator stops.
                    _onFailed("数据有误","",null);
                    return;
                }
                // The list is serialized back to JSON and parsed with a TypeToken, so the result
                // is a typed List<MenuDto> whatever element type the payload holds.
                List<MenuDto> lis = GsonUtil.toList(GsonUtil.toJson(data.getData().list),new TypeToken<List<MenuDto>>(){}.getType());
                setConfirmTypeList(lis);
                completeSwipeToLoadLayout(swipToLoadLayout);
            }
        });
    }

    private void setConfirmTypeList(final List<MenuDto> list){
        // Setup runs only once; without this check every refresh would add another touch listener
        // and another divider to the same RecyclerView.
        if (adapter == null) {
            RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
            adapter = new BaseQuickAdapter<MenuDto, BaseViewHolder>(R.layout.account_item_confirm, list) {
                @Override
                protected void convert(BaseViewHolder helper, MenuDto item) {
                    // additionalInfo is rendered as HTML, so markup in it is shown formatted
                    // rather than as raw text.
                    helper.setText(R.id.tv_title,item.title).setText(R.id.tv_additional, Html.fromHtml(item.additionalInfo));
                }
            };
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is looked up in the adapter's current data, so after setNewData a
                    // tap at position 2 opens the third row of the latest list.
                    MenuDto menuDto = (MenuDto)adapter.getData().get(position);
                    navToDetail(menuDto.action);
                }
            });
            recyclerView.addItemDecoration(new SimpleDividerDecoration(ct));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
        List<MenuDto> lis = list;
        // A null result is treated as an empty list, so it still reaches the empty-view branch
        // instead of throwing on size().
        if (lis == null) {
            lis = new ArrayList<>();
        }
        if (lis.size() <= 0) {
            if (empty==null){
                empty= LayoutInflater.from(ct).inflate(R.layout.common_include_empty,null);
            }
            // The empty view is attached only when the result has no items; non-empty results do
            // not touch it in this method.
            adapter.setEmptyView(empty);
        }
    }

    private void navToDetail(Action action){
        RouterUtil.goActivityByAction(ct,action);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where injection never ran, so destroy is only called on a
        // service that was actually injected.
        if(accountService!=null) accountService.destroy();
    }
}
