/*
 * Runs the car-wash checkout screen. The Action passed in the intent drives a balance request, and
 * its response fills the phone number, the quantity limits, a grid of selectable tickets and the
 * order-submission Action. Picking a ticket sets `current`, marks that view as selected by
 * disabling it, and recomputes the total. The balance button validates the choice and posts the
 * order, then opens the payment screen named "order.preparepay" and finishes.
 */
package com.zalnenix.zz.vehicle.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.UnitUtil;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.widget.NumberView;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.vehicle.HttpWashBalanceDto;
import com.zalnenix.zz.dto.venues.VenueTicketDto;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.service.vehicleservice.VehicleService;
import com.zalnenix.zz.vehicle.domain.TicketsGroupDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车结算
 */
@Route(path = "/vehicle/carwash/balance")
public class CarWashBalanceActivity extends BaseActivity {

  @BindView(R.id.title)
  TemplateTitle title;
  @BindView(R.id.tv_limit_desc)
  TextView tvLimitDesc;
  @BindView(R.id.ll_content)
  LinearLayout llContent;
  @BindView(R.id.scrollView)
  ScrollView scrollView;
  @BindView(R.id.swipToLoadLayout)
  SwipeToLoadLayout swipToLoadLayout;
  @BindView(R.id.et_phone)
  TextView etPhone;
  @BindView(R.id.tv_total_price)
  TextView tvTotalPrice;
  @BindView(R.id.btn_balance)
  Button btnBalance;
  @BindView(R.id.btn_deleteall)
  Button btnDeleteall;
  @BindView(R.id.viewswitcher)
  ViewSwitcher viewswitcher;
  @BindView(R.id.rl_balance)
  RelativeLayout rlBalance;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.numberview)
  NumberView numberview;


  private Action action;
  private List<VenueTicketDto> tickets;
  private List<TextView> tvList = new ArrayList<>();
  private VenueTicketDto current;

  //请求接口
  @Autowired(name = "/httpservice/vehicle")
  public VehicleService vehicleService;
  private Action postOrderAction;

  @Override
  protected int getLayoutId() {
    return R.layout.vehicle_activity_balance;
  }

  @Override
  protected boolean intentData() {
    // Without this extra the activity finishes and reports false. initUI dereferences action, so
    // it must be non-null by then.
    action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
    if (action == null) {
      finish();
      return false;
    }
    return true;
  }


  @Override
  protected void initPresenter() {
  }

  @Override
  protected void initUI(Bundle savedInstanceState) {
    // This fills vehicleService, so it must come before requestList, which calls the service
    // immediately.
    ARouter.getInstance().inject(this);

    setTitleText(action.text);
    this.registSwipeToLoadLayout(swipToLoadLayout, false, false);
    requestList();
  }


  @Override
  public void setTitleText(String title) {
    this.title.setTitleText(title);
  }

  @Override
  public void refresh() {
    super.refresh();
  }

  @Override
  protected void setStatusBar() {
    StatusBarUtil.setTranslucentForImageView(this, 60, null);
  }

  @Override
  protected void _onLoadMore() {

  }

  @Override
  protected void _onRefresh() {
    requestList();
  }

  //请求结果
  private void requestList() {
    // The loading dialog is dismissed on both paths: success, and failure including a response
    // with no data.
    showDialog(false);
    IRequest<HttpWashBalanceDto> request = vehicleService.getVehicleWashBalance(action);
    mRxManager.add(request);
    request.responseCallback(new MyHttpCallback<HttpWashBalanceDto>() {

      @Override
      public void _onFailed(String message, String errCode, ServerException e) {
        KToast.error(message);
        dismissDialog();
      }

      @Override
      public void onSuccess(BaseHttpResponse<HttpWashBalanceDto> response) {
        // A missing payload is sent through the failure path so the user sees a toast and the
        // dialog still closes.
        if (response.getData() == null) {
          _onFailed("数据有误", "", null);
          return;
        }
        setLayout(response.getData());
        dismissDialog();
      }
    });
  }


  private void setLayout(HttpWashBalanceDto data) {
    etPhone.setText(data.mobile);
    // Kept for postSubmitOrder, which refuses to submit while this is null.
    this.postOrderAction = data.action;
    // The quantity starts at 1 and is capped at the server's limitNum.
    numberview.setMin(1);
    numberview.setCurrentNum(1);
    numberview.setMax(data.limitNum);
    numberview.setListener(new NumberView.OnChangeListener() {
      @Override
      public void onOverMax(int max) {
        KToast.warning("您当前限购" + max + "张");
      }

      @Override
      public void onLessMin(int min) {
        KToast.warning("请最少购买" + min + "张");
      }

      @Override
      public void onNumChanged(int num) {
        setTotalPrice();
      }

      @Override
      public boolean canIncrease() {
        // Quantity changes are blocked until a ticket is picked, because onNumChanged leads to
        // setTotalPrice, which dereferences current.
        if (current == null) {
          KToast.warning("请选择票券类型");
          return false;
        }
        return true;
      }

      @Override
      public boolean canDecrease() {
        if (current == null) {
          KToast.warning("请选择票券类型");
          return false;
        }
        return true;
      }
    });
    if (ViewUtil.isNotEmpty(data.limitDesc)) {
      tvLimitDesc.setVisibility(View.VISIBLE);
      tvLimitDesc.setText(data.limitDesc);
    } else {
      tvLimitDesc.setVisibility(View.GONE);
    }
    btnBalance.setOnClickListener(new OnNoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        postOrder();
      }
    });
    // addProperty must run before select, since select indexes into the tvList that addProperty
    // fills.
    tickets = data.tickets;
    addProperty(llContent, tickets);
    select(tickets);

  }

  /**
   * Rejects submission when no ticket is chosen or the quantity is below 1. The unit price is sent
   * as the float's string form, so 12.5f becomes "12.5".
   */
  private void postOrder() {
    if (current == null) {
      KToast.warning("请选择票券类型");
      return;
    }
    int num = numberview.getCurrentNum();
    if (num < 1) {
      KToast.warning("请最少购买1张");
      return;
    }
    String mobile = etPhone.getText().toString();
    String id = current.id;
    String price = String.valueOf(current.unitPrice);
    postSubmitOrder(mobile, id, String.valueOf(num), price);

  }

  /**
   * This needs current to be non-null. For example, a unit price of 12.5 and a quantity of 3 give
   * 37.5, which is formatted into the total-price string resource.
   */
  private void setTotalPrice() {
    int num = numberview.getCurrentNum();
    float price = current.unitPrice;
    float totalPrice = price * num;
    tvTotalPrice.setText(String.format(getResources().getString(R.string.shopcart_total_price),
        UnitUtil.decimalFormat00Str(totalPrice)));
  }

  private void addProperty(LinearLayout llContent, List<VenueTicketDto> tickets) {
    if (tickets == null) {
      return;
    }
    llContent.removeAllViews();
    ArrayList<TicketsGroupDomain> arrayList = new ArrayList<>();
    // Groups tickets two per row. For example, 5 tickets give the rows (0,1), (2,3) and (4), where
    // the last row holds one ticket.
    for (int i = 0; i < tickets.size(); i = i + 2) {
      if (i + 1 < tickets.size()) {
        arrayList.add(new TicketsGroupDomain(tickets.get(i), tickets.get(i + 1)));
      } else {
        arrayList.add(new TicketsGroupDomain(tickets.get(i)));
      }
    }
    // Half of the screen width minus 50dp goes to each button. On a 1080px screen at density 3,
    // that is (1080 - 150) / 2 = 465px each.
    int screenWith = ViewUtil.getWidth(CarWashBalanceActivity.this) - ViewUtil.dip2Px(this, 50);
    for (TicketsGroupDomain c : arrayList) {
      View view = LayoutInflater.from(ct).inflate(R.layout.venues_item_ticket_select, null);
      TextView selectFirst = view.findViewById(R.id.tv_title2);
      TextView selectSecond = view.findViewById(R.id.tv_title1);

      //设置属性值
      RelativeLayout.LayoutParams pFirst =
          (RelativeLayout.LayoutParams) selectSecond.getLayoutParams();
      RelativeLayout.LayoutParams pSecond =
          (RelativeLayout.LayoutParams) selectFirst.getLayoutParams();

      // pFirst belongs to selectSecond (tv_title1), which shows ticket1 with a 20dp left margin
      // and a 13dp right margin. pSecond mirrors those margins for ticket2's view.
      pFirst.width = (screenWith) / 2;
      pFirst.setMargins(ViewUtil.dip2Px(this, 20), 0, ViewUtil.dip2Px(this, 13),
          ViewUtil.dip2Px(this, 20));
      pSecond.width = (screenWith) / 2;
      pSecond.setMargins(ViewUtil.dip2Px(this, 13), 0, ViewUtil.dip2Px(this, 20),
          ViewUtil.dip2Px(this, 20));

      selectSecond.setLayoutParams(pFirst);
      selectFirst.setLayoutParams(pSecond);
      if (c.isCouple()) {
        selectSecond.setVisibility(View.VISIBLE);
        selectFirst.setVisibility(View.VISIBLE);
        selectSecond.setText(c.ticket1.title);
        selectFirst.setText(c.ticket2.title);
        // Preselects a ticket the server marked as checked. Inside a row ticket1 wins, and a later
        // row overrides an earlier one.
        if (c.ticket1.checked) {
          current = c.ticket1;
        } else if (c.ticket2.checked) {
          current = c.ticket2;
        }

        // setEnable must run before the clicked view is disabled; otherwise it would re-enable the
        // view and no ticket would look selected.
        selectSecond.setOnClickListener(v -> {
          current = c.ticket1;
          setEnable();
          v.setEnabled(false);
          setTotalPrice();
        });
        selectFirst.setOnClickListener(v -> {
          current = c.ticket2;
          setEnable();
          v.setEnabled(false);
          setTotalPrice();
        });
        // Views are appended in ticket order (ticket1, then ticket2, row by row), so tvList index
        // i matches tickets index i.
        tvList.add(selectSecond);
        tvList.add(selectFirst);
      } else {
        selectSecond.setVisibility(View.VISIBLE);
        selectFirst.setVisibility(View.GONE);
        selectSecond.setText(c.ticket1.title);
        if (c.ticket1.checked) {
          current = c.ticket1;
        }
        selectSecond.setOnClickListener(v -> {
          current = c.ticket1;
          setEnable();
          v.setEnabled(false);
          setTotalPrice();
        });
        tvList.add(selectSecond);
      }
      llContent.addView(view);

    }

  }

  /**
   * Highlights the preselected ticket by finding it by id and disabling the view at the same
   * index. If nothing was preselected, no view is disabled and no total is shown.
   */
  private void select(List<VenueTicketDto> tickets) {
    if (tickets == null) {
      return;
    }
    for (VenueTicketDto c : tickets) {
      if (current != null) {
        if (current.id.equals(c.id)) {
          setEnable();
          tvList.get(tickets.indexOf(c)).setEnabled(false);
          setTotalPrice();
        }
      }
    }
  }

  /**
   * Re-enables every ticket view, clearing the previous selection mark.
   */
  private void setEnable() {
    for (TextView c : tvList) {
      c.setEnabled(true);
    }
  }

  /**
   * 提交订单接口
   */
  public void postSubmitOrder(String phoneNum, String ticketId, String goodsNumber,
      String unitPrice) {
    // This is null when the balance response carried no order action.
    if (postOrderAction == null) {
      KToast.error("暂无提交订单接口");
      return;
    }
    showDialog(false);
    IRequest<HttpResultDto> request = this.vehicleService
        .requestWashCreateOrder(postOrderAction, phoneNum, ticketId, goodsNumber, unitPrice);
    mRxManager.add(request);
    request.responseCallback(new MyHttpCallback<HttpResultDto>() {
      @Override
      public void _onFailed(String message, String errCode, ServerException e) {
        KToast.error(message);
        dismissDialog();
      }

      @Override
      public void onSuccess(BaseHttpResponse<HttpResultDto> response) {
        if (response.getData() == null) {
          _onFailed("数据有误", "", null);
          return;
        }
        // Picks the "order.preparepay" action from the returned links, then opens it.
        Action action = RouterUtil.getLinkDomian(response.getData().actions, "order.preparepay");
        navToPay(action);
        dismissDialog();

      }
    });
  }

  private void navToPay(Action action) {
    RouterUtil.goActivityByAction(ct, action);
    // Finishing removes this checkout screen once payment has been opened.
    finish();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The service is null if injection never ran, for example when intentData finished the
    // activity early.
    if (vehicleService != null) {
      vehicleService.destroy();
    }
  }

  @Override
  protected boolean initEventBus() {
    return false;
  }
}
