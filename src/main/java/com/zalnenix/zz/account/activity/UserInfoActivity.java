/*
 * Shows the user's profile as a scrollable list of rows, each a title plus a text box. Editable
 * rows copy every change straight back into their own UserInfoDto. Opening the screen starts an
 * HTTP load through the presenter. The presenter answers through the View methods: setInfo builds
 * the rows, and setRightTitle shows or hides a save action that calls postUserInfo. Because edits
 * land in the same dto objects handed to setInfo, any holder of that list sees the current text
 * without reading the views.
 */
package com.zalnenix.zz.account.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.ViewFindUtils;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.account.R;
import com.zalnenix.zz.account.R2;
import com.zalnenix.zz.account.contract.UserInfoContract;
import com.zalnenix.zz.account.model.UserInfoModel;
import com.zalnenix.zz.account.presenter.UserInfoPresenter;
import com.zalnenix.zz.dto.account.UserInfoDto;

import java.util.List;

/**
 * Registered with ARouter under /account/userinfo, so other modules can open this screen by that
 * path string instead of by class.
 */
@Route(path = "/account/userinfo")
public class UserInfoActivity extends BaseActivity<UserInfoPresenter, UserInfoModel> implements UserInfoContract.View {

	/**
	 * Butter Knife fills these fields from the layout. llContent is the container that setInfo
	 * rebuilds, and multilayout is handed to the base class.
	 */
	@BindView(R2.id.title)
	TemplateTitle title;
	@BindView(R2.id.common_content_offset)
	ScrollView commonContentOffset;
	@BindView(R2.id.ll_content)
	LinearLayout llContent;
	@BindView(R2.id.multilayout)
	MultiStatusLayout multilayout;

	@Override
	protected boolean intentData() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.account_activity_userinfo;
	}

	@Override
	protected void initUI(Bundle savedInstanceState) {
		// multilayout is registered with the base class before the load is started. The loaded
		// data reaches this screen later through setInfo and setRightTitle.
		setMultiStatusView(multilayout);
        mPresenter.getInitDataFromHttp();
	}

	@Override
	protected boolean initEventBus() {
		return false;
	}

	@Override
	protected void initPresenter() {
		// Connects this view and the base class's model to the base class's presenter.
		mPresenter.setVM(this, mModel);
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setTranslucentForImageView(this, null);
	}

	@Override
	public void responsePermission(boolean hasPermission) {

	}

	@Override
	public void setInfo(List<UserInfoDto> list) {
		// Old rows are cleared first, so a repeated call replaces the list rather than appending
		// to it. A null list leaves the container empty.
		llContent.removeAllViews();
		if(list != null){
            for (UserInfoDto info: list) {
                // Each row is inflated on its own from account_include_userinfo with no parent
                // view, and then added to llContent at the end of the loop body.
                View child = LayoutInflater.from(ct).inflate(R.layout.account_include_userinfo,null);
                TextView tvTitle = ViewFindUtils.find(child,R.id.tv_title);
                EditText etText = ViewFindUtils.find(child,R.id.et_text);
                etText.setText(info.value);
                // Editable rows get focus and a text watcher. Read-only rows are made unfocusable,
                // so touching them does not start editing.
                if(info.canEdit){
	                etText.setFocusableInTouchMode(true);
	                etText.setFocusable(true);
	                etText.addTextChangedListener(new TextWatcher() {
		                @Override
		                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		                }
		
		                @Override
		                public void onTextChanged(CharSequence s, int start, int before, int count) {

		                }
		
		                @Override
		                public void afterTextChanged(Editable s) {
		                	// Every change overwrites value on the dto captured for this row.
		                	// Typing Tom into an empty field leaves value as Tom after the third
		                	// character.
		                	info.value = s.toString();
		                }
	                });
                }else{
	                etText.setFocusable(false);
	                etText.setFocusableInTouchMode(false);
                }
                tvTitle.setText(info.title);
                llContent.addView(child);
            }
        }
	}

	@Override
	public void setRightTitle(boolean show) {
        // true shows the 保存 (save) text and makes a tap call postUserInfo. false clears both the
        // text and the click action, so the hidden item cannot still start a save.
        if(show){
            title.setMoreText("保存");
            title.setMoreTextAction(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mPresenter.postUserInfo();
                }
            });
        }else{
            title.setMoreText("");
            title.setMoreTextAction(null);
        }
	}

	@Override
	protected void _onRefresh() {

	}

	@Override
	protected void _onLoadMore() {

	}
}
