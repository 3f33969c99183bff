/*
 * Tests the area picker reached from a new-address form, using AddressTest's helpers to open the
 * address book and the form. openPicker taps the form's area row and waits for the top level.
 * names reads the picker list's values, and chips reads the breadcrumb texts in ll_selected.
 * choose and tapChip take a snapshot of the names before a tap and wait for the answer. The second
 * test adds areas to the stub server's store before opening the picker, so they are there when the
 * picker asks for a level.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.AddressManagerActivity;
import com.zalnenix.zz.app.activity.EditAddressActivity;
import com.zalnenix.zz.app.activity.SelectAreaActivity;
import com.zalnenix.zz.dto.app.AddressDto;
import com.zalnenix.zz.dto.common.KeyValue;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The area picker opened from the address form: drill-down by parentId, breadcrumbs, done. */
@RunWith(RobolectricTestRunner.class)
public class AreaTest {

    private static SelectAreaActivity openPicker(EditAddressActivity form) {
        form.findViewById(R.id.ll_area).performClick();
        SelectAreaActivity picker = Host.next(SelectAreaActivity.class);
        ServiceSteps.waitData(ServiceSteps.list(picker), d -> !d.isEmpty());
        return picker;
    }

    private static List<String> names(SelectAreaActivity picker) {
        List<String> names = new ArrayList<>();
        for (Object kv : AppRun.data(ServiceSteps.list(picker))) {
            // Each row's data is a KeyValue whose value is the shown name. The unchecked cast
            // assumes the adapter holds only KeyValue items.
            names.add(((KeyValue<String, String>) kv).value);
        }
        return names;
    }

    private static List<String> chips(SelectAreaActivity picker) {
        LinearLayout selected = (LinearLayout) picker.findViewById(R.id.ll_selected);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < selected.getChildCount(); i++) {
            chips.add(((TextView) selected.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    /** Taps the area with this name and waits for the server's answer (its children or none). */
    private static void choose(SelectAreaActivity picker, String name) {
        RecyclerView rv = ServiceSteps.list(picker);
        List<String> before = names(picker);
        // Clearing toasts first means any toast seen afterwards came from this tap.
        ShadowToast.reset();
        // names keeps the adapter's order, so a name's index in it is its row.
        Host.tap(Host.row(rv, before.indexOf(name)));
        // Either the list changed, because the area had children, or a toast appeared, because it
        // was a leaf and the list stayed the same.
        Host.waitFor(() -> !names(picker).equals(before) || ShadowToast.getTextOfLatestToast() != null);
    }

    private static void tapChip(SelectAreaActivity picker, String name) {
        LinearLayout selected = (LinearLayout) picker.findViewById(R.id.ll_selected);
        List<String> before = names(picker);
        // The chip's index in chips() is also its child index in ll_selected.
        selected.getChildAt(chips(picker).indexOf(name)).performClick();
        // Unlike choose, only a changed list ends this wait.
        Host.waitFor(() -> !names(picker).equals(before));
    }

    @Test
    public void drillDownBackUpAndDoneFillTheNewAddress() {
        ActivityController<AddressManagerActivity> book = AddressTest.openBook();
        EditAddressActivity form = AddressTest.openNewAddress(book.get());
        SelectAreaActivity picker = openPicker(form);
        assertEquals("选择地区", ((TextView) picker.findViewById(R.id.title_text)).getText().toString());
        assertEquals(Arrays.asList("浙江省", "江苏省"), names(picker));

        choose(picker, "浙江省");
        assertEquals(Arrays.asList("杭州市", "宁波市"), names(picker));
        choose(picker, "杭州市");
        // Each chosen area that has children is appended as a chip and loads its children.
        assertEquals(Arrays.asList("浙江省", "杭州市"), chips(picker));
        // Tapping a chip removes it and shows its parent's children again. Tapping 杭州市 leaves only
        // 浙江省 as a chip and lists 浙江省's cities.
        tapChip(picker, "杭州市");
        assertEquals(Arrays.asList("浙江省"), chips(picker));
        assertEquals(Arrays.asList("杭州市", "宁波市"), names(picker));
        choose(picker, "宁波市");
        // 鄞州区 has no children, so choose ends on the toast instead of a list change.
        choose(picker, "鄞州区");
        assertEquals("没有下一级了，您已完成选择", ShadowToast.getTextOfLatestToast());
        // Done at a leaf finishes the picker and writes the joined path names into the form's
        // tv_area.
        ServiceSteps.titleAction(picker);
        Host.waitFor(() -> "浙江省宁波市鄞州区".equals(((TextView) form.findViewById(R.id.tv_area)).getText().toString()));
        assertTrue(picker.isFinishing());

        ((EditText) form.findViewById(R.id.et_reciever)).setText("周九");
        ((EditText) form.findViewById(R.id.et_reciever_phone)).setText("13700000010");
        ((EditText) form.findViewById(R.id.et_reciever_address)).setText("天童路88号");
        ServiceSteps.titleAction(form);
        Host.waitFor(form::isFinishing);
        // After the resume the book's list is expected to hold the new address. It is found by
        // street text, and its stored area display is then checked.
        book.pause().resume();
        RecyclerView rv = ServiceSteps.list(book.get());
        Host.waitFor(() -> {
            for (Object a : AppRun.data(rv)) {
                if ("天童路88号".equals(((AddressDto) a).receiverAddress)) {
                    return "浙江省宁波市鄞州区".equals(((AddressDto) a).receiverAreaDisplay);
                }
            }
            return false;
        });
    }

    @Test
    public void doneWaitsForALeafAndAnotherLeafReplacesTheLast() {
        // Puts a district with a child under parent 3301, so one sibling of the leaf districts
        // leads to a fourth level.
        addArea("330110", "3301", "余杭区");
        addArea("330110001", "330110", "良渚街道");
        SelectAreaActivity picker = openPicker(AddressTest.openNewAddress(AddressTest.openBook().get()));
        choose(picker, "浙江省");
        // Done with only a province chosen is refused with a toast.
        ServiceSteps.titleAction(picker);
        assertEquals("请选择完整的行政区域", ShadowToast.getTextOfLatestToast());

        choose(picker, "杭州市");
        choose(picker, "滨江区");
        assertEquals(Arrays.asList("浙江省", "杭州市", "滨江区"), chips(picker));
        // A second leaf chosen at the same level replaces the last chip instead of adding one.
        choose(picker, "西湖区");
        assertEquals(Arrays.asList("浙江省", "杭州市", "西湖区"), chips(picker));
        assertEquals("没有下一级了，您已完成选择", ShadowToast.getTextOfLatestToast());
        // a sibling that has areas below it opens the next level, whose choice is added to the path
        choose(picker, "余杭区");
        assertEquals(Arrays.asList("良渚街道"), names(picker));
        choose(picker, "良渚街道");
        assertEquals(Arrays.asList("浙江省", "杭州市", "余杭区", "良渚街道"), chips(picker));
    }

    /**
     * Writes into the stub server's area map, keyed by id, so a repeated id replaces the earlier
     * area.
     */
    private static void addArea(String id, String parentId, String name) {
        Store.Area area = new Store.Area();
        area.id = id;
        area.parentId = parentId;
        area.name = name;
        HostApplication.server().store().areas.put(id, area);
    }
}
