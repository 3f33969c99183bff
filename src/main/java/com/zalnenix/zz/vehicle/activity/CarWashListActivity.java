/*
 * Shows a pull-to-refresh list of car wash entries for the Action passed in the launching intent.
 * intentData reads that Action. initUI injects vehicleService and shows the refreshing state.
 * _onRefresh calls requestList, which asks the service for the list using that Action. A
 * successful reply feeds setWashList, which builds the adapter once and then only swaps its data,
 * and setLayout, which shows the tip text and wires the balance button to the reply's actions.
 * There is no paging, so each refresh replaces the whole list.
 */
package com.zalnenix.zz.vehicle.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.decoration.SimpleDividerDecoration;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.vehicle.WashListItemDto;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.service.vehicleservice.VehicleService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/vehicle/washlist")
public class CarWashListActivity extends BaseActivity {

    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.recyclerView)
    BaseRecyclerView recyclerView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_balance)
    Button btn_balance;
    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;

    /**
     * Action read from the intent. It supplies the screen title and is sent as the list request's
     * parameter, so code after intentData assumes it is non-null.
     */
    private Action action;
    /**
     * Created on the first successful reply and reused after that; it stays null until then.
     */
    private BaseQuickAdapter<WashListItemDto, BaseViewHolder> adapter;
    /**
     * Empty-state view, inflated on the first empty reply and reused on later ones.
     */
    private View empty;
    /**
     * Filled by ARouter's inject call in initUI, not at construction. It is null before that,
     * which is why onDestroy checks it.
     */
    @Autowired(name = "/httpservice/vehicle")
    public VehicleService vehicleService;

    @Override
    protected boolean intentData() {
        // A missing extra leaves action null. The screen then closes itself and reports false.
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Must run before any load, so requestList finds vehicleService set. The action.text read
        // below relies on intentData having found an Action.
        ARouter.getInstance().inject(this);
        setTitleText(action.text);

        registSwipeToLoadLayout(swipToLoadLayout, true, false);
        // Shows the refreshing state as soon as the screen opens, the same way refresh does.
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vehicle_activity_wash_list;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    public void setTitleText(String title) {
        this.title.setTitleText(title);
    }

    @Override
    public void refresh() {
        super.refresh();

        // Puts the swipe layout back into its refreshing state after the base refresh work; the
        // list request itself is reached through _onRefresh.
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    protected void _onRefresh() {
        requestList();
    }

    /**
     * Left empty because the whole list comes in one request, so load-more never fetches anything.
     */
    @Override
    protected void _onLoadMore() {

    }

    /**
     * Requests the list for the current Action. Both the success and failure paths end in
     * completeSwipeToLoadLayout, so the refresh indicator stops either way.
     */
    private void requestList() {
        IRequest<HttpListDto> vehicleWashList = vehicleService.getVehicleWashList(action);
        // Registers the request with mRxManager, the activity's shared request holder.
        mRxManager.add(vehicleWashList);
        vehicleWashList.responseCallback(new MyHttpCallback<HttpListDto>() {
            @Override
            public void _onFailed(String errorMsg, String resultCode, ServerException e) {
                KToast.error(errorMsg);
                completeSwipeToLoadLayout(swipToLoadLayout);
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpListDto> t) {
                // A reply without data is routed to the failure path with a fixed message. The
                // user sees an error toast and the refresh still ends.
                if (t.getData() == null) {
                    _onFailed("数据有误", "", null);
                } else {
                    // The list field is serialized back to JSON and parsed with a TypeToken to get
                    // typed WashListItemDto objects. The result may be null, which setWashList and
                    // the count below both handle.
                    List<WashListItemDto> list = GsonUtil.toList(GsonUtil.toJson(t.getData().list), new TypeToken<List<WashListItemDto>>() {
                    }.getType());
                    setWashList(list);
                    // A null list counts as 0, which disables the balance button. The tips and
                    // actions come from the same reply.
                    setLayout(list == null ? 0 : list.size(), t.getData().tips, t.getData().actions);
                    completeSwipeToLoadLayout(swipToLoadLayout);
                }
            }
        });
    }

    /**
     * Shows the tip text only when it is non-empty, and enables the balance button only when count
     * is above 0. For example, count 0 disables the button and clears its listener, so a listener
     * from an earlier reply cannot fire.
     */
    private void setLayout(int count, String tips, List<Action> actions) {
        if (ViewUtil.isEmpty(tips)) tvTips.setVisibility(View.GONE);
        else {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tips);
        }

        if (count > 0) {
            btn_balance.setEnabled(true);
            btn_balance.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Uses the actions list captured from the reply that set this listener,
                    // picking the entry keyed "wash.balance".
                    RouterUtil.goActivityByAction(ct, actions, "wash.balance");
                }
            });
        } else {
            btn_balance.setEnabled(false);
            btn_balance.setOnClickListener(null);
        }
    }

    /**
     * The first call sets a vertical layout and builds the adapter, row click handler, divider and
     * auto-load hookup. Later calls only replace the adapter's data.
     */
    private void setWashList(List<WashListItemDto> list) {
        if (adapter == null) {
            RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
            adapter = new BaseQuickAdapter<WashListItemDto, BaseViewHolder>(R.layout.vehicle_item_wash_list, list) {
                @Override
                protected void convert(BaseViewHolder helper, WashListItemDto item) {
                    helper.setText(R.id.tv_title, item.title)
                            .setImageUrlWithGilde(ct, R.id.iv_cover, item.coverImage, ViewUtil.dip2Px(ct, 5), R.drawable.common_bg_default_list, R.drawable.common_bg_default_list);

                    setVenueProperties(helper, item);
                }

                // Right-aligns up to three property labels in slots tv_desc1 to tv_desc3. With
                // three or more properties, only the first three are shown, in order. With two,
                // slot 1 is made invisible and the values go to slots 2 and 3. With one, only slot
                // 3 gets text. For example, ["A","B"] puts "A" in desc2 and "B" in desc3.
                private void setVenueProperties(BaseViewHolder helper, WashListItemDto item) {
                    if (item.washProperties != null) {
                        if (item.washProperties.size() >= 3) {
                            helper.setGone(R.id.tv_desc1, true)
                                    .setGone(R.id.tv_desc2, true)
                                    .setGone(R.id.tv_desc3, true)
                                    .setText(R.id.tv_desc1, item.washProperties.get(0))
                                    .setText(R.id.tv_desc2, item.washProperties.get(1))
                                    .setText(R.id.tv_desc3, item.washProperties.get(2));
                        } else if (item.washProperties.size() == 2) {
                            helper.setVisible(R.id.tv_desc1, View.INVISIBLE)
                                    .setGone(R.id.tv_desc2, true)
                                    .setGone(R.id.tv_desc3, true)
                                    .setText(R.id.tv_desc2, item.washProperties.get(0))
                                    .setText(R.id.tv_desc3, item.washProperties.get(1));
                        } else if (item.washProperties.size() == 1) {
                            helper.setVisible(R.id.tv_desc1, View.INVISIBLE)
                                    .setVisible(R.id.tv_desc2, View.INVISIBLE)
                                    .setGone(R.id.tv_desc3, true)
                                    .setText(R.id.tv_desc3, item.washProperties.get(0));
                        } else {
                            // An empty list is handled like null: setGone is passed false for all
                            // three slots.
                            helper.setGone(R.id.tv_desc1, false)
                                    .setGone(R.id.tv_desc2, false)
                                    .setGone(R.id.tv_desc3, false);
                        }
                    } else {
                        helper.setGone(R.id.tv_desc1, false)
                                .setGone(R.id.tv_desc2, false)
                                .setGone(R.id.tv_desc3, false);
                    }
                }
            };
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // The clicked row's own action decides where navToDetail goes.
                    WashListItemDto item = (WashListItemDto) baseQuickAdapter.getData().get(position);
                    navToDetail(item.action);
                }
            });
            recyclerView.addItemDecoration(new SimpleDividerDecoration(ct));
            recyclerView.setAdapter(adapter);
            // Links the recycler view's auto load-more to the swipe layout, although _onLoadMore
            // does nothing here.
            recyclerView.setAutoLoadMore(swipToLoadLayout);
        } else {
            adapter.setNewData(list);
        }
        // Null counts as empty, so a null reply list also gets the empty view.
        List<WashListItemDto> curList = list == null ? new ArrayList<WashListItemDto>() : list;
        if (curList.size() <= 0) {
            if (empty == null) {
                empty = LayoutInflater.from(ct).inflate(R.layout.common_include_empty, null);
            }
            // The empty view is set only for an empty list and is not cleared here when later data
            // arrives.
            adapter.setEmptyView(empty);
        }
    }

    private void navToDetail(Action action) {
        RouterUtil.goActivityByAction(ct, action);
    }

    @Override
    protected void onDestroy() {
        // Releases the injected service when the screen is destroyed. The call is skipped if
        // injection never ran.
        super.onDestroy();

        if (vehicleService != null)
            vehicleService.destroy();
    }
}
