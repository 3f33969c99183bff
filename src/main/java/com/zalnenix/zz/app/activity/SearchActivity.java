/*
 * Runs the search entry screen, which lists past searches as tappable chips and starts a search
 * from the search button, from the keyboard's search key or from a tapped chip. `initPresenter`
 * hands this view and the model to `mPresenter`. Every later step reads history or sends a keyword
 * through that presenter. `showSearchHistory` fills the `FlexboxLayout` once during `initUI`. All
 * three search triggers end in `doSearch`, which uses the field's text, or its hint when the text
 * is empty, and passes the result to the presenter.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayout;
import com.zalnenix.basereslib.utils.InputUtil;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.contract.SearchContract;
import com.zalnenix.zz.app.model.SearchModel;
import com.zalnenix.zz.app.presenter.SearchPresenter;

import java.util.List;

/**
 * ARouter registers this screen under this path so other modules can open it by route.
 */
@Route(path = "/app/searchMall")
public class SearchActivity extends BaseActivity<SearchPresenter, SearchModel> implements SearchContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.search)
    EditText searchView;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.flexbox_layout)
    FlexboxLayout flexboxLayout;

    /**
     * No intent extras are read here, and true is always returned, unlike the result screen, which
     * can refuse to start.
     */
    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_search;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // This must happen before any presenter call, because `showSearchHistory` and `doSearch`
        // both go through `mPresenter`.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        btnSearch.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doSearch();
            }
        });
        //监听键盘的搜索
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is consumed. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputUtil.onHideInputSoftKeyboard(SearchActivity.this);
                    // With empty text the keyboard is hidden and the key press is swallowed
                    // without searching, so this path never falls back to the hint the way the
                    // button does.
                    if (ViewUtil.isEmpty(searchView.getText().toString())) {
                        return true;
                    }
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        // 搜索框相关的布局shape
        ViewShapeUtil.setRoundRectSolidDrawable(ct, searchView, getResources().getColor(R.color.base_white), 15);
        ViewShapeUtil.setRoundRectSolidDrawable(ct, btnSearch, getResources().getColor(R.color.base_white), 6);

        //初始化历史搜索
        showSearchHistory();
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    @OnClick(R.id.img_back)
    public void finishClick() {
        finish();
    }

    @Override
    public void responsePermission(boolean needRefresh) {
    }


    /**
     * 展示历史搜索
     */
    private void showSearchHistory() {
        List<String> searchHistory = mPresenter.getSearchHistory();
        // Old chips are cleared first so that calling this again rebuilds the list instead of
        // adding duplicates.
        flexboxLayout.removeAllViews();
        for (final String string : searchHistory) {
            // The chip is inflated with no parent, so `addView` gives it the flexbox's default
            // layout params.
            final TextView text1 = (TextView) LayoutInflater.from(ct).inflate(R.layout.app_item_search_hot_text, null);
            text1.setText(string);
            flexboxLayout.addView(text1);

            // Each listener captures its own history entry. A tap copies that entry into the
            // field, moves the caret to the end and searches with it.
            text1.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    searchView.setText(string);
                    searchView.setSelection(searchView.getText().length());
                    doSearch();
                }
            });

        }
    }

    private void doSearch() {
        // 关键词
        String key = searchView.getText().toString();
        // Example: empty text with hint "tea" searches for "tea". If the hint is also empty,
        // nothing is searched.
        if (ViewUtil.isEmpty(key)) {
            // 关键词为空，使用推广词
            if (searchView.getHint() != null) {
                key = searchView.getHint().toString();

                if (ViewUtil.isEmpty(key))
                    return;
            }
        }
        mPresenter.doSearch(key);
    }

    @Override
    protected void setStatusBar() {
        setStatusBarColor();
    }
}
