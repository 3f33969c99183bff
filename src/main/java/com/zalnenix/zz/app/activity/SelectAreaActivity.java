/*
 * Lets the user drill down through administrative areas one level at a time and hands the final
 * choice back through a "set_area" event. intentData injects rootService and takes the screen
 * title from the "sys.area" action, closing the screen if there is no such action; initUI then
 * loads the top level. Tapping a list row appends a chip to llSelected and an entry to selected,
 * then requests that row's children, and an empty reply marks the choice complete. Tapping a chip
 * cuts the path back to before that chip and reloads its level, and the title's action button
 * posts the result.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zalnenix.basereslib.utils.LogHelper;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.popupwindows.tools.RxPopupView;
import com.zalnenix.commonmodule.widget.popupwindows.tools.RxPopupViewManager;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.decoration.SimpleDividerDecoration;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.common.KeyValue;
import com.zalnenix.zz.service.daoservice.ActionDaoService;
import com.zalnenix.zz.service.tabsservice.TabsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/app/area")
public class SelectAreaActivity extends BaseActivity {

    /**
     * Filled by ARouter.inject in intentData; getAreaList dereferences it, so that injection must
     * happen first.
     */
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;
    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.ll_selected)
    LinearLayout llSelected;
    @BindView(R.id.hv)
    HorizontalScrollView hv;
    @BindView(R.id.recyclerView)
    BaseRecyclerView recyclerView;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    /**
     * Created lazily from the first non-empty reply; later replies only swap its data.
     */
    private BaseQuickAdapter<KeyValue<String, String>, BaseViewHolder> adapter;
    /**
     * Kept in step with the chips in llSelected, so index i in both names the same pick, ordered
     * from the top level down.
     */
    private List<KeyValue<String, String>> selected = new ArrayList<>();
    /**
     * True only after a request for the last pick's children returned an empty list. It gates the
     * done button and makes the next row tap replace the last chip instead of appending one.
     */
    private boolean canCompleted = false;
    /**
     * Lets the hint popup appear on the first row tap only.
     */
    private boolean showPopup = true;

    @Override
    protected boolean intentData() {
        ARouter.getInstance().inject(this);

        ActionDaoService actionRootService = (ActionDaoService)ARouter.getInstance().build("/daoservice/action").navigation();
        Action action = actionRootService.findActionByRelSync(ct, "sys.area");

        // The screen cannot be set up without the action, so it closes and returns false.
        if (action == null){
            finish();
            return false;
        }

        setTitleText(action.text);
        return true;
    }

    @Override
    public void setTitleText(String text) {
        // Empty text leaves the title from the layout unchanged.
        if (ViewUtil.isNotEmpty(text)){
            title.setTitleText(text);
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_select_area;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // A null node requests the top level.
        getAreaList(null);

        title.setMoreTextAction(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes only once the path ends in an area that has no children.
                if (checkSelect()) {
                    Map<String, Object> params = new ArrayMap<>();
                    StringBuilder sb = new StringBuilder("");
                    // Concatenates the names with no separator, so picks X, Y, Z give a Display of
                    // "XYZ". The id takes the key of the last entry, which is the deepest area.
                    for (KeyValue<String, String> item : selected) {
                        sb.append(item.value);

                        if (selected.indexOf(item) == (selected.size() - 1)) {
                            params.put("id", item.key);
                        }
                    }

                    params.put("Display", sb.toString());
                    mRxManager.post("set_area", params);
                    finish();
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        setStatusBarColor();
    }

    private boolean checkSelect(){
        // Warns and blocks the done button while the current pick still has children.
        if (!canCompleted){
            KToast.warning("请选择完整的行政区域");
            return false;
        }

        return canCompleted;
    }

    /**
     * Appends a chip and an entry for data. With isReplace, the last chip and entry are dropped
     * first, so a sibling tapped after reaching the deepest level swaps in instead of stacking up.
     * The selected list must be non-empty when isReplace is true.
     */
    private void addSelected(KeyValue<String, String> data, boolean isReplace){
        if (isReplace){
            if (llSelected.getChildCount() > 0){
                llSelected.removeViewAt(llSelected.getChildCount() - 1);
            }
            selected.remove(selected.size() - 1);
        }

        // The view is inflated with a null parent, so explicit LayoutParams give each chip
        // wrap-content size and a 15 dp gap on its right.
        TextView textView = (TextView) LayoutInflater.from(ct).inflate(R.layout.app_item_area_selected, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ViewUtil.dip2Px(ct, 15);
        textView.setLayoutParams(params);
        textView.setText(data.value);
        llSelected.addView(textView);
        selected.add(data);

        textView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //只要点击了就无法完成
                canCompleted = false;

                // The chip's position in llSelected matches its index in selected.
                int selecteIndex = llSelected.indexOfChild(v);
                LogHelper.d("selecteIndex", "i == " + selecteIndex);
                int selecteChildCount = llSelected.getChildCount();
                LogHelper.d("selecteIndex", "childCount == " + selecteChildCount);
                // Reloads the level the tapped chip came from. For chips A, B, C, tapping B (index
                // 1) requests the children of A, while tapping the first chip reloads the top
                // level.
                if (selecteIndex > 0 && selecteChildCount > 1){
                    KeyValue<String, String> data = selected.get(selecteIndex - 1);
                    getAreaList(data.key);
                }else{
                    getAreaList(null);
                }

                //移除所点击项及其后的所有选项
                llSelected.removeViews(selecteIndex, selecteChildCount - selecteIndex);
                // Removes entries from the end down to the tapped index, so the indices still to
                // be removed stay valid. Together with the chip removal this leaves only the picks
                // before the tapped one, for example A alone. The request above is asynchronous,
                // so this trimming finishes before its reply is handled.
                for (int i = selected.size() - 1; i >= selecteIndex; i--) {
                    selected.remove(i);
                }
                LogHelper.d("selecteIndex", "selected.size() == " + selected.size());
            }
        });
    }

    /**
     * Routes the first list into setAdapter and later lists into the existing adapter.
     */
    private void setAreaList(List<KeyValue<String, String>> data){
        if (adapter == null){
            setAdapter(data);
        }else{
            adapter.setNewData(data);
        }
    }

    private void setAdapter(List<KeyValue<String, String>> data){
        // Runs once, because setAreaList calls it only while adapter is null, so the divider and
        // the touch listener are not added twice.
        RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
        adapter = new BaseQuickAdapter<KeyValue<String, String>, BaseViewHolder>(R.layout.app_item_area, data) {
            @Override
            protected void convert(BaseViewHolder helper, KeyValue<String, String> item) {
                helper.setText(R.id.tv_text, item.value);
            }
        };
        recyclerView.addItemDecoration(new SimpleDividerDecoration(ct));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyValue<String, String> data = (KeyValue<String, String>) adapter.getData().get(position);
                // Passing canCompleted replaces the last chip when the previous pick had no
                // children, because that pick's siblings are still listed.
                addSelected(data, canCompleted);
                // Fetches the next level; its reply sets canCompleted again.
                getAreaList(data.key);

                if (showPopup){
                    showPopup = false;
                    RxPopupViewManager manager = new RxPopupViewManager(new RxPopupViewManager.PopupViewListener() {
                        @Override
                        public void onPopupViewDismiss(RxPopupView view, int which, boolean fromUser) {

                        }
                    });
                    // Dismisses any popup already attached to hv before showing the hint anchored
                    // to hv inside rlParent.
                    manager.findAndDismiss(hv);
                    RxPopupView.Builder builder = new RxPopupView.Builder(SelectAreaActivity.this,hv, rlParent, "点击上方每项可重新选择", 1);
                    builder.setAlign(0);
                    builder.setBackgroundColor(getResources().getColor(R.color.base_orange));
                    manager.show(builder.build());
                }
            }
        });
    }

    private void getAreaList(String node){
        // The dialog is dismissed in both callbacks, including the null-data path that goes
        // through _onFailed.
        showDialog(false);
        IRequest<HttpListDto> request = rootService.requestArea(ct, node);
        mRxManager.add(request);
        request
                .responseCallback(new MyHttpCallback<HttpListDto>() {
                    @Override
                    public void _onFailed(String errorInfo, String code, ServerException se) {
                        dismissDialog();
                        KToast.error(errorInfo);
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse<HttpListDto> resp) {
                        // A missing payload is handled as a failure with a fixed message and an
                        // empty code.
                        if (resp.getData() == null){
                            _onFailed("数据有误", "", null);
                            return;
                        }

                        dismissDialog();
                        HttpListDto data = resp.getData();
                        if (ViewUtil.isEmpty(data.list)) {
                            // An empty list means the last pick is a leaf. The shown list stays as
                            // it is, so a sibling can still be tapped.
                            canCompleted = true;
                            KToast.info("没有下一级了，您已完成选择");
                        }else{
                            canCompleted = false;
                            // Round-trips data.list through JSON with Gson, so its elements,
                            // whatever type they were parsed as, become KeyValue<String, String>
                            // objects.
                            List<KeyValue<String, String>> areaList = GsonUtil.toList(GsonUtil.toJson(data.list), new TypeToken<List<KeyValue<String, String>>>() {}.getType());
                            setAreaList(areaList);
                        }
                    }
                })
        ;
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected boolean initEventBus() {
        return false;
    }
}
