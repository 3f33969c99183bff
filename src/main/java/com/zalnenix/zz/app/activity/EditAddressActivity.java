/*
 * A form screen that creates or edits a delivery address: recipient name, phone, area and street
 * detail. intentData injects the routed service and reads an Action (required) and an optional
 * existing AddressDto from the intent. initUI pre-fills the form and wires the title button and
 * area row. The area is picked on a separate "/app/area" screen, which reports back through the
 * "set_area" event, so areaId is shared state set by either the pre-fill or that event. Saving
 * runs checkData, then save, which posts refresh events to other lists and closes the screen on
 * success.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.SnackbarUtils;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.app.AddressDto;
import com.zalnenix.zz.service.tabsservice.TabsService;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/app/editAddress")
public class EditAddressActivity extends BaseActivity {

    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @BindView(R.id.title)
    TemplateTitle title;

    @BindView(R.id.et_reciever)
    EditText etReciever;

    @BindView(R.id.et_reciever_phone)
    EditText etRecieverPhone;

    @BindView(R.id.tv_area)
    TextView tvArea;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.ll_area)
    LinearLayout llArea;

    @BindView(R.id.et_reciever_address)
    EditText etRecieverAddress;

    /**
     * Code of the chosen area, sent to the server on save; while it is empty, checkData refuses to
     * save.
     */
    private String areaId;
    /**
     * The Action passed to requestSaveAddress; without it the screen cannot save, so intentData
     * finishes early.
     */
    private Action action;
    /**
     * The address being edited, or null when creating a new one; save sends its id, or null in
     * that case.
     */
    private AddressDto address;

    /**
     * Injection must run before anything touches rootService. Returning false after finish() when
     * the action extra is missing tells the base class not to go on building the screen.
     */
    @Override
    protected boolean intentData() {
        ARouter.getInstance().inject(this);
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (action==null) {
            finish();
            return false;
        }
        address = (AddressDto) getIntent().getSerializableExtra("extra_domain");
        return true;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The area picker screen posts a map carrying "Display" (text shown in the row) and "id"
        // (stored in areaId for checkData and save).
        mRxManager.on("set_area", (Map<String, String> map) -> {
            String display = map.get("Display");
            String id = map.get("id");
            tvArea.setText(display);
            areaId = id;
        });

        // Filters run in array order, so the symbol check sees inserted text before the length
        // caps (50 for detail, 10 for name, 11 for phone) trim it.
        etRecieverAddress.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(50)});
        etReciever.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        etRecieverPhone.setFilters(new InputFilter[]{inputFilterPhone, new InputFilter.LengthFilter(11)});

        ViewShapeUtil.setRoundRectStrokeDrawable(ct,etRecieverAddress,getResources().getColor(R.color.base_gray_e1),4,1);

        title.setMoreTextAction(new OnNoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                if (checkData())
                    save();
            }
        });

        llArea.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ARouter.getInstance().build("/app/area").navigation();
            }
        });

        // Edit mode copies the stored fields into the form. The area row shows the placeholder
        // text when no area code is stored, and each cursor is moved to the end of its pre-filled
        // text.
        if (address != null) {
            areaId = address.receiverAreaCode;
            tvArea.setText(ViewUtil.isEmpty(address.receiverAreaCode)?"请选择":address.receiverAreaDisplay);
            etReciever.setText(address.receiverName);
            etRecieverPhone.setText(address.receiverMobile);
            etRecieverAddress.setText(address.receiverAddress);
            etReciever.setSelection(address.receiverName.length());
            etRecieverPhone.setSelection(address.receiverMobile.length());
            etRecieverAddress.setSelection(address.receiverAddress.length());
        }
    }

    /**
     * Rejects an entire insertion, typed or pasted, if any character falls in the listed
     * surrogate-pair ranges or in U+2600–U+27FF. It shows a warning toast and returns "", which
     * drops the insertion; returning null keeps the text as entered.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = pattern.matcher(source);
            if (emojiMatcher.find()) {
                KToast.warning("请勿输入表情");
                return "";
            }
            return null;
        }
    };

    // Strips a leading "+" and two-digit country code from the input
    InputFilter inputFilterPhone = new InputFilter() {
        // The pattern is matched against the inserted text only, not the field's existing content.
        // Pasting "+1234567" returns "34567", which the 11-character length filter then checks.
        Pattern pattern = Pattern.compile("^\\+[0-9][0-9]");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = pattern.matcher(source);
            if (emojiMatcher.find()) {
                return source.subSequence(3,source.length());
            }
            return null;
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_edit_address;
    }

    @Override
    protected void setStatusBar() {
        setStatusBarColor();
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    /**
     * The progress dialog is dismissed in both callbacks. On success three refresh events are
     * posted so that other screens reload before this one finishes.
     */
    private void save() {
        showDialog();
        String id = address != null ? address.id:null;
        String realName = etReciever.getText().toString();
        String phone = etRecieverPhone.getText().toString();
        String detail = etRecieverAddress.getText().toString();
        IRequest<Object> request = rootService.requestSaveAddress(action, id, areaId, realName, phone, detail);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<Object>() {
            @Override
            public void _onFailed(String code, String message, ServerException exception) {
                KToast.error(code);
                dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<Object> response) {
                KToast.success(response.getInfo());
                mRxManager.post("refresh_addressmanager_list", true);
                mRxManager.post("refresh_addressselect_list", true);
                mRxManager.post("refresh_mall_balance", true);
                dismissDialog();
                finish();
            }
        });
    }

    /**
     * Fields are checked in the order name, phone, detail, area; the first empty one shows its
     * snackbar and stops the save, so only one message shows at a time.
     */
    private boolean checkData() {
        if (ViewUtil.isEmpty(etReciever.getText().toString())) {
            SnackbarUtils.Short(etRecieverAddress, "请填写收货人姓名").warning().messageCenter().show();
            return false;
        }
        if (ViewUtil.isEmpty(etRecieverPhone.getText().toString())) {
            SnackbarUtils.Short(etRecieverAddress, "请填写收货人联系电话").warning().messageCenter().show();
            return false;
        }
        if (ViewUtil.isEmpty(etRecieverAddress.getText().toString())) {
            SnackbarUtils.Short(etRecieverAddress, "请填写详细收货地址").warning().messageCenter().show();
            return false;
        }
        if (ViewUtil.isEmpty(areaId)) {
            SnackbarUtils.Short(etRecieverAddress, "请选择地区").warning().messageCenter().show();
            return false;
        }
        return true;
    }
}
