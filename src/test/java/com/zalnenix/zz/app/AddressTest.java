/*
 * Tests the address book opened from the profile menu, the address form, and the choice of address
 * on the mall's balance screen, all through the app's own screens and requests. openBook logs in
 * and waits for the book's first load; fillBook then uses the app's TabsService to count the whole
 * book across pages and save addresses until it holds enough. It reloads the book and waits for
 * the first page of at most five rows. call turns an asynchronous app request into a blocking one
 * for this setup. Addresses saved here stay on the server, and paging uses a second seed user so
 * these books stay on one page.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.HttpCallback;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.AddressManagerActivity;
import com.zalnenix.zz.app.activity.AddressSelectActivity;
import com.zalnenix.zz.app.activity.EditAddressActivity;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.dto.app.AddressDto;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.mall.activity.MallBalanceActivity;
import com.zalnenix.zz.service.tabsservice.TabsService;
import com.zalnenix.zz.shopcart.fragment.ShopcartFragment;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The address book from the profile menu (as the seed user without addresses, whose book these tests
 * fill; paging on another seed user's book), the address form, and the address choice on the mall's
 * balance screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * The seed user whose address book most of these tests fill.
     */
    static final String MOBILE = "13900000003";
    static final String PASSWORD = "abc12345";

    static ActivityController<AddressManagerActivity> openBook() {
        return openBook(MOBILE, PASSWORD);
    }

    static ActivityController<AddressManagerActivity> openBook(String mobile, String password) {
        AppRun.profileMenu(AppRun.login(mobile, password), "收货地址");
        ActivityController<AddressManagerActivity> book = Host.nextController(AddressManagerActivity.class);
        // The predicate accepts any data, so this only waits for the book's first load.
        ServiceSteps.waitData(ServiceSteps.list(book.get()), d -> true);
        return book;
    }

    /** Opens the form for a new address from the book's create button. */
    static EditAddressActivity openNewAddress(AddressManagerActivity book) {
        book.findViewById(R.id.btn_create).performClick();
        return Host.next(EditAddressActivity.class);
    }

    /**
     * Test setup through the app's own requests: saves addresses until the book holds at least this
     * many, shows the book's first page again and returns the book's size.
     */
    private static int fillBook(AddressManagerActivity book, int atLeast) {
        TabsService tabs = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
        // Asks for the first page with the same Action the book screen was started with, taken
        // from its intent extra.
        HttpListDto page = call(tabs.requestAddressList((Action) book.getIntent().getSerializableExtra("extra_actiondomain")));
        Action create = page.createAction;
        int size = page.list.size();
        // Follows nextAction until it is null, adding up every page's rows to get the whole book's
        // size.
        while (page.nextAction != null) {
            page = call(tabs.requestAddressList(page.nextAction));
            size += page.list.size();
        }
        for (; size < atLeast; size++) {
            // Example: size 3 saves receiver 收货人3 with phone 13700000003, an 11-digit number built
            // from the last digit of size.
            call(tabs.requestSaveAddress(create, null, "330212", "收货人" + size, "1370000000" + size % 10, "天童路" + size + "号"));
        }
        book.refresh();
        final int total = size;
        // The first page holds at most five rows, so a book of 7 waits for 5 and a book of 2 waits
        // for 2.
        ServiceSteps.waitData(ServiceSteps.list(book), d -> d.size() == Math.min(total, 5));
        return total;
    }

    private static <T> T call(IRequest<T> request) {
        final Object[] result = new Object[1];
        // Each outcome is written into the shared slot, and a failure is stored as an
        // AssertionError rather than thrown inside the callback.
        request.responseCallback(new HttpCallback<T>() {
            @Override
            public void onSuccess(BaseHttpResponse<T> response) {
                result[0] = response.getData();
            }

            @Override
            public void onFailed(String message, String info, ServerException e) {
                result[0] = new AssertionError(message);
            }
        });
        Host.waitFor(() -> result[0] != null);
        if (result[0] instanceof AssertionError) {
            // Rethrows the failure on the test's own thread so the test stops with the server's
            // message.
            throw (AssertionError) result[0];
        }
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    private static int firstNotDefault(List<AddressDto> list, String otherThan) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).defaultAddress && !list.get(i).id.equals(otherThan)) {
                return i;
            }
        }
        throw new AssertionError("no address that is not the default");
    }

    private static AddressDto byId(List<AddressDto> list, String id) {
        for (AddressDto a : list) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        // A missing id gives null, which the delete test waits for.
        return null;
    }

    @Test
    public void bookSetsTheDefaultAndDeletesAfterConfirm() {
        AddressManagerActivity book = openBook().get();
        // Three addresses leave one non-default address to make the default and another to delete.
        fillBook(book, 3);
        RecyclerView rv = ServiceSteps.list(book);
        List<AddressDto> list = AppRun.data(rv);

        String chosen = list.get(firstNotDefault(list, "")).id;
        Host.tapInRow(rv, firstNotDefault(list, ""), R.id.tv_default);
        ServiceSteps.<AddressDto>waitData(rv, d -> byId(d, chosen).defaultAddress);
        assertTrue(ShadowToast.showedToast("已设为默认地址"));
        int defaults = 0;
        for (AddressDto a : AppRun.<AddressDto>data(rv)) {
            defaults += a.defaultAddress ? 1 : 0;
        }
        // Setting a new default must clear the old one, leaving exactly one.
        assertEquals(1, defaults);

        list = AppRun.data(rv);
        // Skips the new default so the deleted row is a different address.
        int doomed = firstNotDefault(list, chosen);
        String doomedId = list.get(doomed).id;
        Host.tapInRow(rv, doomed, R.id.tv_delete);
        // The delete link only opens a confirmation dialog, and nothing is deleted until its
        // positive button is tapped.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServiceSteps.<AddressDto>waitData(rv, d -> byId(d, doomedId) == null);
        assertTrue(ShadowToast.showedToast("删除成功"));
    }

    @Test
    public void editPrefillsTheFormAndTheBookShowsTheChange() {
        ActivityController<AddressManagerActivity> book = openBook();
        fillBook(book.get(), 1);
        RecyclerView rv = ServiceSteps.list(book.get());
        AddressDto old = AppRun.<AddressDto>data(rv).get(0);
        Host.tapInRow(rv, 0, R.id.tv_edit);
        EditAddressActivity form = Host.next(EditAddressActivity.class);
        // The form must open filled with the tapped address's name, area and detail.
        assertEquals(old.receiverName, Host.text(form, R.id.et_reciever));
        assertEquals(old.receiverAreaDisplay, Host.text(form, R.id.tv_area));
        assertEquals(old.receiverAddress, Host.text(form, R.id.et_reciever_address));

        ((EditText) form.findViewById(R.id.et_reciever)).setText("赵六");
        ((EditText) form.findViewById(R.id.et_reciever_phone)).setText("+8613700000099");
        // The title bar's action saves, and the form finishes on success.
        ServiceSteps.titleAction(form);
        Host.waitFor(form::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));

        // Pausing and resuming the book makes it reload, so the change comes from the server.
        book.pause().resume();
        ServiceSteps.<AddressDto>waitData(rv, d -> "赵六".equals(byId(d, old.id).receiverName));
        // The +86 typed above must be gone from the stored mobile.
        assertEquals("13700000099", byId(AppRun.data(rv), old.id).receiverMobile);
    }

    @Test
    public void balanceTakesTheAddressChosenFromTheList() {
        MainTabActivity main = AppRun.login(AppRun.MOBILE, AppRun.PASSWORD);
        AppRun.tapTab(main, "购物车");
        RecyclerView cart = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopcartFragment) {
                cart = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Waits until the cart has rows, because the balance screen needs items to check out.
        ServiceSteps.waitData(cart, d -> !d.isEmpty());
        main.findViewById(R.id.btn_balance).performClick();
        MallBalanceActivity balance = Host.next(MallBalanceActivity.class);
        Host.waitFor(() -> Host.text(balance, R.id.tv_detail).length() > 0);
        String before = Host.text(balance, R.id.tv_detail);

        balance.findViewById(R.id.cv_content).performClick();
        AddressSelectActivity select = Host.next(AddressSelectActivity.class);
        RecyclerView rv = ServiceSteps.list(select);
        List<AddressDto> list = ServiceSteps.waitData(rv, d -> !d.isEmpty());
        int other = -1;
        // Picks the first address that differs from the one shown, so the choice visibly changes
        // the balance screen.
        for (int i = 0; i < list.size() && other < 0; i++) {
            if (!before.endsWith(list.get(i).receiverAddress)) {
                other = i;
            }
        }
        AddressDto chosen = list.get(other);
        Host.tap(Host.row(rv, other));
        Host.waitFor(select::isFinishing);
        Host.waitFor(() -> Host.text(balance, R.id.tv_detail).endsWith(chosen.receiverAddress));
        assertEquals(chosen.receiverMobile, Host.text(balance, R.id.tv_phone));
    }

    @Test
    public void bookPagesByNextAction() {
        // another seed user's book, so that the other tests' books stay on one page
        AddressManagerActivity book = openBook("13800000002", "654321").get();
        // At least seven addresses with five per page give at least two pages.
        int total = fillBook(book, 7);
        RecyclerView rv = ServiceSteps.list(book);
        assertEquals(5, AppRun.data(rv).size());
        while (AppRun.data(rv).size() < total) {
            int shown = AppRun.data(rv).size();
            // Scrolling to the last row triggers the next page, and the wait below needs the data
            // to grow.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            ServiceSteps.waitData(rv, d -> d.size() > shown);
        }
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // After the last page a further scroll must add nothing, since nextAction is null.
        Host.advance(1000);
        assertEquals(total, AppRun.data(rv).size());
    }

    @Test
    public void formChecksNameThenPhoneThenDetailThenArea() {
        EditAddressActivity form = openNewAddress(openBook().get());
        String[] messages = {"请填写收货人姓名", "请填写收货人联系电话", "请填写详细收货地址", "请选择地区"};
        int[] fields = {R.id.et_reciever, R.id.et_reciever_phone, R.id.et_reciever_address};
        String[] values = {"钱七", "13700000008", "天童路9号"};
        for (int i = 0; i < messages.length; i++) {
            // Passes 0 for the first tap and 1100 for each later one.
            ServiceSteps.afterClickGuard(i == 0 ? 0 : 1100);
            ServiceSteps.titleAction(form);
            String message = messages[i];
            // Each round taps save, waits for the next message and then fills the field it asked
            // for; the area is never chosen, so the last round ends on the area message.
            Host.waitFor(() -> Host.texts(form).contains(message));
            if (i < fields.length) {
                ((EditText) form.findViewById(fields[i])).setText(values[i]);
            }
        }
        assertFalse(form.isFinishing());
    }

    @Test
    public void pastedPhoneLosesItsPlusPrefixAndFieldsRefuseEmojiAndExtraLength() {
        EditAddressActivity form = openNewAddress(openBook().get());
        EditText phone = (EditText) form.findViewById(R.id.et_reciever_phone);
        // A pasted number loses its +86 prefix.
        phone.setText("+8613700000007");
        assertEquals("13700000007", phone.getText().toString());
        // Digits beyond the eleven of a mobile number are cut off after the prefix is removed.
        phone.setText("+861370000000712");
        assertEquals("13700000007", phone.getText().toString());
        phone.setText("");
        phone.append("+");
        phone.append("8");
        phone.append("6");
        // Typed one character at a time, +86 is kept.
        assertEquals("+86", phone.getText().toString());
        phone.setText("8613700000007");
        // Without the plus sign nothing is removed; the 13 digits are cut to 11.
        assertEquals("86137000000", phone.getText().toString());

        EditText name = (EditText) form.findViewById(R.id.et_reciever);
        name.setText("孙八\uD83D\uDE00");
        // Text with an emoji is cleared entirely, and a warning toast is shown.
        assertEquals("", name.getText().toString());
        assertEquals("请勿输入表情", ShadowToast.getTextOfLatestToast());
        name.setText("一二三四五六七八九十百");
        // Eleven characters are cut to ten.
        assertEquals("一二三四五六七八九十", name.getText().toString());
        EditText detail = (EditText) form.findViewById(R.id.et_reciever_address);
        detail.setText(new String(new char[51]).replace('\0', '路'));
        // Fifty-one characters are cut to fifty.
        assertEquals(50, detail.getText().length());
    }
}
